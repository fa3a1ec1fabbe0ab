/*
 * Groups a company name and code with a list of copy entries, each a CopyBean holding its own name
 * and code. The list is stored and returned as given.
 */
package com.welvitix.finance.bean;

import java.util.List;

public class CompBean {
    String compName;
    String compCode;

    List<CopyBean> copys;

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public List<CopyBean> getCopys() {
        return copys;
    }

    public void setCopys(List<CopyBean> copys) {
        this.copys = copys;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to its enclosing
     * CompBean and can only be created through one.
     */
    public class CopyBean {
        String copyName;
        String copyCode;

        public String getCopyName() {
            return copyName;
        }

        public void setCopyName(String copyName) {
            this.copyName = copyName;
        }

        public String getCopyCode() {
            return copyCode;
        }

        public void setCopyCode(String copyCode) {
            this.copyCode = copyCode;
        }
    }
}
