/*
 * Binds each CloudHospitalEntity to a single text row and reports taps back through
 * OnItemClickListener. onBindViewHolder rebuilds the row text from the entity's name, which must
 * hold two parts separated by "/". It adds a label chosen by user type. The list reference is
 * stored, not copied, so update swaps it and redraws every row.
 */
package com.welvitix.base.framework.mvp.login2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

import java.util.List;

public class ChooseLoginHospitalAdapter extends RecyclerView.Adapter {

    private List<CloudHospitalEntity> mList;
    private OnItemClickListener mListener;

    public ChooseLoginHospitalAdapter(List<CloudHospitalEntity> mList, OnItemClickListener listener) {
        this.mList = mList;
        this.mListener = listener;
    }

    void update(List<CloudHospitalEntity> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_show, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder)holder;

        CloudHospitalEntity hospitalEntity = mList.get(position);
        // The name must contain a "/": "A/123" splits into ["A","123"], while a name with no "/"
        // gives one element and strArr[1] throws ArrayIndexOutOfBoundsException.
        String[] strArr = hospitalEntity.getName().split("/");

        StringBuilder sb = new StringBuilder();
        sb.append(strArr[0]);
        sb.append("/");
        // User type "0" gets the user-number label, and any other value, null included, gets the
        // staff-number label; for example "A/123" with type "0" reads "A/用户编号123".
        if("0".equals(hospitalEntity.getUserType())) {
            sb.append("用户编号");
            sb.append(strArr[1]);
        } else {
            sb.append("员工号");
            sb.append(strArr[1]);
        }

        itemHolder.tvName.setText(sb.toString());

        // The listener is set again on every bind, replacing the one from the row's earlier
        // position, so a recycled row reports the entity it shows now; with a null listener taps
        // do nothing.
        itemHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null) {
                    mListener.itemClick(hospitalEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        ItemHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_text1);
        }
    }

    public interface OnItemClickListener {
        void itemClick(CloudHospitalEntity hospitalEntity);
    }
}
