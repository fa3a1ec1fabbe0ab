/*
 * ARouter provider contract for asset inventory: opening an unknown-RFID screen for a list of EPC
 * strings with a request code, and saving, loading and clearing inventory detail records by detail
 * id.
 */
package com.welvitix.base.framework.componentservice.ft_assetsinventory;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import java.util.ArrayList;
import java.util.List;

public interface AssetsInventoryService extends IProvider {
    void startRfidUnknownActivity(Activity context, ArrayList<String> epcs, int requestCode);
    void saveToDataBase(Context context, ArrayList<EquipCheckDetail> mList, int detailId);
    boolean clearData(Context context);

    List<EquipCheckDetail> loadDetailListById(Context context, int detailId);
}
