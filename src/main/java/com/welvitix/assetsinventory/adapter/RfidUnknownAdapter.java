/*
 * Shows a list of raw RFID code strings, one per item_rfid_unknown row, by writing each string
 * into its tv_rfid_code text view.
 */
package com.welvitix.assetsinventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.assetsinventory.R;

public class RfidUnknownAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RfidUnknownAdapter() {
        super(R.layout.item_rfid_unknown);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_rfid_code, item);
    }
}
