/*
 * Holds a name and a code together with a list of CopyBean entries, each of which is a further
 * name and code pair.
 */
package com.welvitix.materialrecycling.bean;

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
     * CopyBean is a non-static inner class, so creating one needs an enclosing CompBean instance.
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
