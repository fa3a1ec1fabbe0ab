package com.rscja.deviceapi.entity;

/**
 * Stand-in for a Chainway UHF tag read (com.rscja.deviceapi.entity.UHFTAGInfo): EPC and TID as hex
 * text and the signal strength. A tag read without TID has an empty TID.
 */
public class UHFTAGInfo {

    private final String epc;
    private final String tid;
    private final String rssi;

    public UHFTAGInfo(String epc, String tid, String rssi) {
        this.epc = epc;
        this.tid = tid == null ? "" : tid;
        this.rssi = rssi;
    }

    public String getEpc() {
        return epc;
    }

    public String getTid() {
        return tid;
    }

    public String getRssi() {
        return rssi;
    }
}
