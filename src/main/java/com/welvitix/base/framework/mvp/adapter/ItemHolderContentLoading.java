/*
 * Holds the tv_text1 label of a loading row so code in this package can set its text through the
 * package-private field.
 */
package com.welvitix.base.framework.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;

public class ItemHolderContentLoading extends RecyclerView.ViewHolder {
    TextView text1;

    public ItemHolderContentLoading(View itemView) {
        super(itemView);

        text1 = itemView.findViewById(R.id.tv_text1);
    }

}
