/*
 * Plain data holder pairing a name and a code with a list of CopyBean entries, each itself a name
 * and code pair; values are only stored and returned through getters and setters.
 */
package com.welvitix.mateconfirm.bean;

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
     * Non-static inner class, so each CopyBean instance needs an enclosing CompBean and is created
     * with outerInstance.new CopyBean().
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
