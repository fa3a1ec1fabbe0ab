/*
 * Models an organisation unit with a name, a code and a list of nested CopyBean entries, each
 * having its own name and code; all state sits in package-private fields reached through plain
 * getters and setters.
 */
package com.welvitix.hightrack.bean;

import java.util.List;

/**
 * 机构/单位
 */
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
     * Non-static inner class, so each CopyBean instance is bound to an enclosing CompBean instance
     * and cannot be created without one.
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
