/*
 * Holds a name and a code together with a list of nested name/code entries. It has plain getters
 * and setters and no validation, so any field, including the list, stays null until it is set.
 */
package com.welvitix.goodsinventory.bean;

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
     * Static nested holder for one list entry; being static, it can be created without an
     * enclosing CompBean instance.
     */
    public static class CopyBean {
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
