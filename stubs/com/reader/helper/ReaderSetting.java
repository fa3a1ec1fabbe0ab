package com.reader.helper;

/**
 * Stand-in for the UHF reader SDK's settings record (com.reader.helper.ReaderSetting): what
 * ReaderSeries sets and what a reader's answers would fill in. blnSetResult tells whether the last
 * command was confirmed.
 */
public class ReaderSetting {
    public byte btReadId;
    public boolean blnSetResult;
    public byte btWorkAntenna;
    public byte[] btAryOutputPower;
    public byte[] btAryReaderIdentifier;
    public byte btMajor;
    public byte btMinor;
    public byte btRegion;
    public byte btFrequencyStart;
    public byte btFrequencyEnd;
    public byte btUserDefineFrequencyInterval;
    public byte btUserDefineChannelQuantity;
    public int nUserDefineStartFrequency;
    public byte btBeeperMode;
    public byte btPlusMinus;
    public byte btTemperature;
    public byte btGpio1Value;
    public byte btGpio2Value;
    public byte btGpio3Value;
    public byte btGpio4Value;
    public byte btAntDetector;
    public byte btRfLinkProfile;
    public byte btReturnLoss;
    public byte btMonzaStatus;
    public boolean blnMonzaStore;
    public byte[] btsGetMaskValue;
}
