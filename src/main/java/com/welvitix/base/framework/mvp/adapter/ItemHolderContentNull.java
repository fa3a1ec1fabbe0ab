/*
 * Holds the tv_text1 label of an empty-content row; the field is package-private, so only this
 * package can set it.
 */
package com.welvitix.base.framework.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;

public class ItemHolderContentNull extends RecyclerView.ViewHolder {
    TextView text1;

    public ItemHolderContentNull(View itemView) {
        super(itemView);

        text1 = itemView.findViewById(R.id.tv_text1);
    }
}
