package com.zebra.rfid.api3;

/**
 * Stand-in for a tag read by a Zebra RFID reader (com.zebra.rfid.api3.TagData): its tag id (the
 * EPC as hex text). A test makes these to hand to RfidUi.handleTagdata.
 */
public class TagData {

    private final String tagId;

    public TagData(String tagId) {
        this.tagId = tagId;
    }

    public String getTagID() {
        return tagId;
    }
}
