/*
 * Shows abnormal-reason tags as toggleable chips. Tapping a chip flips isCheck on that
 * IncorrectTag object, logs the current selection, and rebinds the row so its colours change.
 * Selection lives in the tag objects themselves, so the caller's list reflects the choices.
 * getSelectedJsonString later turns the checked tags into JSON with Gson.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.IncorrectTag;

import java.util.ArrayList;
import java.util.List;

public class FlexTagAdapter extends RecyclerView.Adapter<FlexTagAdapter.ItemHolder> {

    /**
     * Starts as an empty list so getItemCount and getSelectedJsonString work before any data
     * arrives.
     */
    private List<IncorrectTag> mList=new ArrayList<>();
    private Context mContext;

    public FlexTagAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<IncorrectTag> list){
        // A null list is ignored, so the previous tags and their selections stay shown.
        if (list!=null){
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps list order and includes only checked tags. For example, with three tags where only the
     * second is checked, this gives a one-element JSON array. With none checked, it gives "[]".
     */
    public String getSelectedJsonString(){
        Gson gson = new Gson();
        List<IncorrectTag> list = new ArrayList<>();
        for (IncorrectTag item: mList){
            if (item.isCheck){
                list.add(item);
            }
        }
        return gson.toJson(list);
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_inspect_item_flex_tag,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        IncorrectTag tempTag = mList.get(position);
        holder.tvTitle.setText(mList.get(position).exceotuinReason);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the shared tag object in place, and notifyItemChanged rebinds this row
                // so the block below repaints it.
                tempTag.isCheck=!tempTag.isCheck;
                Logger.d(getSelectedJsonString());
                notifyItemChanged(position);
            }
        });

        // Checked tags get the selected background with white text, and unchecked tags get the
        // plain background with gray text. Both branches are set because holders are recycled
        // between rows.
        if (tempTag.isCheck){
            holder.tvTitle.setBackgroundResource(R.drawable.ft_inspect_bg_item_flex_tag_selected);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.tvTitle.setBackgroundResource(R.drawable.ft_inspect_bg_item_flex_tag);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
        }
    }
}
