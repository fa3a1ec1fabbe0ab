/*
 * Lets the user build a lend search filter from three picker groups: date checkboxes, state
 * checkboxes and a free-text field, plus a project chosen on a separate selection screen. Each
 * group acts as a radio group that can also be left empty. A Filter passed in through the intent
 * is shown again on open. Checkbox clicks write their label and tag straight into mFilter, and the
 * project is written when the selection screen returns. The text field is read only on confirm.
 * Confirm publishes the filter on the application event bus instead of returning an activity
 * result, so listeners must subscribe to LendSearchEvent.
 */
package com.welvitix.finance.erp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.http.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

public class LendSearchActivity extends AppCompatActivity {
    public static final String SEARCH_FILTER = "searchFilter";

    /**
     * 打开该页面
     */
    public static void launch(Fragment fragment, Filter filter) {
        Intent intent = new Intent(fragment.getActivity(), LendSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER, filter);
        intent.putExtras(bundle);
        // Started without a result; the chosen filter reaches the caller only through the
        // LendSearchEvent posted in onConfirmClick.
        fragment.startActivity(intent);
    }

    CheckBox mDateOneMonth;
    CheckBox mDateThreeMonth;
    CheckBox mDateSixMonth;

    CheckBox cbFinish;
    CheckBox cbDoing;
    CheckBox cbWaitSend;
    CheckBox cbEnd;
    CheckBox cbNew;
    CheckBox cbAll;

    TextView tvProjCode;

    EditText mEditText;

