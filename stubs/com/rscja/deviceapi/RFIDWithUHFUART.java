package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Chainway C72 built-in UHF reader (com.rscja.deviceapi.RFIDWithUHFUART). There is
 * no radio here: the tags in front of the reader are given with {@link #feed(UHFTAGInfo...)}, in
 * order. Each fed tag is read once, by inventorySingleTag or, while an inventory runs, by
 * readTagFromBuffer. writeData writes into the EPC memory of the first tag still waiting to be
 * read, so a later read shows what was written.
 */
public class RFIDWithUHFUART {

    /** Memory bank number of the EPC memory, the only bank this stand-in keeps. */
    private static final int BANK_EPC = 1;
    /** Word address of the first EPC word (words 0 and 1 hold CRC and PC). */
    private static final int EPC_FIRST_WORD = 2;

    private static final LinkedBlockingDeque<UHFTAGInfo> TAGS = new LinkedBlockingDeque<>();
    private static RFIDWithUHFUART instance;

    private volatile boolean powered;
    private volatile boolean inventoryRunning;

    private RFIDWithUHFUART() {
    }

    public static synchronized RFIDWithUHFUART getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    /** Puts tags in front of the reader. */
    public static void feed(UHFTAGInfo... tags) {
        for (UHFTAGInfo tag : tags) {
            TAGS.add(tag);
        }
    }

    public boolean init() {
        powered = true;
        return true;
    }

    public boolean free() {
        inventoryRunning = false;
        powered = false;
        return true;
    }

    public boolean startInventoryTag() {
        if (!powered) {
            return false;
        }
        inventoryRunning = true;
        return true;
    }

    public boolean stopInventory() {
        if (!inventoryRunning) {
            return false;
        }
        inventoryRunning = false;
        return true;
    }

    /** The next tag the running inventory read, or null when none came within a short wait. */
    public UHFTAGInfo readTagFromBuffer() {
        if (!inventoryRunning) {
            return null;
        }
        try {
            return TAGS.poll(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** One tag, or null when no tag is in front of the reader. */
    public UHFTAGInfo inventorySingleTag() {
        if (!powered || inventoryRunning) {
            return null;
        }
        return TAGS.poll();
    }

    /**
     * Writes cnt words of hex data from word address ptr of the bank. Fails when the reader is not
     * powered, no tag is in front of it, the data is not cnt words of hex, or the bank is not EPC.
     */
    public boolean writeData(String accessPwd, int bank, int ptr, int cnt, String data) {
        if (!powered || inventoryRunning || bank != BANK_EPC || ptr < EPC_FIRST_WORD
                || data == null || data.length() != cnt * 4 || !data.matches("[0-9a-fA-F]*")) {
            return false;
        }
        synchronized (TAGS) {
            UHFTAGInfo tag = TAGS.pollFirst();
            if (tag == null) {
                return false;
            }
            StringBuilder epc = new StringBuilder(tag.getEpc() == null ? "" : tag.getEpc());
            int start = (ptr - EPC_FIRST_WORD) * 4;
            while (epc.length() < start + data.length()) {
                epc.append('0');
            }
            epc.replace(start, start + data.length(), data);
            TAGS.addFirst(new UHFTAGInfo(epc.toString(), tag.getTid(), tag.getRssi()));
        }
        return true;
    }
}
