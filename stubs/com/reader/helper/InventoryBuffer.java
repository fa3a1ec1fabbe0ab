package com.reader.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UHF reader SDK's inventory state (com.reader.helper.InventoryBuffer): the
 * antennas to use, the loop and session settings ReaderSeries sets, and the count of tags read in
 * the running inventory.
 */
public class InventoryBuffer {
    public final List<Byte> lAntenna = new ArrayList<>();
    public boolean bLoopInventory;
    public boolean bLoopInventoryReal;
    public boolean bLoopCustomizedSession;
    public byte btSession;
    public byte btTarget;
    public byte btRepeat;
    public byte btInterval;
    public byte btA;
    public byte btB;
    public byte btC;
    public byte btD;
    public byte btStayA;
    public byte btStayB;
    public byte btStayC;
    public byte btStayD;
    public int nIndexAntenna;
    public int nCommond;
    public int nTagCount;

    /** One tag read: its EPC and signal strength, as text. */
    public static class InventoryTagMap {
        public String strEPC;
        public String strRSSI;

        public InventoryTagMap(String strEPC, String strRSSI) {
            this.strEPC = strEPC;
            this.strRSSI = strRSSI;
        }
    }
}
