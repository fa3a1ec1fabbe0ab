package com.welvitix.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.event.EventObjects;

public class TodoSearchActivity extends AppCompatActivity {

    public static final String SEARCH_FILTER = "searchFilter";

    EditText    mEditText;
    CheckBox mDateOneMonth;
    CheckBox mDateThreeMonth;
    CheckBox mDateSixMonth;

    Filter  mFilter = new Filter();
    private CheckBox[] dateViews;

    /**
     * Uses startActivity, not startActivityForResult, because the filter comes back through the
     * event bus.
     */
    public static void launch(Fragment fragment, Filter filter) {
        Intent intent = new Intent(fragment.getActivity(), TodoSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER, filter);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oes_activity_todo_search);

        mEditText = findViewById(R.id.searchText);
        mDateOneMonth = findViewById(R.id.dateOneMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateSixMonth = findViewById(R.id.dateSixMonth);

        findViewById(R.id.cancel).setOnClickListener(view -> finish());
        findViewById(R.id.reset).setOnClickListener(view -> init());
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);

        dateViews = new CheckBox[]{mDateOneMonth, mDateThreeMonth, mDateSixMonth};

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            Filter filter = (Filter) bundle.getSerializable(SEARCH_FILTER);
            if (null != filter) {
                // The received filter itself becomes mFilter, so reset and confirm act on it.
                mFilter = filter;

                String dateCode = filter.getDateCode();
                String text = filter.getText();

                if (!TextUtils.isEmpty(dateCode)) {
                    // The date code must parse to 0, 1 or 2 to index dateViews. Any other value
                    // throws.
                    dateViews[Integer.parseInt(dateCode)].setChecked(true);
                }

                mEditText.setText(text);
            }
        }
    }

    private void init() {
        clearSearch(dateViews);
        mFilter.clear();
        mEditText.setText("");
    }

    private void clearSearch(CheckBox[] views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setChecked(false);
        }
    }

    public void onConfirmClick(View view) {
        mFilter.setText(mEditText.getText().toString());

        // Subscribers to SearchEvent get this activity's mFilter, including the text just copied
        // in.
        FinanceApplication.getEventBus().post(new EventObjects.SearchEvent(mFilter));
        finish();
    }

    public void onSearchItemClick(View view) {
        CheckBox textView = null;
        if (view instanceof CheckBox) {
            textView = (CheckBox) view;
        }

        if (null != textView) {
            setSelected(textView);
        }
    }

    /**
     * The CheckBox has already toggled its checked state when the click listener runs, so
     * isChecked shows the new state. For example, tapping an unchecked dateThreeMonth with tag "1"
     * stores its label and code "1" and unchecks the other two. Tapping it again unchecks it, and
     * the date and code are set to "", so no date is chosen.
     */
    private void setSelected(CheckBox textView) {
        int id = textView.getId();
        String text = textView.getText().toString();
        String code = textView.getTag().toString();
        CheckBox[] views = null;
        if (id == R.id.dateOneMonth || id == R.id.dateThreeMonth || id == R.id.dateSixMonth) {
            views = dateViews;
            mFilter.setDate(textView.isChecked() ? text : "");
            mFilter.setDateCode(textView.isChecked() ? code : "");
        }
        if (null != views) {
            Log.e("check", textView.isChecked() + "");
            if (textView.isChecked()) {
                for (CheckBox view : views) {
                    if (view.getId() != textView.getId()) {
                        view.setChecked(false);
                    }
                }
            }
        }

    }
}
