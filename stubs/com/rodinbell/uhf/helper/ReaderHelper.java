package com.rodinbell.uhf.helper;

import android.os.Handler;

/**
 * Stand-in for the Rodinbell handheld UHF gun driver (com.rodinbell.uhf.helper.ReaderHelper). The
 * gun's Bluetooth frame format is not known here, so codec() does not decode what the gun sends;
 * the tags the gun reads are given with {@link #feed(String...)} instead. Each fed tag is added to
 * the inventory list and announced to the handler as message {@link #MSG_TAG_READ}, arg2 holding
 * its index in the list.
 */
public class ReaderHelper {

    /** Message "what" announcing a tag read; arg2 is the tag's index in the inventory list. */
    public static final int MSG_TAG_READ = 0x45;

    private static ReaderHelper defaultHelper;

    private final InventoryBuffer inventoryBuffer = new InventoryBuffer();
    private Handler handler;

    private ReaderHelper() {
    }

    public static synchronized ReaderHelper getDefaultHelper() {
        if (defaultHelper == null) {
            defaultHelper = new ReaderHelper();
        }
        return defaultHelper;
    }

    /** Tags read by the gun, in order. */
    public static void feed(String... epcs) {
        ReaderHelper helper = getDefaultHelper();
        for (String epc : epcs) {
            int index;
            Handler target;
            synchronized (helper) {
                helper.inventoryBuffer.lsTagList.add(new InventoryBuffer.InventoryTagMap(epc));
                index = helper.inventoryBuffer.lsTagList.size() - 1;
                target = helper.handler;
            }
            if (target != null) {
                target.obtainMessage(MSG_TAG_READ, 0, index).sendToTarget();
            }
        }
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Bytes from the gun; without its frame format they are not decoded. */
    public void codec(byte[] data) {
    }

    public synchronized InventoryBuffer getCurInventoryBuffer() {
        return inventoryBuffer;
    }

    public synchronized void release() {
        handler = null;
    }
}
