/*
 * Lets the user build an expense search from a text box and three checkbox groups (type, date
 * range, state), each kept to one checked box. onCreate looks up the views and wires every button
 * and box. If launch passed a Filter, onCreate adopts that object as mFilter and checks one box
 * per group, using each stored code as an index into the group's array. Each box click writes the
 * box's text and tag into mFilter at once. Reset clears boxes, filter and text; confirm adds the
 * text and posts the filter in a SearchEvent on the application event bus.
 */
package com.welvitix.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.event.EventObjects;

public class ExpenseSearchActivity extends AppCompatActivity {

    /**
     * Extras key shared by launch, which writes the Filter, and onCreate, which reads it back.
     */
    public static final String SEARCH_FILTER = "searchFilter";

    EditText mEditText;

    TextView mTypeLabel;
    CheckBox mTypeAll;
    CheckBox mTypeTravel;
    CheckBox mTypeReserve;
    CheckBox mTypeOther;

    CheckBox mDateOneMonth;
    CheckBox mDateThreeMonth;
    CheckBox mDateSixMonth;

    CheckBox mStateNoSubmit;
    CheckBox mStateChecking;
    CheckBox mStateChecked;
    private CheckBox[] typeViews,dateViews,stateViews;

    /**
     * Starts as a fresh Filter and is replaced in onCreate by the incoming filter, if any; clicks
     * mutate it in place and confirm posts this same object.
     */
    Filter mFilter = new Filter();

    /**
     * Uses startActivity rather than a result request; the chosen filter comes back only through
     * the SearchEvent posted on confirm.
     */
    public static void launch(Fragment fragment, Filter filter) {
        Intent intent = new Intent(fragment.getActivity(), ExpenseSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER,filter);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oes_activity_expense_search);
        mEditText = findViewById(R.id.searchText);
        mTypeLabel = findViewById(R.id.typeLabel);
        mTypeAll = findViewById(R.id.typeAll);
        mTypeTravel = findViewById(R.id.typeTravel);
        mTypeReserve = findViewById(R.id.typeReserve);
        mTypeOther = findViewById(R.id.typeOther);
        mDateOneMonth = findViewById(R.id.dateOneMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateSixMonth = findViewById(R.id.dateSixMonth);
        mStateNoSubmit = findViewById(R.id.stateNoSubmit);
        mStateChecking = findViewById(R.id.stateChecking);
        mStateChecked = findViewById(R.id.stateChecked);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);

        // All nine filter boxes share one handler, which works out the group from the view id.
        findViewById(R.id.typeAll).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.typeTravel).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.typeReserve).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.typeOther).setOnClickListener(this::onSearchItemClick);

        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);

        findViewById(R.id.stateNoSubmit).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateChecking).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateChecked).setOnClickListener(this::onSearchItemClick);

        // Restoring depends on this order, because a stored code is read as an index. A box is
        // restored only if its tag string equals its position here, e.g. tag "1" for mTypeTravel.
        typeViews = new CheckBox[] {mTypeAll,mTypeTravel,mTypeReserve,mTypeOther};
        dateViews = new CheckBox[] {mDateOneMonth,mDateThreeMonth,mDateSixMonth};
        stateViews = new CheckBox[] {mStateNoSubmit,mStateChecking,mStateChecked};


        // Extras are absent when the activity is started without launch; then nothing is checked
        // and mFilter keeps its fresh Filter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Filter filter = (Filter) bundle.getSerializable(SEARCH_FILTER);
            if (filter != null) {
                mFilter = filter;
                String typeCode = filter.getTypeCode();
                String dateCode = filter.getDateCode();
                String stateCode = filter.getStateCode();
                String text = filter.getText();

                // typeCode must be a decimal index from 0 to 3; any other non-empty value makes
                // parseInt or the array access throw while the screen is created.
                if (!TextUtils.isEmpty(typeCode))
                    typeViews[Integer.parseInt(typeCode)].setChecked(true);

                if (!TextUtils.isEmpty(dateCode))
                    dateViews[Integer.parseInt(dateCode)].setChecked(true);
                if (!TextUtils.isEmpty(stateCode))
                    stateViews[Integer.parseInt(stateCode)].setChecked(true);

                mEditText.setText(text);
            }
        }
    }

    /**
     * Reset for the Reset button: unchecks every group, clears the existing mFilter object rather
     * than replacing it, and empties the text box.
     */
    private void init() {
        clearSearch(typeViews);
        clearSearch(dateViews);
        clearSearch(stateViews);

        mFilter.clear();

        mEditText.setText("");
    }

    private void clearSearch(CheckBox[] checkBoxes) {
        for (int i = 0;i < checkBoxes.length;i ++) {
            checkBoxes[i].setChecked(false);
        }
    }

    public void onCancelClick(View v) {
        finish();
    }

    public void onResetClick(View v) {
        init();
    }

    public void onConfirmClick(View v) {
        // finish only schedules closing, so the lines below still run and the posted event carries
        // the current text.
        finish();

        mFilter.setText(mEditText.getText().toString());
        FinanceApplication.getEventBus().post(new EventObjects.SearchEvent(mFilter));
    }

    /**
     * Views that aren't CheckBoxes are ignored.
     */
    public void onSearchItemClick(View v) {
        CheckBox checkBox = null;
        if (v instanceof CheckBox) {
            checkBox = (CheckBox)v;
        }

        if (checkBox != null ) {
            setSelected(checkBox);
        }
    }

    /**
     * Runs from the click listener after the CheckBox has already toggled, so isChecked gives the
     * new state. Every box needs a tag, since getTag().toString() is called on it.
     */
    private void setSelected(CheckBox checkBox) {

        int id = checkBox.getId();
        String title = checkBox.getText().toString();
        String tag = checkBox.getTag().toString();

        CheckBox[] checkBoxes = null;
        // Checking a box stores its label and tag, e.g. checking mTypeTravel with tag "1" sets
        // type to its text and typeCode to "1". Unchecking it sets both to the empty string.
        if (id == R.id.typeAll || id == R.id.typeTravel || id == R.id.typeReserve || id == R.id.typeOther) {
            checkBoxes = typeViews;
            mFilter.setType(checkBox.isChecked() ? title : "");
            mFilter.setTypeCode(checkBox.isChecked() ? tag : "");
        } else if (id == R.id.dateOneMonth || id == R.id.dateThreeMonth || id == R.id.dateSixMonth) {
            checkBoxes = dateViews;
            mFilter.setDate(checkBox.isChecked() ? title : "");
            mFilter.setDateCode(checkBox.isChecked() ? tag : "");
        } else if (id == R.id.stateNoSubmit || id == R.id.stateChecking || id == R.id.stateChecked) {
            checkBoxes = stateViews;
            mFilter.setState(checkBox.isChecked() ? title : "");
            mFilter.setStateCode(checkBox.isChecked() ? tag : "");
        }

        if (checkBoxes != null) {
            // Logs the new checked state at error level under the tag "check".
            Log.e("check", checkBox.isChecked() + "");
            // Only one box per group may stay checked
            if (checkBox.isChecked()) {
                // setChecked on the other boxes fires none of their click listeners, so the filter
                // keeps the values just written for the clicked box.
                for (CheckBox item : checkBoxes) {
                    if (item.getId() != checkBox.getId()) {
                        item.setChecked(false);
                    }
                }
            }
        }
    }
}
