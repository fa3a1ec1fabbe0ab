/*
 * Public-field holder that closeWorknoteCorrect takes as one argument, with woHId identifying the
 * record.
 */
package com.welvitix.failureport.web;

public class CorrectCloseParams {
    public String closePsn;
    public String closeSignPic;
    public int closeType;
    public String safetyConsciousness;
    public String serviceAttitude;
    public String suggest;
    public String workingQuality;
    public long woHId;
}
