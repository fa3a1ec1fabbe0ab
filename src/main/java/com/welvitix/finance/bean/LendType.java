/*
 * Plain holder of one loan type: a numeric id, a name, a code and an image source, each read and
 * written through its accessor.
 */
package com.welvitix.finance.bean;

/**
 * A loan type as getLendType lists it.
 */
public class LendType {

    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int typeId;
    private String typeName;
    private String typeCode;
    private String imgSrc;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }
}
