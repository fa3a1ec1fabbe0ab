/*
 * Shows selectable lend types as grid cells, each with an icon and a name. Icons load through
 * Glide from the server root URL joined with each type's image path, showing a placeholder until
 * loaded. Tapping a cell passes the type's id, code and name to the OnLendTypeSelectedListener.
 * That listener must be set before a tap, because it is called without a null check.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.LendType;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class LendTypeAdapter extends BaseClickableAdapter<LendType, LendTypeAdapter.LendTypeViewHoler> {
    private AlertUtil.OnLendTypeSelectedListener mOnLendTypeSelectedListener;

    public LendTypeAdapter(Context context) {
        super(context);
    }

    public void setOnLendTypeSelectedListener(AlertUtil.OnLendTypeSelectedListener onLendTypeSelectedListener) {
        this.mOnLendTypeSelectedListener = onLendTypeSelectedListener;
    }

    @Override
    public LendTypeViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LendTypeViewHoler(mInflater.inflate(R.layout.oes_item_bottom_grid_layout, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(LendTypeViewHoler holder, int position) {
        final LendType type = mData.get(position);
        String imgSrc = type.getImgSrc();
        // Plain concatenation: no separator is added between the root URL and imgSrc.
        String url = ServerConfig.getInstance().getFullRootUrl()+imgSrc;
        holder.textView.setText(type.getTypeName());
        // The application context is used for Glide here, so loads follow the application rather
        // than an activity.
        GlideApp.with(BaseApplication.getAppContext()).
                load(url).
                placeholder(R.drawable.ic_type_peixun).
                into(holder.imageView);

        // type is captured as final, so the click reports the entry bound at this time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnLendTypeSelectedListener.onLendTypeSelected(type.getTypeId(), type.getTypeCode(), type.getTypeName());
            }
        });
    }

    /**
     * Holds the icon and name views of one cell.
     */
    public static class LendTypeViewHoler extends ClickRecyclerViewAdapter.ViewHolder {

        public LendTypeViewHoler(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                                 ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);

            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);

        }

        ImageView imageView;
        TextView textView;
    }
}
