/*
 * Plain holder whose two public fields are filled from the save reply and read directly.
 */
package com.welvitix.hr.bean;

/**
 * What saveApForms answers for a saved HR form: the bill it created and its type, which the
 * attachment upload and the workflow step are sent for.
 */
public class SaveSuccBean {
    public String billId;
    public String billType;
}
