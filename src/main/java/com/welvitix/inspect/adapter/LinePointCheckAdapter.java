/*
 * Check items each have a correct/incorrect RadioGroup. mCacheSelectes maps row position to a
 * choice (0 none, 1 correct, 2 incorrect) and is shared by the adapter and every holder. On bind,
 * the item's isCorrect is written into the map and the holder checks the matching button. When the
 * user picks a button, the holder stores the new choice and calls onCorrectClick or
 * onIncorrectClick with the row position. Holder flags stop clear-check events and duplicate taps
 * from reaching the listener twice.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.CheckItem;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class LinePointCheckAdapter extends RecyclerView.Adapter<LinePointCheckAdapter.ItemPointHolder> {

    private final LayoutInflater mInflater;
    List<CheckItem> mData = null;
    /**
     * Captured by each holder when it is created, so the listener must be set before the first
     * rows are built.
     */
    OnItemButtonClickListener mOnItemButtonClickListener = null;

    // position -> 0 none, 1 correct, 2 incorrect
    private HashMap<Integer, Integer> mCacheSelectes = null;

    public LinePointCheckAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        mCacheSelectes = new HashMap<>();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setData(List<CheckItem> data) {
        mData = data;

        notifyDataSetChanged();

        // The cache is emptied so old positions do not leak into the new list. Bind refills it
        // from each item's isCorrect.
        if (mCacheSelectes != null) {
            mCacheSelectes.clear();
        }
    }

    /**
     * Marks every position 1 in the cache, then redraws. An empty list changes nothing.
     */
    public void setAllCorrect() {
        int size = getItemCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                mCacheSelectes.put(i, 1);
            }

            notifyDataSetChanged();
        }
    }


    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        mOnItemButtonClickListener = listener;
    }

    @NonNull
    @Override
    public ItemPointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemPointHolder(mInflater.inflate(R.layout.item_line_point_child, parent, false),
                viewType, mOnItemButtonClickListener, mCacheSelectes);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemPointHolder holder, int position) {
        CheckItem pointResult = mData.get(position);

        holder.equipCode.setText("编码：" + (TextUtils.isEmpty(pointResult.getEquipCode()) ? "" : pointResult.getEquipCode()));
        holder.equipName.setText("设备：" + (TextUtils.isEmpty(pointResult.getEquipName()) ? "" : pointResult.getEquipName()));
        holder.title.setText("测项：" + (TextUtils.isEmpty(pointResult.getCheckItemName()) ? "" : pointResult.getCheckItemName()));

        // The item's own isCorrect overwrites the cached value for this position on every bind, so
        // the item decides which button updatePosition shows.
        mCacheSelectes.put(position, pointResult.getIsCorrect());

        holder.updatePosition(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ItemPointHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener {
        int position = 0;
        boolean isClearChecks = false;//是否正在clearChecks
        boolean isChangedToIncorrect = false;//是否正在显示异常状态
        TextView title;
        TextView equipCode;
        TextView equipName;
        RadioGroup operate;

        int viewType;

        OnItemButtonClickListener mListener;
        HashMap<Integer, Integer> mSelectes;

        public ItemPointHolder(@NonNull View itemView, int type, OnItemButtonClickListener listener, HashMap<Integer, Integer> selectes) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            equipCode = itemView.findViewById(R.id.tv_equi_code);
            equipName = itemView.findViewById(R.id.tv_equi_name);
            operate = itemView.findViewById(R.id.rg_operate);

            itemView.findViewById(R.id.btn_incorrect).setOnClickListener(v -> onClickIncorrect());

            viewType = type;
            mListener = listener;
            mSelectes = selectes;

            operate.setOnCheckedChangeListener(this);
        }

        void updatePosition(int pos) {
            // clearCheck fires onCheckedChanged, and setting isClearChecks around it makes that
            // handler return early.
            if (operate.getCheckedRadioButtonId() != -1) {
                synchronized (this) {
                    isClearChecks = true;
                    operate.clearCheck();
                    isClearChecks = false;
                }
            }

            position = pos;

            // A value of 1 checks correct and 2 checks incorrect. A value of 0 or null leaves both
            // unchecked. Checking from code re-enters onCheckedChanged, but the cache already
            // holds the same choice, so no listener call is made. For example, cached 2 leads to
            // incorrect(), where checkCorrectOn is false and the last choice is also false, so
            // nothing is reported.
            Integer item = mSelectes.get(pos);
            if (item != null) {
                if (item == 1) {
                    correct();
                } else if (item == 2) {
                    incorrect();
                }
            }
        }

        void correct() {
            operate.check(R.id.btn_correct);
        }

        void incorrect() {
            operate.check(R.id.btn_incorrect);
        }

        /**
         * The checked-change callback runs before this click handler. When a tap has just switched
         * the row to incorrect, that callback has already reported it and set the flag, so this
         * handler only resets the flag. A tap on an already-incorrect button changes no check, so
         * it is reported here.
         */
        protected void onClickIncorrect() {
            if (isChangedToIncorrect) {
                isChangedToIncorrect = false;

                return;
            }
            int tmp = position;
            mListener.onIncorrectClick(operate, tmp);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (mListener == null) {
                return;
            }

            // -1 comes from clearCheck, and the flag covers changes made while clearing.
            if (checkedId == -1 || isClearChecks) {
                return;
            }

            int tmp = position;

            boolean checkCorrectOn = (checkedId == R.id.btn_correct);

            Integer item = mSelectes.get(tmp);
            boolean lastCheckedCorrectOn = item != null && item == 1;

            // A change is reported only when nothing was chosen before or the choice flips. For
            // example, cached 1 with a tap on incorrect gives last true against current false: 2
            // is stored, onIncorrectClick is called, and the flag is set for the click handler
            // that follows.
            if (item == null || item == 0 ||
                    lastCheckedCorrectOn != checkCorrectOn) {
                int curItem = checkCorrectOn ? 1 : 2;
                mSelectes.put(tmp, curItem);

                if (checkCorrectOn) {
                    mListener.onCorrectClick(group, tmp);
                } else {
                    mListener.onIncorrectClick(group, tmp);
                    isChangedToIncorrect = true;
                }
            }
        }
    }

    public interface OnItemButtonClickListener {
        /**
         * 点击了正常按钮
         *
         * @param position
         */
        void onCorrectClick(View view, int position);

        /**
         * 点击了异常按钮
         *
         * @param position
         */
        void onIncorrectClick(View view, int position);

    }
}
