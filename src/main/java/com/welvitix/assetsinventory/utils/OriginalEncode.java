/*
 * Accepts a scanned string as the asset code when, after trimming, it is non-empty and every
 * character lies between '!' and '~'. One shared instance serves all callers through getInstance.
 * getEncodedData relies on getArchCode and wraps an accepted code in a detail that also keeps the
 * raw scan, returning null otherwise.
 */
package com.welvitix.assetsinventory.utils;

import com.welvitix.assetsinventory.inters.IEncodeMethods;
import com.welvitix.base.framework.bean.EquipCheckDetail;

/**
 * 原始编码: the label carries the asset's system code (资产系统编码) as it is. A code is usable when it
 * is non-empty printable ASCII without spaces; anything else (e.g. text with Chinese characters or
 * line breaks) is not an asset label.
 */
public class OriginalEncode implements IEncodeMethods {

    private static final OriginalEncode INSTANCE = new OriginalEncode();

    private OriginalEncode() {
    }

    public static OriginalEncode getInstance() {
        return INSTANCE;
    }

    /**
     * A detail that carries only the decoded code and what was scanned; null when the code is not
     * usable.
     */
    @Override
    public EquipCheckDetail getEncodedData(String codedString) {
        String archCode = getArchCode(codedString);
        if (archCode == null) {
            return null;
        }
        EquipCheckDetail detail = new EquipCheckDetail();
        detail.setEquiArchCode(archCode);
        // Keeps the scan exactly as received, untrimmed, next to the cleaned code.
        detail.orignalBarcode = codedString;
        return detail;
    }

    /**
     * The asset's system code, or null when the scanned text is not an asset label.
     */
    @Override
    public String getArchCode(String codedString) {
        if (codedString == null) {
            return null;
        }
        // Trimming first means "  ZC01\n" is accepted as "ZC01", while an inner space still causes
        // rejection.
        String code = codedString.trim();
        if (code.isEmpty()) {
            return null;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // c <= ' ' rejects space and control characters, and c > '~' rejects DEL and
            // everything beyond ASCII, such as Chinese characters.
            if (c <= ' ' || c > '~') {
                return null;
            }
        }
        return code;
    }
}
