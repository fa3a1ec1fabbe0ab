/*
 * Turns one scanned text into a counted line of a check sheet. The encoder first extracts a code,
 * and the check-detail service then finds the sheet's detail by that code. The detail's amount
 * decides how the line is marked, and the detail is saved before the listener hears of it.
 */
package com.welvitix.assetsinventory.utils;

import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.inters.IEncodeMethods;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import java.util.List;

/**
 * Counts a scanned asset in one check sheet. The scanned text is decoded by the encoder; the detail
 * found by that code (system code, old system number, barcode, serial number or RFID code) is
 * marked counted and saved, the same way an RFID read counts it.
 */
public class ScanEncoderUtil {

    private final IEncodeMethods mEncoder;

    private ScanEncoderUtil(IEncodeMethods encoder) {
        mEncoder = encoder;
    }

    /**
     * Returns a new helper on every call; nothing is cached between calls.
     */
    public static ScanEncoderUtil getInstance(IEncodeMethods encoder) {
        return new ScanEncoderUtil(encoder);
    }

    /**
     * Exactly one listener method is called: onWrongCodeType when the text is not an asset code,
     * onShouldShowNewDialog (with the decoded data and the given source) when the sheet has no
     * such asset, onHasChecked when it was counted already, else onNeedAddToList with the counted
     * detail.
     *
     * @param source where the text came from (1 scanner screen, 2 camera/gun, 3 other input); it is
     *               handed back to onShouldShowNewDialog
     */
    public void checkEquipDetailCode(String scanned, int checkId, int source, OnEncoderResultListener listener) {
        // A null result means the encoder rejected the text, so no database lookup is made.
        String archCode = mEncoder.getArchCode(scanned);
        if (archCode == null) {
            listener.onWrongCodeType(scanned);
            return;
        }
        EquipCheckDetailService service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
        // The lookup covers only the lines of checkId; when several details match, only the first
        // is used.
        List<EquipCheckDetail> found = service.getDetailByArchCodeOrBarCode(checkId, archCode);
        if (found == null || found.isEmpty()) {
            // The listener receives the encoder's decoded detail rather than the raw text.
            listener.onShouldShowNewDialog(mEncoder.getEncodedData(scanned), source);
            return;
        }
        EquipCheckDetail detail = found.get(0);
        // -1 marks a line that has not been counted yet. Any other value means an earlier scan or
        // read already set it, and the line is left unchanged.
        if (detail.getCheckState() != -1) {
            listener.onHasChecked();
            return;
        }
        detail.setIsHandled(1);
        detail.setCheckStateApp(1);
        // Example: a line with amount 0 ends with checkState 0, profitAmount 0 and amount 1, and a
        // line with amount 1 ends with checkState 1, profitAmount 1 and createdLocal 1. Any other
        // amount gets only the two flags above and keeps checkState -1.
        if (detail.getAmount() == 0) {          //账内资产: 正常
            detail.setCheckState(0);
            detail.setProfitAmount(0);
            detail.setAmount(1);
        } else if (detail.getAmount() == 1) {   //盘盈资产
            detail.setCheckState(1);
            detail.setProfitAmount(1);
            detail.setCreatedLocal(1);
        }
        // Saving before the callback means the database already holds the counted state when
        // onNeedAddToList runs.
        service.save(detail);
        listener.onNeedAddToList(detail);
    }

    public interface OnEncoderResultListener {
        void onShouldShowNewDialog(EquipCheckDetail data, int source);

        void onNeedAddToList(EquipCheckDetail data);

        void onHasChecked();

        void onWrongCodeType(String scanned);
    }
}
