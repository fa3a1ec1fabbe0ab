/*
 * Shows a single-selection list of people in a RecyclerView, with one placeholder row once an
 * update has delivered no data. getItemCount and getItemViewType both branch on whether the list
 * is null or empty, so an empty list gives either zero rows or one CONTENT_NULL row, depending on
 * the flag that update sets. A tap on a row first passes the person to the listener, then clears
 * every person's selected flag, marks the tapped one and redraws. The selection is therefore
 * stored in the AddSignPerson objects themselves.
 */
package com.welvitix.finance.mvp.selectaddsignperson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.AddSignPerson;

import java.util.List;

/**
 * @desc  加签人员列表适配器
 */
public class AddSignPersonAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; NORMAL picks
     * the person row layout, and any other value picks the placeholder layout.
     */
    public static final int NORMAL = 1; //正常的
    public static final int CONTENT_NULL = 2; //空的

    /**
     * Held by reference: the constructor and update keep the caller's list, and add appends into
     * whichever list was last assigned.
     */
    private List<AddSignPerson> mList;

    private OnItemClickListener mListener;

    //记录更新之后的数据，是不是空的
    private boolean isUpdateDataNull = false;

    public AddSignPersonAdapter(List<AddSignPerson> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    //设置数据
    void update(List<AddSignPerson> data) {
        mList = data;
        if (data == null || data.size() == 0) {
            isUpdateDataNull = true;//给定的是空的数据
        }
        notifyDataSetChanged();
    }

    //添加
    void add(List<AddSignPerson> data) {
        if (data != null && data.size() >= 0) {
            // Appends to the current list, so paged results build up in the order the pages
            // arrive.
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_add_sign_name, parent, false);
            return new ItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_content_null, parent, false);
            return new ItemHolderContentNull(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果是内容不为空的
        if (getItemViewType(position) == NORMAL) {
            // Position indexes mList directly because NORMAL is returned only when the list is
            // non-empty, and the cast is safe because onCreateViewHolder builds an ItemHolder for
            // NORMAL.
            final AddSignPerson addSignPerson = mList.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            //先隐藏打钩标识
            itemHolder.tvSelectedFlag.setVisibility(View.INVISIBLE);
            //判断当前选中的标识
            if (addSignPerson.isSelectedFlag()) {
                // The reset to INVISIBLE above matters because holders are recycled: without it, a
                // reused row could keep the tick from another person. INVISIBLE also keeps the
                // tick's space in the layout.
                itemHolder.tvSelectedFlag.setVisibility(View.VISIBLE);
            }
            itemHolder.tvName.setText(addSignPerson.getName());
            itemHolder.cdRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a tap changes nothing, because the selection flags are
                    // only updated inside this check; the listener sees the person before the
                    // flags change.
                    if (mListener != null) {
                        //执行选中的操作及方法
                        mListener.itemClick(addSignPerson);
                        //其他的都置为false,表示没有选中
                        for(AddSignPerson person : mList){
                            person.setSelectedFlag(false);
                        }
                        //当前项设置为true是选中的
                        addSignPerson.setSelectedFlag(true);
                        // A full redraw is needed so the previously ticked row loses its tick as
                        // well as the tapped row gaining one.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            // Example: after update(empty list) the count is 1 and position 0 gets CONTENT_NULL,
            // so the placeholder shows; before any empty update, an empty list shows 0 rows.
            return isUpdateDataNull ? 1 : 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList == null || mList.size() == 0) {
            return CONTENT_NULL;
        } else {
            return NORMAL;
        }
    }

    /**
     * Looks up the name text, the card root and the tick view once per inflated row.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;  //名字
        private CardView cdRoot; //根布局
        private TextView tvSelectedFlag; //显示的打钩

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cdRoot = itemView.findViewById(R.id.cd_root);
            tvSelectedFlag = itemView.findViewById(R.id.tv_selected_flag);
        }
    }

    /**
     * Called with the tapped person before the adapter changes any selection flags.
     */
    public interface OnItemClickListener {
        void itemClick(AddSignPerson addSignPerson);
    }
}
