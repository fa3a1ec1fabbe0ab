/*
 * Builds a year-picking dialog in builder style. setDefaultTime fills in the years, setYearView
 * links a TextView whose text preselects a year on each show, and setOnOkClickListener receives
 * the choice. The dialog and its list are created on the first show and reused after that.
 * mSelected tracks the picked row and is updated both by taps in the adapter and by select.
 */
package com.welvitix.selfhelp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.selfhelp.adapter.DialogSelectYearAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog to pick a year from a list; 确定 hands the picked year to the listener.
 */
public class SelectYearDailog {
    /**
     * How many years the list offers, counting back from the current one.
     */
    private static final int YEAR_COUNT = 10;

    private final Context mContext;
    private final DialogSelectYearAdapter mAdapter;
    private final List<String> mYears = new ArrayList<>();
    /**
     * -1 means nothing is picked, and it stays that way until setDefaultTime or a tap sets it.
     */
    private int mSelected = -1;
    private TextView mYearView;
    private OnOkClickListener mListener;
    private AlertDialog mDialog;

    public SelectYearDailog(Context context) {
        mContext = context;
        mAdapter = new DialogSelectYearAdapter(context);
        // A tap only moves the pick and its highlight; the listener hears about it only on 确定.
        mAdapter.setItemClickListener((view, position) -> {
            mSelected = position;
            mAdapter.setSelectItem(position);
        });
    }

    /**
     * Fills the list with the current year and the years before it, newest first, with the
     * current year picked.
     */
    public SelectYearDailog setDefaultTime() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mYears.clear();
        for (int i = 0; i < YEAR_COUNT; i++) {
            // If the current year is Y, the list reads Y, Y-1 and so on down to Y-9.
            mYears.add(String.valueOf(year - i));
        }
        mAdapter.setData(mYears);
        // Index 0 is the current year, which is picked by default.
        select(0);
        return this;
    }

    /**
     * The view that shows the chosen year; each show picks the year it shows.
     */
    public SelectYearDailog setYearView(TextView yearView) {
        mYearView = yearView;
        return this;
    }

    public SelectYearDailog setOnOkClickListener(OnOkClickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        if (mYearView != null) {
            // Text that is not in the list, such as a blank or a year more than nine back, keeps
            // the previous pick.
            int index = mYears.indexOf(mYearView.getText().toString().trim());
            if (index >= 0) {
                select(index);
            }
        }
        // Built only once; because the click handler reads mListener, mSelected and mYears when it
        // runs, later changes to them still apply.
        if (mDialog == null) {
            RecyclerView list = new RecyclerView(mContext);
            list.setLayoutManager(new LinearLayoutManager(mContext));
            list.setAdapter(mAdapter);
            mDialog = new AlertDialog.Builder(mContext)
                    .setTitle("选择年份")
                    .setView(list)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing picked (an empty list) closes without a call.
                            if (mListener != null && mSelected >= 0 && mSelected < mYears.size()) {
                                mListener.onOkClickListener(mYears.get(mSelected));
                            }
                        }
                    })
                    .create();
        }
        mDialog.show();
    }

    private void select(int position) {
        mSelected = position;
        // Keeps the stored index and the adapter's highlight in step.
        mAdapter.setSelectItem(position);
    }

    public interface OnOkClickListener {
        void onOkClickListener(String year);
    }
}
