/*
 * Compound view for one expense group: a header with the group's name and total sits above a
 * ScrollListView of the group's detail rows, filled through an adapter. setData stores the group
 * and passes its detail list to the adapter. The row click handler installed by
 * setOnSubTableClickListener reads rows from that stored group, so setData must run before any row
 * is tapped.
 */
package com.welvitix.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ExpenseTypeWithListItemAdapter;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.bean.ExpenseTypeGroup;
import com.welvitix.libs.view.ScrollListView;

import java.util.List;

/**
 * 费用类型的表格组件
 */

@Deprecated
public class ExpenseTypeWithListItem extends LinearLayout {

    private TextView titleName;
    private TextView titlePrice;
    private ScrollListView listView;
    /**
     * Group from the last setData call; the row click handler reads it.
     */
    private ExpenseTypeGroup mData;
    private ExpenseTypeWithListItemAdapter mAdapter;
    private OnTitleClickListener onTitleClickListener;



    public ExpenseTypeWithListItem(Context context) {
        this(context, null);
    }

    public ExpenseTypeWithListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpenseTypeWithListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated children part of it, which is why findViewById
        // on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.oes_expense_type_with_list_item, this, true);
        titleName = findViewById(R.id.tv_title_name);
        titlePrice = findViewById(R.id.tv_title_price);
        listView = findViewById(R.id.slv_type_list);

        // The adapter starts empty until setData supplies rows.
        mAdapter = new ExpenseTypeWithListItemAdapter(context);
        listView.setAdapter(mAdapter);
    }

    public void setData(ExpenseTypeGroup data) {
        mData = data;

        // data must not be null. The name gets the suffix (总计) and the total gets a ¥ prefix, each
        // in its field's default string form.
        titleName.setText(data.budgItemName+"(总计)");
        titlePrice.setText("¥"+data.totalMoney);

        mAdapter.setData(data.detail);
    }

    public void setOnSubTableClickListener(OnSubTableClickListener onSubTableClickListener){
        //允许点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ExpenseTypeChild> detail = mData.detail;
                // Guards against a null detail list and against a position past the end of the
                // list.
                if(detail != null && detail.size() > position) {
                    ExpenseTypeChild expenseTypeChild = detail.get(position);
                }
            }
        });
    }

    public interface OnSubTableClickListener {
        void onSubTableClicked(int position, String typeName, String title, String price);
    }


    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public interface OnTitleClickListener {
        void onTitleClicked(int position);
    }

}
