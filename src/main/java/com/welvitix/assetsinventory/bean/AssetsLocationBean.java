/*
 * Carries one location record in public string fields, marked Serializable so Java serialization
 * can copy it.
 */
package com.welvitix.assetsinventory.bean;

import java.io.Serializable;

public class AssetsLocationBean implements Serializable {

    public String locIndexId;
    public String locIndexCode;
    public String spell;
    public String locIndexName;
    public String cardPlace;
    public String rem;
    public String superId;
}
