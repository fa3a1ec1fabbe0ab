/*
 * Shows FAQ tags in a RecyclerView followed by one trailing add cell, and lets the user remove
 * tags or ask for a new one. mList is the only data source: setData, addItem, deleteAll and the
 * remove icon change it and then refresh everything, while getItemCount and getItemViewType work
 * out the add slot from its size. A tap on the add cell's title goes to OnItemClickListener, and
 * setDelAble shows or hides every remove icon at once.
 */
package com.welvitix.failureport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FQABean;

import java.util.ArrayList;
import java.util.List;

public class WorknoteFQATagAdapter extends RecyclerView.Adapter<WorknoteFQATagAdapter.ItemHolder>{

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;

    private List<FQABean> mList = new ArrayList<>();

    public interface OnItemClickListener{
        void itemFQAAddTagClick();
    }
    private OnItemClickListener mListener;

    private boolean mDelAble = true;

    public WorknoteFQATagAdapter(OnItemClickListener listener){
        this.mListener = listener;
    }

    public void setDelAble(boolean delAble){
        this.mDelAble = delAble;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current tags stay; an empty list clears them.
     */
    public void setData(List<FQABean> list){
        if(list != null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void deleteAll(){
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, not a copy, so edits made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<FQABean> getTags(){
        return mList;
    }

    /**
     * Skips a bean whose problemTitle equals the title of an existing tag. Otherwise it copies
     * problemTitle into title, which is the field the row displays. Adding "Pump noise" twice
     * keeps one tag.
     */
    public void addItem(FQABean fqaBean){
        if(fqaBean != null){
            for(FQABean iter : mList)
                if(iter.title.equals(fqaBean.problemTitle))
                    return;
            fqaBean.title = fqaBean.problemTitle;
            mList.add(fqaBean);
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        if(viewType == TYPE_ADD){
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.failureport_item_flex_fqa_may_remove_add,null,false);
        }
        else{
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.failureport_item_flex_fqa_may_remove,null,false);
        }

        ItemHolder holder = new ItemHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        if(mList.size() == 0)
            return 1;
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if(mList.size() == 0)
            return TYPE_ADD;

        if(position == mList.size()){
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(WorknoteFQATagAdapter.ItemHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {

            FQABean fqaBean = mList.get(position);

            holder.tvTitle.setText(fqaBean.title);

            // INVISIBLE keeps the icon's space, so titles do not shift when removal is turned off.
            if (mDelAble){
                holder.ivRemove.setVisibility(View.VISIBLE);
            }else {
                holder.ivRemove.setVisibility(View.INVISIBLE);
            }


            holder.ivRemove.setOnClickListener(v -> {
                mList.remove(position);
                notifyDataSetChanged();
            });
        }

        // Set on every row, but only a tap on the add cell reaches the listener; tag titles ignore
        // taps.
        holder.tvTitle.setOnClickListener(v->{
            if(getItemViewType(position) == TYPE_ADD){
                if(mListener != null)
                    mListener.itemFQAAddTagClick();
            }
        });


    }


    static class ItemHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle;
        ImageView ivRemove;
        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivRemove = itemView.findViewById(R.id.ivRemove);
        }
    }
}
