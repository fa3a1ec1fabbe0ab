/*
 * Public String fields for one price entry: total cost, bill code, state and vendor details.
 */
package com.welvitix.failureport.bean;

public class PriceListBean {

    public String totalCost;
    public String billCode;
    public String state;
    public String venName;
    public String venCode;
    public String venPhone;
    public String venEng;
    public String venTypeName;

}
