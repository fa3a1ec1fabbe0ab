/*
 * Company entry with a name, a code and a list of copy entries, each copy entry having its own
 * code and name, all exposed through getters and setters.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class CompBean {
    String compName, compCode;
    List<CopyBean> copys;

    /**
     * This is an inner class, not a static one, so each CopyBean instance needs an enclosing
     * CompBean and is created as outer.new CopyBean().
     */
    public class CopyBean {
        String copyCode, copyName;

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
}
