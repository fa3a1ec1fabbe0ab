package com.seuic.uhf;

/**
 * Stand-in for a tag seen by the Seuic D730 UHF reader (element of UHFService.getTagIDs()): its
 * EPC as hex text.
 */
public class TagInfo {

    public final String id;

    public TagInfo(String id) {
        this.id = id;
    }
}
