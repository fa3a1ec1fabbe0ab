/*
 * Lists hospital names in a RecyclerView and reports taps to a listener. Rows use two view types:
 * NORMAL rows show a name in the platform's simple one-line item, and a single CONTENT_NULL row
 * shows an empty-content layout. Which one appears depends on the list and on isUpdateDataNull,
 * which update sets when it receives a null or empty list.
 */
package com.welvitix.base.framework.mvp.choosehospital;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

import java.util.List;

public class HospitalsAdapter extends RecyclerView.Adapter {

    public static final int NORMAL = 1;
    public static final int CONTENT_NULL = 2;
    private List<CloudHospitalEntity> mList;
    private OnItemClickListener mListener;
    /**
     * Once update sets it, nothing here clears it, so every later empty list shows the placeholder
     * row.
     */
    private boolean isUpdateDataNull = false;

    public HospitalsAdapter(List<CloudHospitalEntity> mList, OnItemClickListener mListener) {
        this.mList = mList;
        this.mListener = mListener;
    }

    void update(List<CloudHospitalEntity> list) {
        mList = list;
        // A non-empty list leaves the flag as it was.
        if (list == null || list.size() == 0) {
            isUpdateDataNull = true;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_content_null, parent, false);
            return new ItemHolderContentNull(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows need no binding, so only NORMAL rows are filled.
        if (getItemViewType(position) == NORMAL) {
            ItemHolder itemHolder = (ItemHolder) holder;
            final CloudHospitalEntity hospitalEntity = mList.get(position);
            itemHolder.tvName.setText(hospitalEntity.getName());
            // The click listener is attached to the name text and captures the entity bound at
            // this position.
            itemHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(hospitalEntity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Three hospitals give 3 rows. An empty list gives 1 placeholder row after an empty
        // update, but 0 rows before one, for example right after construction with an empty list.
        if (mList != null && mList.size() != 0) {
            return mList.size();
        } else {
            if (isUpdateDataNull) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list, not on position, so with an empty list the one row
        // counted above is the placeholder.
        if (mList != null && mList.size() != 0) {
            return NORMAL;
        } else {
            return CONTENT_NULL;
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnItemClickListener {
        void itemClick(CloudHospitalEntity cloudHospitalEntity);
    }
}
