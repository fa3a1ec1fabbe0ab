/*
 * Collects a search filter and returns it to the launching fragment as an activity result. The
 * options sit in three rows (type, date, state). In each row the chosen option is marked by
 * disabling its view and enabling the others, and setSelected copies that view's label and tag
 * code into mFilter. onCreate sets default codes, then reapplies any filter passed to launch by
 * using each code as an index into its row array. Confirm copies the typed text into mFilter and
 * hands it back with RESULT_OK. Reset re-enables every option and clears the filter.
 */
package com.welvitix.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.finance.bean.Filter;

public class SearchActivity extends AppCompatActivity {

    public static final String SEARCH_FILTER = "searchFilter";
    public static final String SEARCH_TYPE = "searchType";

    public static final int SEARCH_EXPENSE = 1;
    public static final int SEARCH_LEND = 2;
    public static final int SEARCH_TODO = 3;

    EditText    mEditText;
    TextView    mRange;
    TextView    mTypeAll;
    TextView    mtTypeDaily;
    TextView    mTypeProj;
    TextView    mDateOneMonth;
    TextView    mDateThreeMonth;
    TextView    mDateSixMonth;
    TextView    mStateNoSubmit;
    TextView    mStateChecking;
    TextView    mStateChecked;

    Filter  mFilter = new Filter();
    private TextView[]  typeViews;
    private TextView[]  dateViews;
    private TextView[]  stateViews;

    /**
     * Starts the screen for a result with request code 100, so the fragment's onActivityResult
     * gets the chosen filter under SEARCH_FILTER. searchType picks the label shown in mRange.
     */
    public static void launch(Fragment fragment, Filter filter, int searchType) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER, filter);
        bundle.putInt(SEARCH_TYPE, searchType);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 100);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oes_activity_search);

        mEditText = findViewById(R.id.searchText);
        mRange = findViewById(R.id.range);
        mTypeAll = findViewById(R.id.typeAll);
        mtTypeDaily = findViewById(R.id.typeDaily);
        mTypeProj = findViewById(R.id.typeProj);
        mDateOneMonth = findViewById(R.id.dateOneMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateSixMonth = findViewById(R.id.dateSixMonth);
        mStateNoSubmit = findViewById(R.id.stateNoSubmit);
        mStateChecking = findViewById(R.id.stateChecking);
        mStateChecked = findViewById(R.id.stateChecked);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.typeAll).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.typeDaily).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.typeProj).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateNoSubmit).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateChecking).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateChecked).setOnClickListener(this::onSearchItemClick);

        // Each array's order must match the tag codes of its views, because onCreate indexes these
        // arrays with the parsed codes.
        typeViews = new TextView[]{mTypeAll, mtTypeDaily, mTypeProj};
        dateViews = new TextView[]{mDateOneMonth, mDateThreeMonth, mDateSixMonth};
        stateViews = new TextView[]{mStateNoSubmit, mStateChecking, mStateChecked};

        // Defaults go in before the extras are read. With no extras or no filter they stay, but no
        // view is marked as chosen.
        mFilter.setBillType(1);
        mFilter.setTypeCode("0");
        mFilter.setDateCode("1");
        mFilter.setStateCode("2");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            Filter filter = (Filter) bundle.getSerializable(SEARCH_FILTER);
            int searchType = bundle.getInt(SEARCH_TYPE);
            // Any other searchType, including the 0 that getInt returns when the key is missing,
            // leaves mRange with its layout text.
            switch (searchType) {
                case SEARCH_EXPENSE:
                    mRange.setText("报销单");
                    break;
                case SEARCH_LEND:
                    mRange.setText("借款单");
                    break;
                case SEARCH_TODO:
                    mRange.setText("审批");
                    break;
            }
            if (null != filter) {
                String typeCode = filter.getTypeCode();
                String dateCode = filter.getDateCode();
                String stateCode = filter.getStateCode();
                String text = filter.getText();

                if (!TextUtils.isEmpty(typeCode)) {
                    // The code must parse to 0, 1 or 2. Any other value throws
                    // NumberFormatException or ArrayIndexOutOfBoundsException. For example,
                    // typeCode "1" selects mtTypeDaily through setSelected, which also writes that
                    // view's own label and tag back into mFilter.
                    setSelected(typeViews[Integer.parseInt(typeCode)]);
                }

                if (!TextUtils.isEmpty(dateCode)) {
                    setSelected(dateViews[Integer.parseInt(dateCode)]);
                }

                if (!TextUtils.isEmpty(stateCode)) {
                    setSelected(stateViews[Integer.parseInt(stateCode)]);
                }

                mEditText.setText(text);
            }
        }
    }

    /**
     * After a reset no option in any row is disabled, so none looks chosen until the user taps
     * one.
     */
    private void init() {
        clearSearch(typeViews);
        clearSearch(dateViews);
        clearSearch(stateViews);
        mFilter.clear();
        mEditText.setText("");
    }

    private void clearSearch(TextView[] views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setEnabled(true);
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onResetClick(View view) {
        init();
    }

    /**
     * The returned filter is this activity's own mFilter, so it carries the defaults and every
     * option chosen on screen, plus the current text.
     */
    public void onConfirmClick(View view) {
        mFilter.setText(mEditText.getText().toString());
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER, mFilter);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Clicks from views that are not TextViews are ignored.
     */
    public void onSearchItemClick(View view) {
        TextView textView = null;
        if (view instanceof TextView) {
            textView = (TextView) view;
        }

        if (null != textView) {
            setSelected(textView);
        }
    }

    /**
     * Finds the row from the view id, stores the view's label and tag code in the matching mFilter
     * fields, then makes it the only disabled view in that row. For example, a dateSixMonth view
     * with tag "2" sets the date code to "2", disables dateSixMonth and enables dateOneMonth and
     * dateThreeMonth.
     */
    private void setSelected(TextView textView) {
        int id = textView.getId();
        String text = textView.getText().toString();
        // Each option view needs a tag in the layout. A null tag makes toString throw here.
        String code = textView.getTag().toString();
        TextView[] views = null;
        if (id == R.id.typeAll || id == R.id.typeDaily || id == R.id.typeProj) {
            views = typeViews;
            mFilter.setType(text);
            mFilter.setTypeCode(code);
        } else if (id == R.id.dateOneMonth || id == R.id.dateThreeMonth || id == R.id.dateSixMonth) {
            views = dateViews;
            mFilter.setDate(text);
            mFilter.setDateCode(code);
        } else if (id == R.id.stateNoSubmit || id == R.id.stateChecking || id == R.id.stateChecked) {
            views = stateViews;
            mFilter.setState(text);
            mFilter.setStateCode(code);
        }
        // The filter fields are written even when the view is already disabled; only the
        // re-enabling of the other views in the row is skipped. An id outside all three rows
        // leaves views null and changes nothing.
        if (null != views && textView.isEnabled()) {
            textView.setEnabled(false);
            for (TextView view : views) {
                if (view.getId() != textView.getId()) {
                    view.setEnabled(true);
                }
            }
        }
    }
}
