/*
 * Models one row of a selectable dialog list: a display name, a numeric id, a chosen flag and a
 * text mark. Each field is set and read only through plain accessors.
 */
package com.welvitix.finance.bean;

public class DialogListItem {
    String tarName; //TAR_DESC
    int tarId;//TAR_ID
    boolean isChosen;//isSelected
    /**
     * Free text with no checks here, and null until setChangeMark is called.
     */
    String changeMark;//表明有没有在内部改动过

    public String getTarName() {
        return tarName;
    }

    public void setTarName(String tarName) {
        this.tarName = tarName;
    }

    public String getChangeMark() {
        return changeMark;
    }

    public void setChangeMark(String changeMark) {
        this.changeMark = changeMark;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public int getTarId() {
        return tarId;
    }

    public void setTarId(int tarId) {
        this.tarId = tarId;
    }
}
