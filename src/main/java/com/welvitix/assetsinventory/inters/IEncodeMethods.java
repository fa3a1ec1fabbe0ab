/*
 * Contract for decoding a coded string into an EquipCheckDetail or an arch code.
 */
package com.welvitix.assetsinventory.inters;

import com.welvitix.base.framework.bean.EquipCheckDetail;

/**
 *  工具类接口
 */

public interface IEncodeMethods {

     EquipCheckDetail getEncodedData(String codedString);
     String getArchCode(String codedString);

}
