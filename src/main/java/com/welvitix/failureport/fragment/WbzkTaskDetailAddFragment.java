/*
 * Collects one new maintenance task step from a form and returns it to the launching activity as
 * its result. onInitView binds six text fields, puts value caps on the delay, planned-cost and
 * actual-cost fields, and wires the confirm button to onViewClicked. onViewClicked checks the
 * required fields and compares the order number with the "ids" list in the fragment arguments. If
 * all checks pass, it builds a MaintTaskStep, puts it under the "mts" extra with RESULT_OK and
 * finishes the activity.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.failureport.controller.WbzkTaskDetailAddController;
import com.welvitix.failureport.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;

public class WbzkTaskDetailAddFragment
        extends BaseLazyFragment<WbzkTaskDetailAddController.WbzkTaskDetailAddUi>
        implements WbzkTaskDetailAddController.WbzkTaskDetailAddUi {

    EditText    etOrder;
    EditText    etTitle;
    EditText    etPlanDelay;
    EditText    etPlanMoney;
    EditText    etActualCost;
    EditText    etDesc;

    private WbzkTaskDetailAddController.WbzkTaskDetailAddCallback mCallback;

    @Override
    protected void onInitView(View rootView) {
        etOrder = (EditText) rootView.findViewById(R.id.et_order);
        etTitle = (EditText) rootView.findViewById(R.id.et_title);
        etPlanDelay = (EditText) rootView.findViewById(R.id.et_plan_delay);
        etPlanMoney = (EditText) rootView.findViewById(R.id.et_plan_money);
        etActualCost = (EditText) rootView.findViewById(R.id.et_actual_cost);
        etDesc = (EditText) rootView.findViewById(R.id.et_desc);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onViewClicked());
        // Each numeric field gets its own watcher instance, because each watcher keeps the text
        // from before the latest edit.
        etPlanDelay.addTextChangedListener(new PlanDelayWatcher(etPlanDelay));
        etPlanMoney.addTextChangedListener(new PlanMoneyWatcher(etPlanMoney));
        EditTextUtils.setOnFocusChangeListener(etPlanMoney);
        etActualCost.addTextChangedListener(new ActualCostWatcher(etActualCost));
        EditTextUtils.setOnFocusChangeListener(etActualCost);
    }

    //执行延迟数量限制watcher
    class PlanDelayWatcher extends InputNumberLimitWatcher {
        /**
         * Text as it stood just before the current edit, kept so that an edit pushing the value
         * past the cap can be undone.
         */
        private String value;
        public PlanDelayWatcher(EditText editText) {
            // Both numbers go to the base limit watcher as they are; this subclass only adds an
            // upper bound on the parsed value.
            super(editText, 5, 1);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            value = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // An empty field is let through because there is nothing to parse.
            if (TextUtils.isEmpty(s.toString())) {
                return;
            }

            // Example: with 99999 in the field, typing another 9 gives 999999, which is above
            // 99999, so the field is reset to the saved 99999. The setText call fires this watcher
            // again on the restored text, which is within the cap, so the text is left alone.
            if (Double.parseDouble(StringUtils.getMoney(s.toString())) > 99999d) {
                mEditText.setText(value);
            }
        }
    }

    //计划费用限制watcher
    class PlanMoneyWatcher extends InputNumberLimitWatcher {
        private String value;
        public PlanMoneyWatcher(EditText editText) {
            // Same undo-on-overflow scheme as PlanDelayWatcher, with a cap of 999999999 and
            // different base limits.
            super(editText, 9, 2);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            value = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (TextUtils.isEmpty(s.toString())) {
                return;
            }

            // The value StringUtils.getMoney returns is what gets compared, so 999999999 itself is
            // accepted and anything that parses above it is rolled back.
            if (Double.parseDouble(StringUtils.getMoney(s.toString())) > 999999999d) {
                mEditText.setText(value);
            }
        }
    }

    //实际费用限制watcher
    class ActualCostWatcher extends InputNumberLimitWatcher {
        private String value;
        public ActualCostWatcher(EditText editText) {
            // Same limits and cap as PlanMoneyWatcher, applied to the actual-cost field.
            super(editText, 9, 2);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            value = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (TextUtils.isEmpty(s.toString())) {
                return;
            }

            if (Double.parseDouble(StringUtils.getMoney(s.toString())) > 999999999d) {
                mEditText.setText(value);
            }
        }
    }

    @Override
    public void showError(String info) {
        ToastUtil.showToast(mActivity, info);
    }

    @Override
    public void setCallback(WbzkTaskDetailAddController.WbzkTaskDetailAddCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wbzk_bill_detail_add;
    }

    /**
     * Runs on confirm. It trims all six fields, requires order number, title and description,
     * rejects an order number already in use, then returns the new step to the caller.
     */
    public void onViewClicked() {
        final String num = etOrder.getText().toString().trim();
        final String title = etTitle.getText().toString().trim();
        final String planHous = etPlanDelay.getText().toString().trim();
        final String planCost = etPlanMoney.getText().toString().trim();
        final String realCost = etActualCost.getText().toString().trim();
        final String desc = etDesc.getText().toString().trim();

        // Checks stop at the first failure, so each tap shows at most one error toast: order
        // number first, then title, then description.
        if (TextUtils.isEmpty(num)) {
            showError("序号不能为空");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            showError("项目不能为空");
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            showError("描述不能为空");
            return;
        }

        // 验证当前的数据
        final ArrayList<String> previousValue = getArguments().getStringArrayList("ids");

        // With no "ids" argument the duplicate check is skipped. Matching is exact on the trimmed
        // text: with ids [1, 2], entering 2 is rejected but 02 is accepted.
        if (previousValue != null) {
            if (previousValue.contains(num)) {
                showError("序号不能重复");
                return;
            }
        }

        WbzkTaskDetailResp.MaintTaskStep mts = new WbzkTaskDetailResp.MaintTaskStep();
        mts.orderNote = num;
        mts.stepDesc = desc;
        mts.srcBilltype = null;
        // Optional fields left blank are stored as null rather than as empty strings.
        mts.actualCost = TextUtils.isEmpty(realCost) ? null : realCost;
        mts.itemTitle = title;
        mts.planCost = TextUtils.isEmpty(planCost) ? null : planCost;
        mts.planHours = TextUtils.isEmpty(planHous) ? null : planHous;
        //默认合格
        mts.stepResult = "pass";

        Intent intent = new Intent();
        // Passing MaintTaskStep as an extra requires it to be Serializable or Parcelable; the
        // caller reads it back under the key "mts".
        intent.putExtra("mts", mts);
        // The result is set before finish so the launching screen receives RESULT_OK together with
        // the step.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
