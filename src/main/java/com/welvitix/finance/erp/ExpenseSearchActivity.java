/*
 * Shows the expense search filter screen. It restores any Filter passed by the caller, lets the
 * user pick one date range and one state and enter text, and picks a budget project on a selection
 * screen. It writes each choice into a single Filter as the choice is made. Tapping confirm posts
 * that Filter on the shared event bus and closes the screen, instead of returning an activity
 * result. The project choice comes back through onActivityResult under request code 1.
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

/**
 * Function: 费用查询Activity
 */

public class ExpenseSearchActivity extends AppCompatActivity {

    /**
     * Extras key under which the caller's Filter arrives.
     */
    public static final String SEARCH_FILTER = "searchFilter";

    CheckBox mDateOneMonth, mDateThreeMonth, mDateSixMonth;
    CheckBox cbFinish, cbDoing, cbWaitSend, cbEnd, cbNew, cbAll;
    TextView tvProjCode;
    EditText mEditText;
    /**
     * Starts empty and is replaced by the caller's Filter when one is passed. Every selection
     * handler writes into this object.
     */
    Filter mFilter = new Filter();
    /**
     * The array order matters. A stored dateCode or stateCode is parsed as an index into these
     * arrays when the screen is reopened.
     */
    private CheckBox[] dateViews, stateViews;

    /**
     * Started with startActivity, not for a result. The chosen filter comes back only through the
     * event posted on confirm.
     */
    public static void launch(Fragment fragment, Filter filter) {
        Intent intent = new Intent(fragment.getActivity(), ExpenseSearchActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(SEARCH_FILTER, filter);
        intent.putExtras(args);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lend_search);

        tvProjCode = (TextView) findViewById(R.id.tv_proj_code);
        mEditText = (EditText) findViewById(R.id.searchText);

        mDateOneMonth = (CheckBox) findViewById(R.id.dateOneMonth);
        mDateThreeMonth = (CheckBox) findViewById(R.id.dateThreeMonth);
        mDateSixMonth = (CheckBox) findViewById(R.id.dateSixMonth);

        cbFinish = (CheckBox) findViewById(R.id.cb_finish);
        cbDoing = (CheckBox) findViewById(R.id.cb_doing);
        cbWaitSend = (CheckBox) findViewById(R.id.cb_wait_send);
        cbEnd = (CheckBox) findViewById(R.id.cb_end);
        cbNew = (CheckBox) findViewById(R.id.cb_new);
        cbAll = (CheckBox) findViewById(R.id.cb_all);

        // All date and state boxes share one handler, which keeps each group to a single
        // selection.
        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);

