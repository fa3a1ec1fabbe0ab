/*
 * Builds the filter screen for the bill list: a begin/end date pair, one of three bill types and
 * one department picked from a wrapping list. The chosen filters go back to the calling activity
 * as a parcelable list in its result. onInitView first restores the filters passed in the "filter"
 * argument. Dates and type are applied at once, but the department is held in mSelectedCompCode
 * until updateData supplies the list. A tap on the already checked type unchecks it, which relies
 * on mTypeChanged being set by the group's checked-change listener.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.WbzkBillFilterCompListItemAdapter;
import com.welvitix.failureport.bean.WbzkListFilter;
import com.welvitix.failureport.controller.WbzkBillListFilterController;
import com.welvitix.failureport.view.FlowLayoutManager;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WbzkBillListFilterFragment extends BaseLazyFragment<WbzkBillListFilterController.WbzkBillListFilterUi> implements WbzkBillListFilterController.WbzkBillListFilterUi {

    WbzkBillFilterCompListItemAdapter mAdapter;
    RecyclerView rvComp;
    TextView tvTimeBegin;
    TextView tvTimeEnd;
    RadioGroup rgBillType;
    /**
     * Stored through setCallback; nothing in this class calls it.
     */
    private WbzkBillListFilterController.WbzkBillListFilterCallback mCallback;

    /**
     * Department taken from the incoming filters; applied to the adapter only once updateData
     * delivers the list, because the adapter is empty during onInitView.
     */
    private CompCopy mSelectedCompCode = null;

    /**
     * Set when the checked bill type changes, so a click can tell a new selection from a tap on
     * the type that was already checked.
     */
    private boolean mTypeChanged = false;

    // 再次点击已选中的类型时取消选中
    protected boolean radioClick(View v) {
        // A radio button's click toggles its checked state, which fires the group's checked-change
        // listener, before onClick runs. So changed is true for a fresh selection and false when
        // the tapped button was already checked.
        boolean changed = mTypeChanged;
        mTypeChanged = false;
        if (v instanceof CompoundButton) {
            if (!changed && ((CompoundButton) v).isChecked()) {
                rgBillType.clearCheck();
                // clearCheck fires the checked-change listener with -1 and sets the flag again, so
                // it is reset here; otherwise the next tap on a checked button would not uncheck
                // it.
                mTypeChanged = false;
                return true;
            }
        }
        return false;
    }

    protected void setupTime(final TextView textView) {
        AlertUtils.showDatePickDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so index 2 is written as month 3. Fields are not
                // zero-padded, and the "yyyy/MM/dd" parser in getDurationBetween2Date still reads
                // them as numbers.
                textView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            }
        });
    }

    protected void buttonClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_reset) {
            // 重置
            tvTimeBegin.setText("");
            tvTimeEnd.setText("");
            rgBillType.clearCheck();
            mAdapter.setSelectedCompCode(null);
        } else if (vid == R.id.tv_confirm) {
            // 搜索关闭,
            ArrayList<WbzkListFilter> result = new ArrayList<>();

            // 时间
            String time_begin = tvTimeBegin.getText().toString().trim();
            String time_end = tvTimeEnd.getText().toString().trim();
            // Exactly one of the two dates filled in is rejected; both empty means no time filter.
            if (TextUtils.isEmpty(time_begin) && !TextUtils.isEmpty(time_end) || !TextUtils.isEmpty(time_begin) && TextUtils.isEmpty(time_end)) {
                showError("请选择开始时间/结束时间");
                return;
            }
            long value = getDurationBetween2Date(time_begin, time_end);
            // A positive difference means begin is after end. Equal dates give 0 and pass.
            if (value > 0) {
                showError("开始时间不能大于结束时间");
                return;
            }
            // Reached with both dates filled or both empty, so a time filter is only added when
            // both are set.
            if (!TextUtils.isEmpty(time_begin) && !TextUtils.isEmpty(time_end)) {
                WbzkListFilter f = new WbzkListFilter();
                f.isTime = true;
                f.beginTime = time_begin;
                f.endTime = time_end;
                result.add(f);
            }

            // 工单类型
            int type_id = rgBillType.getCheckedRadioButtonId();
            // -1 is RadioGroup's value for no checked button.
            if (type_id != -1) {
                WbzkListFilter f = new WbzkListFilter();
                f.isBillType = true;
                // Types map to "0", "1" and "2". onInitView maps them back, and treats any other
                // value as the third type.
                if (type_id == R.id.rb_type_1) {
                    f.billType = "0";
                } else if (type_id == R.id.rb_type_2) {
                    f.billType = "1";
                } else if (type_id == R.id.rb_type_3) {
                    f.billType = "2";
                }
                result.add(f);
            }

            // 部门选中
            CompCopy selectCompCode = mAdapter.getSelectedCompCode();
            if (selectCompCode != null) {
                WbzkListFilter f = new WbzkListFilter();
                f.isCompCode = true;
                f.compCopy = selectCompCode;
                result.add(f);
            }

            // The list is returned under the same "filter" key that getFilterParams reads from the
            // arguments.
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("filter", result);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    /**
     * Returns begin minus end in milliseconds, parsed in the default time zone. For example, begin
     * one day after end gives 86,400,000. Returns 0 when either string is empty.
     */
    public static long getDurationBetween2Date(String startDateString, String endDateString) {
        if (!TextUtils.isEmpty(startDateString) && !TextUtils.isEmpty(endDateString)) {

            long diff = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {
                Date begin = sdf.parse(startDateString);
                Date end = sdf.parse(endDateString);
                diff = (begin.getTime() - end.getTime());
            } catch (ParseException e) {
                // On a parse failure diff is still 0, so the caller's order check passes.
                e.printStackTrace();
            }
            return diff;
        } else {
            return 0;
        }
    }

    @Override
    protected void onInitView(View rootView) {
        tvTimeBegin = rootView.findViewById(R.id.tv_time_begin);
        tvTimeEnd = rootView.findViewById(R.id.tv_time_end);
        rgBillType = rootView.findViewById(R.id.rg_bill_type);
        rvComp = rootView.findViewById(R.id.rv_comp);

        // All three buttons share radioClick so that a tap on the checked one can clear the group.
        rootView.findViewById(R.id.rb_type_1).setOnClickListener(this::radioClick);
        rootView.findViewById(R.id.rb_type_2).setOnClickListener(this::radioClick);
        rootView.findViewById(R.id.rb_type_3).setOnClickListener(this::radioClick);

        tvTimeBegin.setOnClickListener(view -> setupTime((TextView) view));
        tvTimeEnd.setOnClickListener(view -> setupTime((TextView) view));

        rootView.findViewById(R.id.tv_reset).setOnClickListener(this::buttonClick);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this::buttonClick);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rvComp.setLayoutManager(flowLayoutManager);
        int dp16 = SmartUtil.dp2px(16);
        rvComp.addItemDecoration(new SimpleItemDecoration(0, dp16, 0, dp16));
        mAdapter = new WbzkBillFilterCompListItemAdapter(R.layout.item_wbzk_filter_comp_code);
        mAdapter.bindToRecyclerView(rvComp);

        ArrayList<WbzkListFilter> filters = getFilterParams();
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                WbzkListFilter f = filters.get(i);
                if (f.isTime) {
                    tvTimeBegin.setText(StringUtils.ifNull(f.beginTime, ""));
                    tvTimeEnd.setText(StringUtils.ifNull(f.endTime, ""));
                } else if (f.isBillType) {
                    int id;
                    if ("0".equals(f.billType)) {
                        id = R.id.rb_type_1;
                    } else if ("1".equals(f.billType)) {
                        id = R.id.rb_type_2;
                    } else {
                        id = R.id.rb_type_3;
                    }
                    // check fires no handler here, because the checked-change listener is attached
                    // only at the end of onInitView; a restored type therefore does not count as a
                    // new selection.
                    rgBillType.check(id);
                } else if (f.isCompCode) {
                    // Only remembered here; see updateData.
                    mSelectedCompCode = f.compCopy;
                }
            }
        }
        // Attached last so restoring the type above cannot set mTypeChanged.
        rgBillType.setOnCheckedChangeListener((group, checkedId) -> mTypeChanged = true);
    }

    private ArrayList<WbzkListFilter> getFilterParams() {
        return getArguments().getParcelableArrayList("filter");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wbzk_bill_filter;
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    @Override
    public void setCallback(WbzkBillListFilterController.WbzkBillListFilterCallback callback) {
        mCallback = callback;
    }

    @Override
    public void updateData(List<CompCopy> newData) {
        // The new list is loaded first, then the stored department is reselected, so a filter
        // restored in onInitView shows as selected.
        mAdapter.setNewData(newData);
        mAdapter.setSelectedCompCode(mSelectedCompCode);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_reset) {
        } else if (id == R.id.tv_confirm) {
        }
    }
}
