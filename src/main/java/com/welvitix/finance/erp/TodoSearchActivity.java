/*
 * Lets the user set a to-do search filter from one group of three date checkboxes plus a free-text
 * field. A Filter passed in through the intent is shown again on open. A date click writes its
 * label and tag into mFilter at once, while the text is read only on confirm. Confirm returns the
 * filter as an activity result under SEARCH_FILTER, so the launching fragment receives it in
 * onActivityResult with request code 100.
 */
package com.welvitix.finance.erp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.finance.erp.bean.Filter;

public class TodoSearchActivity extends AppCompatActivity {


    public static final String SEARCH_FILTER = "searchFilter";

    /**
     * 打开该页面
     */
    public static void launch(Fragment fragment, Filter filter) {
        Intent intent = new Intent(fragment.getActivity(), TodoSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER, filter);
        intent.putExtras(bundle);
        // The caller should check for request code 100 and RESULT_OK, then read the Filter back
        // under SEARCH_FILTER.
        fragment.startActivityForResult(intent, 100);
    }

    CheckBox mDateOneMonth;
    CheckBox mDateThreeMonth;
    CheckBox mDateSixMonth;

    EditText mEditText;

    Filter mFilter = new Filter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_search);

        mEditText = findViewById(R.id.searchText);
        mDateOneMonth = findViewById(R.id.dateOneMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateSixMonth = findViewById(R.id.dateSixMonth);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);
        dateViews = new CheckBox[]{mDateOneMonth, mDateThreeMonth, mDateSixMonth};


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Filter filter = (Filter) bundle.getSerializable(SEARCH_FILTER);
            if (filter != null) {
                mFilter = filter;
                String dateCode = filter.getDateCode();
                String text = filter.getText();

                if (!TextUtils.isEmpty(dateCode)) {
                    // The stored date code is used as an index, so it must be "0", "1" or "2",
                    // matching the order of dateViews; for example "2" checks mDateSixMonth.
                    CheckBox cb = dateViews[Integer.parseInt(dateCode)];
                    cb.setChecked(true);
                }

                mEditText.setText(text);
            }
        }
    }

    private CheckBox[] dateViews;

    /**
     * Clears both the boxes and mFilter, so a later confirm returns an empty filter with blank
     * text.
     */
    private void init() {
        clearSearch(dateViews);
        mFilter.clear();
        mEditText.setText("");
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

    public void onConfirmClick(View view) {
        mFilter.setText(mEditText.getText().toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Cancel finishes without calling setResult, so only this path returns RESULT_OK with a
        // filter.
        bundle.putSerializable(SEARCH_FILTER, mFilter);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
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
     * isChecked already shows the new state, because the box toggles before the listener runs.
     * Checking a box stores its label and tag in mFilter and unchecks the other two; unchecking it
     * sets both to "". For example, tapping the checked dateOneMonth clears the date, leaving no
     * date group selected.
     */
    private void setSelected(CheckBox view) {
        int id = view.getId();
        String date = view.getText().toString();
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
        }
        if (views != null) {
            Log.e("check", view.isChecked() + "");
            // setChecked on the siblings fires no click, so mFilter keeps only the values of the
            // box just checked.
            if (view.isChecked()) {
                for (CheckBox v : views) {
                    if (v.getId() != view.getId()) {
                        v.setChecked(false);
                    }
                }
            }
        }
    }
}