        findViewById(R.id.cb_finish).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_doing).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_wait_send).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_end).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_new).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.cb_all).setOnClickListener(this::onSearchItemClick);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.rl_proj_code).setOnClickListener(this::onProjCodeClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);

        // Index 0 is one month and index 2 is six months. For example, a stored dateCode of "2"
        // re-checks mDateSixMonth.
        dateViews = new CheckBox[]{
                mDateOneMonth,
                mDateThreeMonth,
                mDateSixMonth
        };
        // A stored stateCode of "2" re-checks cbWaitSend, and "5" re-checks cbAll.
        stateViews = new CheckBox[]{
                cbFinish,
                cbDoing,
                cbWaitSend,
                cbEnd,
                cbNew,
                cbAll
        };

        // The arrays must be built before this point, because the restore indexes into them.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            Filter filter = (Filter) args.getSerializable(SEARCH_FILTER);
            if (filter != null) {
                mFilter = filter;
                String dateCode = filter.getDateCode();
                String stateCode = filter.getStateCode();
                String text = filter.getText();
                String proj = filter.getProj();

                if (!TextUtils.isEmpty(dateCode)) {
                    // The code must be a numeric string within the array's range. Otherwise
                    // parseInt or the array access throws.
                    int index = Integer.parseInt(dateCode);
                    // Only the checkbox is restored here, because the Filter already holds the
                    // matching text and code.
                    dateViews[index].setChecked(true);
                }

                if (!TextUtils.isEmpty(stateCode)) {
                    int index = Integer.parseInt(stateCode);
                    stateViews[index].setChecked(true);
                }
                mEditText.setText(text);
                tvProjCode.setText(proj);
            }
        }
    }

    /**
     * filter对象初始化
     */
    private void init() {
        clearSearch(dateViews);
        clearSearch(stateViews);

        mFilter.clear();
        mEditText.setText("");
        tvProjCode.setText("");
    }

    private void clearSearch(CheckBox[] boxs) {
        for (int i = 0; i < boxs.length; i++) {
            boxs[i].setChecked(false);
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onResetClick(View view) {
        init();
    }

    /**
     * Builds a project request from the company code and the code of the first copy in the stored
     * company info. At least one copy must exist. The selection screen shows each row's value
     * field.
     */
    public void onProjCodeClick(View view) {
        CommonSelectionParam param = new CommonSelectionParam();
        RequestParam requestParam = new RequestParam();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        requestParam.addParam("compCode", preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode", preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode());

        param.params = requestParam;
        param.textField = "value";
        // Must match the requestCode check in onActivityResult.
        param.requestCode = 1;
        param.uiTitle = "请选择预算项目";
        param.url = ServerConfig.getInstance().getFullRootUrl() + "/getBudgProjects";
        // Launched from this activity, so the result arrives in this class's onActivityResult.
        CommonSelectionActivity.launchForResult(this, param);
    }

    public void onConfirmClick(View view) {
        // Only the search text is copied here. Date, state and project were already written into
        // mFilter as they changed.
        mFilter.setText(mEditText.getText().toString());
        // Subscribers on the shared bus receive the Filter. No activity result is set.
        FinanceApplication.getEventBus().post(new Event.ExpenseSearchEvent(mFilter));
        finish();
    }

    /**
     * Clicks from views that are not CheckBoxes are ignored.
     */
    public void onSearchItemClick(View view) {
        CheckBox checkBox = null;
        if (view instanceof CheckBox) {
            checkBox = (CheckBox) view;
        }
        if (checkBox != null) {
            setSelected(checkBox);
        }
    }

    /**
     * A CheckBox has already toggled when its click listener runs, so isChecked is the new state.
     * When a box is checked, its text and its tag code are stored as the group's value. When it is
     * unchecked, both are set to empty. For example, checking cbDoing with tag "1" sets stateCode
     * to "1" and unchecks the other five state boxes. Every box needs a tag, because getTag is
     * dereferenced.
     */
    private void setSelected(CheckBox checkBox) {
        int id = checkBox.getId();
        String text = checkBox.getText().toString();
        String code = checkBox.getTag().toString();
        CheckBox[] view = null;
        if (id == R.id.dateOneMonth) {
            view = dateViews;
            mFilter.setDate(checkBox.isChecked() ? text : "");
            mFilter.setDateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.dateThreeMonth) {
            view = dateViews;
            mFilter.setDate(checkBox.isChecked() ? text : "");
            mFilter.setDateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.dateSixMonth) {
            view = dateViews;
            mFilter.setDate(checkBox.isChecked() ? text : "");
            mFilter.setDateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.cb_finish) {
            view = stateViews;
            mFilter.setState(checkBox.isChecked() ? text : "");
            mFilter.setStateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.cb_doing) {
            view = stateViews;
            mFilter.setState(checkBox.isChecked() ? text : "");
            mFilter.setStateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.cb_wait_send) {
            view = stateViews;
            mFilter.setState(checkBox.isChecked() ? text : "");
            mFilter.setStateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.cb_end) {
            view = stateViews;
            mFilter.setState(checkBox.isChecked() ? text : "");
            mFilter.setStateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.cb_new) {
            view = stateViews;
            mFilter.setState(checkBox.isChecked() ? text : "");
            mFilter.setStateCode(checkBox.isChecked() ? code : "");
        } else if (id == R.id.cb_all) {
            view = stateViews;
            mFilter.setState(checkBox.isChecked() ? text : "");
            mFilter.setStateCode(checkBox.isChecked() ? code : "");
        }
        if (view != null) {
            Log.e("check", checkBox.isChecked() + "");
            // Unchecking leaves the other boxes alone, so a group can end up with nothing
            // selected.
            if (checkBox.isChecked()) {
                for (CheckBox c : view) {
                    if (c.getId() != checkBox.getId()) {
                        c.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the project selection uses request code 1. Cancelled or failed results leave the
        // Filter unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // data is dereferenced without a check, so a RESULT_OK result must carry an
                // Intent.
                String resultExt = data.getStringExtra("result_extra");
                JSONObject jsonObject = null;
                if (!TextUtils.isEmpty(resultExt)) {
                    try {
                        jsonObject = new JSONObject(resultExt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty or unparsable result shows a toast and returns without touching the
                // Filter or the label.
                if (jsonObject == null) {
                    Toast.makeText(this, "选值错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                //显示编码
                String showCode = jsonObject.optString("value", "无名称");
                //内部编码（只是用于键值返回）
                String innerCode = jsonObject.optString("keys");

                mFilter.setProj(showCode);
                mFilter.setProjCode(innerCode);

                tvProjCode.setText(showCode);
            }
        }
    }
}
