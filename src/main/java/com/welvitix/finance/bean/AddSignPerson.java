/*
 * Carries one person to be added as a signer: a name, an account, a row number and a selection
 * flag.
 */
package com.welvitix.finance.bean;

import java.io.Serializable;

/**
 * 添加要签字的人员
 *
 */

public class AddSignPerson implements Serializable,Cloneable{

    private String name;
    private String account;
    private int row_nr;
    /**
     * Starts false and changes only through setSelectedFlag.
     */
    private boolean selectedFlag = false;

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getRow_nr() {
        return row_nr;
    }

    public void setRow_nr(int row_nr) {
        this.row_nr = row_nr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
