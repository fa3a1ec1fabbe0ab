/*
 * Resolves one scan to a count line. The raw string goes through HuadongEncode, then
 * EquipCheckDetailService is asked for a line of the given order by barcode and, failing that, by
 * goods id. The answer goes to the listener on the calling thread: onHaveData with the first
 * match, or onNoHaveData.
 */
package com.welvitix.goodsinventory.utils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;

import java.util.List;

/**
 * Finds the count line of one order that a scanned code stands for: the line whose barcode is the
 * code, else the line of the goods whose id (invId) is the code.
 */
public class ScanEncoderUtil {

    /**
     * Supplied by the caller through getInstanse; each call of that factory makes a new util.
     */
    private final HuadongEncode mEncode;

    private ScanEncoderUtil(HuadongEncode encode) {
        mEncode = encode;
    }

    public static ScanEncoderUtil getInstanse(HuadongEncode encode) {
        return new ScanEncoderUtil(encode);
    }

    /**
     * @param scanned what the scanner delivered
     * @param source  1 camera, 2 UHF tag, 3 gun/PDA text (see {@link HuadongEncode})
     */
    public void checkEquipDetailCode(String scanned, int checkId, String isCom, int source, OnEncoderResultListener listener) {
        String code = mEncode.decode(scanned, source);
        // An unusable scan skips the database and reports no data, the same outcome as a code with
        // no match.
        if (code == null) {
            listener.onNoHaveData();
            return;
        }
        EquipCheckDetailService service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
        // A null isCom is passed as an empty string, so the service always gets a value.
        List<EquipCheckDetail> found = service.getDetailByBarCode(checkId, isCom == null ? "" : isCom, code);
        if (found == null || found.isEmpty()) {
            // The goods-id lookup runs only when the barcode lookup found nothing, and it does not
            // use isCom.
            found = service.getDetailByInvId(checkId, code);
        }
        if (found == null || found.isEmpty()) {
            listener.onNoHaveData();
        } else {
            // With several matches, only the first one in the service's order is reported.
            listener.onHaveData(found.get(0));
        }
    }

    public interface OnEncoderResultListener {
        void onHaveData(EquipCheckDetail detail);

        void onNoHaveData();
    }
}
