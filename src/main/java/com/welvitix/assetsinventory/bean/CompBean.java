/*
 * Describes one entry with a name, a code and a nested list of CopyBean entries, each with its own
 * code and name, all read and set through plain getters and setters.
 */
package com.welvitix.assetsinventory.bean;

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

    /**
     * Returns the list object itself, so changes the caller makes show up in this bean; it is null
     * until setCopys runs.
     */
    public List<CopyBean> getCopys() {
        return copys;
    }

    public void setCopys(List<CopyBean> copys) {
        this.copys = copys;
    }

    /**
     * Static, so instances can be created without an enclosing CompBean.
     */
    public static class CopyBean {

        String copyCode;
        String copyName;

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
