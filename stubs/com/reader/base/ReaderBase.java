package com.reader.base;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the UHF reader SDK's command sender (com.reader.base.ReaderBase) used by
 * com.draledor.operate.ReaderSeries. The reader's frame format is not known here, so the commands
 * are not encoded: each one is handed by name to {@link #onCommand(String)}, where the reader
 * helper answers it. sendBuffer writes its bytes to the port as given.
 */
public abstract class ReaderBase {

    private final OutputStream out;

    protected ReaderBase(OutputStream out) {
        this.out = out;
    }

    /** Answers the named command, as the reader would. */
    protected abstract void onCommand(String command);

    public void sendBuffer(byte[] data) {
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            onCommand("sendBuffer");
        }
    }

    /**
     * Like every command method below, this ignores its arguments and writes nothing to the port,
     * only passing its name to onCommand; the SDK's ReaderBase builds a command frame from those
     * arguments and sends it to the reader.
     */
    public void reset(byte readId) { onCommand("reset"); }

    public void setUartBaudrate(byte readId, byte baudrate) { onCommand("setUartBaudrate"); }

    public void getFirmwareVersion(byte readId) { onCommand("getFirmwareVersion"); }

    public void setReaderAddress(byte readId, byte address) { onCommand("setReaderAddress"); }

    public void setWorkAntenna(byte readId, byte antenna) { onCommand("setWorkAntenna"); }

    public void getWorkAntenna(byte readId) { onCommand("getWorkAntenna"); }

    public void setWorkAntennaGroup(byte readId, byte group) { onCommand("setWorkAntennaGroup"); }

    public void setOutputPower(byte readId, byte power) { onCommand("setOutputPower"); }

    public void setOutputPower(byte readId, byte power1, byte power2, byte power3, byte power4) {
        onCommand("setOutputPower");
    }

    public void getOutputPower(byte readId) { onCommand("getOutputPower"); }

    public void setTemporaryOutputPower(byte readId, byte power) { onCommand("setTemporaryOutputPower"); }

    public void setFrequencyRegion(byte readId, byte region, byte start, byte end) { onCommand("setFrequencyRegion"); }

    public void setUserDefineFrequency(byte readId, byte interval, byte channelQuantity, int startFrequency) {
        onCommand("setUserDefineFrequency");
    }

    public void getFrequencyRegion(byte readId) { onCommand("getFrequencyRegion"); }

    public void setBeeperMode(byte readId, byte mode) { onCommand("setBeeperMode"); }

    public void getReaderTemperature(byte readId) { onCommand("getReaderTemperature"); }

    public void readGpioValue(byte readId) { onCommand("readGpioValue"); }

    public void writeGpioValue(byte readId, byte index, byte value) { onCommand("writeGpioValue"); }

    public void setAntConnectionDetector(byte readId, byte detector) { onCommand("setAntConnectionDetector"); }

    public void getAntConnectionDetector(byte readId) { onCommand("getAntConnectionDetector"); }

    public void setReaderIdentifier(byte readId, byte[] identifier) { onCommand("setReaderIdentifier"); }

    public void getReaderIdentifier(byte readId) { onCommand("getReaderIdentifier"); }

    public void setRfLinkProfile(byte readId, byte profile) { onCommand("setRfLinkProfile"); }

    public void getRfLinkProfile(byte readId) { onCommand("getRfLinkProfile"); }

    public void getRfPortReturnLoss(byte readId, byte returnLoss) { onCommand("getRfPortReturnLoss"); }

    public void getInventoryBuffer(byte readId) { onCommand("getInventoryBuffer"); }

    public void getAndResetInventoryBuffer(byte readId) { onCommand("getAndResetInventoryBuffer"); }

    public void getInventoryBufferTagCount(byte readId) { onCommand("getInventoryBufferTagCount"); }

    public void resetInventoryBuffer(byte readId) { onCommand("resetInventoryBuffer"); }

    public void fastSwitchAntInventory(byte readId, byte antA, byte stayA, byte antB, byte stayB, byte antC,
                                       byte stayC, byte antD, byte stayD, byte inventoryCount, byte repeat) {
        onCommand("fastSwitchAntInventory");
    }

    public void readTag(byte readId, byte memBank, byte wordAddress, byte wordCount, byte[] password) {
        onCommand("readTag");
    }

    public void writeTag(byte readId, byte[] password, byte memBank, byte wordAddress, byte wordCount, byte[] data) {
        onCommand("writeTag");
    }

    public void lockTag(byte readId, byte[] password, byte memBank, byte lockType) { onCommand("lockTag"); }

    public void killTag(byte readId, byte[] password) { onCommand("killTag"); }

    public void setAccessEpcMatch(byte readId, byte enable, byte[] epc) { onCommand("setAccessEpcMatch"); }

    public void getAccessEpcMatch(byte readId) { onCommand("getAccessEpcMatch"); }

    public void cancelAccessEpcMatch(byte readId) { onCommand("cancelAccessEpcMatch"); }

    public void setImpinjFastTid(byte readId, boolean fastTid, boolean monzaStore) { onCommand("setImpinjFastTid"); }

    public void getImpinjFastTid(byte readId) { onCommand("getImpinjFastTid"); }

    public void setTagMask(byte readId, byte maskType, byte enable, byte memBank, byte wordAddress,
                           byte wordCount, byte matchType, byte[] mask) {
        onCommand("setTagMask");
    }

    public void getTagMask(byte readId) { onCommand("getTagMask"); }

    public void clearTagMask(byte readId, byte deleteList) { onCommand("clearTagMask"); }

    public void iso180006BInventory(byte readId) { onCommand("iso180006BInventory"); }

    public void iso180006BReadTag(byte readId, byte[] uid, byte wordAddress, byte count) {
        onCommand("iso180006BReadTag");
    }

    public void iso180006BWriteTag(byte readId, byte[] uid, byte wordAddress, byte count, byte[] data) {
        onCommand("iso180006BWriteTag");
    }

    public void iso180006BLockTag(byte readId, byte[] uid, byte wordAddress) { onCommand("iso180006BLockTag"); }

    public void iso180006BQueryLockTag(byte readId, byte[] uid, byte wordAddress) {
        onCommand("iso180006BQueryLockTag");
    }
}
