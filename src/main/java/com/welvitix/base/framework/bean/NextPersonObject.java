/*
 * Plain holder for a node name and id with two boolean flags, isMultiPerson and isNextPerson.
 */
package com.welvitix.base.framework.bean;

public class NextPersonObject {
    public String nodeName;
   public String nodeId ;
    public boolean isMultiPerson;
    public boolean isNextPerson;
}
