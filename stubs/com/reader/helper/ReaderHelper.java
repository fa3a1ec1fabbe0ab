package com.reader.helper;

import android.os.Handler;
import android.os.Looper;

import com.draledor.inter.InventoryInterface;
import com.reader.base.ReaderBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the UHF reader SDK's helper (com.reader.helper.ReaderHelper) that
 * com.draledor.operate.ReaderSeries drives. There is no reader behind the port: the tags it would
 * read are given with {@link #feed(InventoryBuffer.InventoryTagMap...)}. When an inventory starts
 * (setWorkAntenna while the inventory flag is set, or fastSwitchAntInventory), the fed tags go,
 * each once and in order, to the InventoryInterface set with setInter, on the main thread; tags
 * fed while it runs follow. Every other command gets no answer: getErrorData() then names it, and
 * a command that answers through the InventoryInterface reports that text to its fail().
 */
public class ReaderHelper {

    private static final String NO_ANSWER = "读写器无应答: ";
    private static final Set<String> ANSWERS_THROUGH_INTER = new HashSet<>(Arrays.asList(
            "readTag", "getInventoryBuffer", "getAndResetInventoryBuffer", "iso180006BInventory"));
    private static final ArrayDeque<InventoryBuffer.InventoryTagMap> FED_TAGS = new ArrayDeque<>();
    private static ReaderHelper inventorying;

    private final Object lock = new Object();
    private final ReaderSetting readerSetting = new ReaderSetting();
    private final InventoryBuffer inventoryBuffer = new InventoryBuffer();
    private final OperateTagBuffer operateTagBuffer = new OperateTagBuffer();
    private final ISO180006BOperateTagBuffer iso18000Buffer = new ISO180006BOperateTagBuffer();
    private ReaderBase reader;
    private volatile boolean inventoryFlag;
    private volatile boolean iso6BContinue;
    private volatile String errorData;
    private volatile InventoryInterface inter;

    /** Tags in front of the reader; the running or next inventory reads them. */
    public static void feed(InventoryBuffer.InventoryTagMap... tags) {
        synchronized (FED_TAGS) {
            FED_TAGS.addAll(Arrays.asList(tags));
        }
        ReaderHelper helper = inventorying;
        if (helper != null) {
            helper.scheduleDelivery();
        }
    }

    public void setReader(InputStream in, OutputStream out) {
        reader = new ReaderBase(out) {
            @Override
            protected void onCommand(String command) {
                answer(command);
            }
        };
    }

    public ReaderBase getReader() {
        return reader;
    }

    public Object getObject() {
        return lock;
    }

    /** Whether an answer is held for a waiting caller; the stand-in holds none. */
    public boolean isIslock() {
        return false;
    }

    public String getErrorData() {
        return errorData;
    }

    public ReaderSetting getCurReaderSetting() {
        return readerSetting;
    }

    public InventoryBuffer getCurInventoryBuffer() {
        return inventoryBuffer;
    }

    public OperateTagBuffer getCurOperateTagBuffer() {
        return operateTagBuffer;
    }

    public ISO180006BOperateTagBuffer getCurOperateTagISO18000Buffer() {
        return iso18000Buffer;
    }

    public boolean getInventoryFlag() {
        return inventoryFlag;
    }

    public void setInventoryFlag(boolean inventoryFlag) {
        this.inventoryFlag = inventoryFlag;
    }

    public boolean getISO6BContinue() {
        return iso6BContinue;
    }

    public void setISO6BContinue(boolean iso6BContinue) {
        this.iso6BContinue = iso6BContinue;
    }

    public void clearInventoryTotal() {
        inventoryBuffer.nTagCount = 0;
    }

    public void setInter(InventoryInterface inter) {
        this.inter = inter;
    }

    /** Raw frames from the reader would go to this listener; without a reader there are none. */
    public void setMonitor(InventoryInterface monitor) {
    }

    private void answer(String command) {
        boolean startsInventory = "fastSwitchAntInventory".equals(command)
                || ("setWorkAntenna".equals(command) && inventoryFlag);
        if (startsInventory) {
            errorData = null;
            inventorying = this;
            scheduleDelivery();
            return;
        }
        final String error = NO_ANSWER + command;
        errorData = error;
        if (ANSWERS_THROUGH_INTER.contains(command)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                InventoryInterface target = inter;
                if (target != null) {
                    target.fail(error);
                }
            });
        }
    }

    private void scheduleDelivery() {
        new Handler(Looper.getMainLooper()).post(this::deliverFedTags);
    }

    private void deliverFedTags() {
        while (inventorying == this && (inventoryFlag || inventoryBuffer.bLoopInventory)) {
            InventoryInterface target = inter;
            InventoryBuffer.InventoryTagMap tag;
            synchronized (FED_TAGS) {
                if (target == null || FED_TAGS.isEmpty()) {
                    return;
                }
                tag = FED_TAGS.poll();
            }
            inventoryBuffer.nTagCount++;
            target.success(tag);
        }
    }
}