    /**
     * Replaced by the incoming Filter when one is passed, so edits then go into that deserialized
     * object rather than this default.
     */
    Filter mFilter = new Filter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lend_search);
        tvProjCode = findViewById(R.id.tv_proj_code);

        mEditText = findViewById(R.id.searchText);
        mDateOneMonth = findViewById(R.id.dateOneMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateSixMonth = findViewById(R.id.dateSixMonth);
        cbFinish = findViewById(R.id.cb_finish);
        cbDoing = findViewById(R.id.cb_doing);
        cbDoing = findViewById(R.id.cb_doing);
        cbWaitSend = findViewById(R.id.cb_wait_send);
        cbEnd = findViewById(R.id.cb_end);
        cbNew = findViewById(R.id.cb_new);
        cbAll = findViewById(R.id.cb_all);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.rl_proj_code).setOnClickListener(this::onProjCodeClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_finish).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_doing).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_wait_send).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_end).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_new).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_all).setOnClickListener(this::onSearchItemClick);
        // Array order matters: onCreate indexes these arrays with the stored date and state codes,
        // so each box's tag must equal its position here; for example stateCode "2" selects
        // cbWaitSend.
        dateViews = new CheckBox[]{mDateOneMonth, mDateThreeMonth, mDateSixMonth};
        stateViews = new CheckBox[]{cbFinish, cbDoing, cbWaitSend, cbEnd, cbNew, cbAll};


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra or a null filter leaves the default empty Filter and an untouched
            // form.
            Filter filter = (Filter) bundle.getSerializable(SEARCH_FILTER);
            if (filter != null) {
                mFilter = filter;
                String dateCode = filter.getDateCode();
                String stateCode = filter.getStateCode();
                String text = filter.getText();
                String proj = filter.getProj();

                if (!TextUtils.isEmpty(dateCode)) {
                    // The date code is parsed as an array index, so it must be a decimal between 0
                    // and 2; for example "1" checks mDateThreeMonth.
                    CheckBox cb = dateViews[Integer.parseInt(dateCode)];
                    cb.setChecked(true);
                }
                if (!TextUtils.isEmpty(stateCode)) {
                    // Same rule for the state code, which must be between 0 and 5 to match
                    // stateViews.
                    CheckBox cb = stateViews[Integer.parseInt(stateCode)];
                    cb.setChecked(true);
                }

                // The project field shows only the stored display name; the project code stays in
                // mFilter and is not shown.
                mEditText.setText(text);
                tvProjCode.setText(proj);
            }
        }
    }

    /**
     * Assigned in onCreate, so init and setSelected may run only after onCreate has finished.
     */
    private CheckBox[] dateViews;
    private CheckBox[] stateViews;

    /**
     * Resets the view and the filter together so they stay in step; without mFilter.clear() the
     * next confirm would still send the old date, state and project.
     */
    private void init() {
        clearSearch(dateViews);
        clearSearch(stateViews);
        mFilter.clear();
        mEditText.setText("");
        tvProjCode.setText("");
    }

    private void clearSearch(CheckBox[] views) {
        for (int i = 0; i < views.length; i++) {
            CheckBox cb = views[i];
            cb.setChecked(false);
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onResetClick(View view) {
        init();
    }

    /**
     * Opens the shared selection screen for a project list fetched from the server; the answer
     * comes back in onActivityResult under request code 1.
     */
    public void onProjCodeClick(View v) {
        CommonSelectionParam params = new CommonSelectionParam();
        RequestParam requestParam = new RequestParam();
        PreferenceHelper ph = PreferenceHelper.getInstance();
        requestParam.addParam("compCode", ph.getCompCopy().getCompCode())
                .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
        params.params = requestParam;
        params.textField = "value";
        // Must match the requestCode check in onActivityResult, or the chosen project is ignored.
        params.requestCode = 1;
        params.uiTitle = "请选择预算项目";
        params.url = ServerConfig.getInstance().getFullRootUrl() + "/getSysDeptForFunc";
        CommonSelectionActivity.launchForResult(this, params);
    }

    public void onConfirmClick(View view) {
        // The typed text is copied only here, while date, state and project were already written
        // into mFilter as they were chosen.
        mFilter.setText(mEditText.getText().toString());
        FinanceApplication.getEventBus().post(new Event.LendSearchEvent(mFilter));

        finish();
    }

    public void onSearchItemClick(View v) {
        CheckBox view = null;
        if (v instanceof CheckBox) {
            view = (CheckBox) v;
        }
        if (view != null) {
            setSelected(view);
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here is the new
     * state. Checking a box stores its label as date or state and its tag as the code; unchecking
     * it stores "" in both. For example, tapping dateSixMonth while dateOneMonth is checked sets
     * the date to the six-month label and its tag, then unchecks dateOneMonth.
     */
    private void setSelected(CheckBox view) {
        int id = view.getId();
        // The label is stored as the display value for both date and state boxes, despite the
        // variable name.
        String date = view.getText().toString();
        // Every wired checkbox needs a tag, since its string form becomes the stored code.
        String code = view.getTag().toString();

        CheckBox[] views = null;
        if (id == R.id.dateOneMonth) {
            views = dateViews;
            mFilter.setDate(view.isChecked() ? date : "");
            mFilter.setDateCode(view.isChecked() ? code : "");
        } else if (id == R.id.dateThreeMonth) {
            views = dateViews;
            mFilter.setDate(view.isChecked() ? date : "");
            mFilter.setDateCode(view.isChecked() ? code : "");
        } else if (id == R.id.dateSixMonth) {
            views = dateViews;
            mFilter.setDate(view.isChecked() ? date : "");
            mFilter.setDateCode(view.isChecked() ? code : "");
        } else if (id == R.id.cb_finish) {
            views = stateViews;
            mFilter.setState(view.isChecked() ? date : "");
            mFilter.setStateCode(view.isChecked() ? code : "");
        } else if (id == R.id.cb_doing) {
            views = stateViews;
            mFilter.setState(view.isChecked() ? date : "");
            mFilter.setStateCode(view.isChecked() ? code : "");
        } else if (id == R.id.cb_wait_send) {
            views = stateViews;
            mFilter.setState(view.isChecked() ? date : "");
            mFilter.setStateCode(view.isChecked() ? code : "");
        } else if (id == R.id.cb_end) {
            views = stateViews;
            mFilter.setState(view.isChecked() ? date : "");
            mFilter.setStateCode(view.isChecked() ? code : "");
        } else if (id == R.id.cb_new) {
            views = stateViews;
            mFilter.setState(view.isChecked() ? date : "");
            mFilter.setStateCode(view.isChecked() ? code : "");
        } else if (id == R.id.cb_all) {
            views = stateViews;
            mFilter.setState(view.isChecked() ? date : "");
            mFilter.setStateCode(view.isChecked() ? code : "");
        }
        if (views != null) {
            Log.e("check", view.isChecked() + "");
            // Only a newly checked box clears its siblings; setChecked does not fire onClick, so
            // the siblings' values are not written back into mFilter.
            if (view.isChecked()) {
                for (CheckBox v : views) {
                    if (v.getId() != view.getId()) {
                        v.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result_extra");
                JSONObject jsonObject = null;
                // An empty result or unparsable JSON leaves jsonObject null and ends with the
                // toast below, so the filter keeps its earlier project.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObject == null) {
                    Toast.makeText(this, "选值错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing "value" key falls back to a placeholder name, while a missing "keys"
                // key gives an empty project code.
                String value = jsonObject.optString("value", "无名称");
                String keys = jsonObject.optString("keys");
                mFilter.setProj(value);
                mFilter.setProjCode(keys);

                tvProjCode.setText(value);
            }
        }
    }
}
