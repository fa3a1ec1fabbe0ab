/*
 * Holds a company's compName and compCode together with its list of CopyBean entries, each a name
 * and code pair; all state sits in package-private fields reached through plain getters and
 * setters.
 */
package com.welvitix.highvaluerecycling.bean;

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
     * CopyBean is a non-static inner class, so every instance is tied to an enclosing CompBean and
     * must be created from one, for example compBean.new CopyBean().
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
