package com.seuic.uhf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Seuic D730 built-in UHF reader (com.seuic.uhf.UHFService). There is no radio
 * here: the EPCs of the tags in range are given with {@link #feed(String...)}. While an inventory
 * runs, getTagIDs() returns the tags fed since the last call, each once.
 */
public class UHFService {

    private static UHFService instance;

    private final List<TagInfo> fedTags = new ArrayList<>();
    private boolean open;
    private boolean inventoryRunning;

    private UHFService() {
    }

    public static synchronized UHFService getInstance() {
        if (instance == null) {
            instance = new UHFService();
        }
        return instance;
    }

    /** Brings tags into range. */
    public static void feed(String... epcs) {
        UHFService service = getInstance();
        synchronized (service) {
            for (String epc : epcs) {
                service.fedTags.add(new TagInfo(epc));
            }
        }
    }

    public synchronized boolean open() {
        open = true;
        return true;
    }

    public synchronized void close() {
        inventoryRunning = false;
        open = false;
    }

    public synchronized boolean inventoryStart() {
        if (!open) {
            return false;
        }
        inventoryRunning = true;
        return true;
    }

    public synchronized void inventoryStop() {
        inventoryRunning = false;
    }

    public synchronized List<TagInfo> getTagIDs() {
        List<TagInfo> seen = new ArrayList<>();
        if (inventoryRunning) {
            seen.addAll(fedTags);
            fedTags.clear();
        }
        return seen;
    }
}
