/*
 * Lets the user build a loan search from a text box, date and state checkbox groups kept to one
 * checked box each, and a three-column grid of lend types loaded from the server. onCreate wires
 * the views, restores date, state and text from the Filter passed by launch, then starts loading
 * the types. When the load succeeds, the type whose id equals the filter's typeCode is
 * preselected. Confirm copies the text and the grid selection into mFilter, closes the screen and
 * posts the filter in a SearchEvent on the application event bus.
 */
package com.welvitix.finance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.adapter.LendTypeSearchAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.bean.LendType;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.view.GridItemSpaceDecoration;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class LendSearchActivity extends AppCompatActivity {

    public static final String SEARCH_FILTER = "searchFilter";
    EditText mEditText;
    CheckBox mDateOneMonth;
    CheckBox mDateThreeMonth;
    CheckBox mDateSixMonth;
    CheckBox mStateNoSubmit;
    CheckBox mStateChecking;
    CheckBox mStateChecked;
    RecyclerView mRvLendTypeList;

    /**
     * Replaced in onCreate by the incoming filter. Box clicks mutate it at once, while its type
     * fields are set only on confirm.
     */
    Filter mFilter = new Filter();

    /**
     * Holds the grid's selected position, which indexes mLendTypes because both use the list
     * passed to setData.
     */
    LendTypeSearchAdapter mLendTypeAdapter;
    private WebApi mWebApi;
    /**
     * Null until the type request succeeds with status 0.
     */
    private List<LendType> mLendTypes;

    public static void launch(Fragment fragment, Filter filter) {
        Intent intent = new Intent(fragment.getActivity(), LendSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_FILTER, filter);
        intent.putExtras(bundle);
        // Requests a result with code 100, but this class never calls setResult; the filter comes
        // back through the SearchEvent posted on confirm.
        fragment.startActivityForResult(intent, 100);
    }

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oes_activity_lend_search);

        mEditText = findViewById(R.id.searchText);
        mDateOneMonth = findViewById(R.id.dateOneMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateThreeMonth = findViewById(R.id.dateThreeMonth);
        mDateSixMonth = findViewById(R.id.dateSixMonth);
        mStateNoSubmit = findViewById(R.id.stateNoSubmit);
        mStateChecking = findViewById(R.id.stateChecking);
        mStateChecked = findViewById(R.id.stateChecked);
        mRvLendTypeList = findViewById(R.id.rv_lend_type_list);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);

        findViewById(R.id.dateOneMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateThreeMonth).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.dateSixMonth).setOnClickListener(this::onSearchItemClick);

        findViewById(R.id.stateNoSubmit).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateChecking).setOnClickListener(this::onSearchItemClick);
        findViewById(R.id.stateChecked).setOnClickListener(this::onSearchItemClick);

        // A stored date or state code is read as an index into these arrays, so a box is restored
        // only if its tag string equals its position here.
        dateViews = new CheckBox[]{mDateOneMonth, mDateThreeMonth, mDateSixMonth};
        stateViews = new CheckBox[]{mStateNoSubmit, mStateChecking, mStateChecked};
        mLendTypeAdapter = new LendTypeSearchAdapter(this);
        mLendTypeAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Tapping a type only moves the adapter's selection; mFilter's type fields are
                // written on confirm.
                mLendTypeAdapter.setSelectPosition(position);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvLendTypeList.setLayoutManager(gridLayoutManager);
        mRvLendTypeList.addItemDecoration(new GridItemSpaceDecoration((int) getResources().getDimension(R.dimen.cardview_padding), (int) getResources().getDimension(R.dimen.grid_space_vertical_4), 3));
        mRvLendTypeList.setAdapter(mLendTypeAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable, so back dismisses the spinner while the request keeps running, and its
        // callbacks still fill the grid.
        progressDialog.setCancelable(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Filter filter = (Filter) bundle.getSerializable(SEARCH_FILTER);
            if (filter != null) {
                mFilter = filter;
                // The type code isn't applied here because the types aren't loaded yet; onSuccess
                // reads it from mFilter to preselect.
                filter.getTypeCode();
                String dateCode = filter.getDateCode();
                String stateCode = filter.getStateCode();
                String text = filter.getText();

                // dateCode and stateCode must be decimal indexes from 0 to 2; any other non-empty
                // value makes parseInt or the array access throw.
                if (!TextUtils.isEmpty(dateCode))
                    dateViews[Integer.parseInt(dateCode)].setChecked(true);
                if (!TextUtils.isEmpty(stateCode))
                    stateViews[Integer.parseInt(stateCode)].setChecked(true);

                mEditText.setText(text);
            }
        }
        // Runs after the restore, so the match in onSuccess sees the incoming filter's typeCode.
        loadLendType4Search();
    }

    void showProgress(boolean show, String msg) {
        if (show) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        } else
            progressDialog.dismiss();
    }

    /**
     * Creates WebApi once and reuses it; the spinner stays up until either callback hides it.
     */
    private void loadLendType4Search() {
        if (mWebApi == null) {
            mWebApi = new WebApi();
        }
        showProgress(true, "正在加载...");
        mWebApi.loadLendType(new HttpRequestCallback<Response<List<LendType>>>() {
            @Override
            public void onSuccess(Response<List<LendType>> response) {
                showProgress(false, null);
                // Status 0 counts as success. Any other status shows the server's message and
                // leaves the grid as it was.
                if (response.status == 0) {
                    mLendTypes = response.result;
                    int selectedItemPos = -1;
                    // Preselect the lend type saved in the filter
                    if (mFilter != null && mLendTypes != null) {
                        String typeCode = mFilter.getTypeCode();
                        if (!TextUtils.isEmpty(typeCode)) {
                            int i = 0;
                            for (LendType lendType : mLendTypes) {
                                // Compares as strings, ignoring case. For example, typeCode "5"
                                // matches the type whose getTypeId() is 5, and if that is the
                                // third entry selectedItemPos becomes 2. With no match it stays -1
                                // and no selection is set.
                                if (typeCode.equalsIgnoreCase(String.valueOf(lendType.getTypeId()))) {
                                    selectedItemPos = i;
                                    break;
                                }
                                i++;
                            }
                        }
                    }

                    // Data is set before the selection, so the position refers to the newly loaded
                    // list.
                    mLendTypeAdapter.setData(mLendTypes);
                    if (selectedItemPos >= 0) {
                        mLendTypeAdapter.setSelectPosition(selectedItemPos);
                    }
                } else
                    ToastUtil.showToast(LendSearchActivity.this, response.message);
            }

            @Override
            public void onFailure(int code, String msg, Throwable ex) {
                super.onFailure(code, msg, ex);
                showProgress(false, null);
                // Shows the callback's message after hiding the spinner; the grid is left as it
                // was.
                ToastUtil.showToast(LendSearchActivity.this, msg);
            }
        });

    }

    /**
     * Resets the grid selection to -1, which makes confirm clear the type fields. It then unchecks
     * both groups and clears mFilter and the text.
     */
    private void init() {
        mLendTypeAdapter.setSelectPosition(-1);
        clearSearch(dateViews);
        clearSearch(stateViews);

        mFilter.clear();

        mEditText.setText("");
    }

    private void clearSearch(CheckBox[] checkBoxes) {
        for (int i = 0; i < checkBoxes.length; i++) {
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

        mFilter.setText(mEditText.getText().toString());
        // A position of 0 or more picks that entry of mLendTypes, e.g. position 1 stores the
        // second type's id as typeCode and its name as type.
        int selectedPosition = mLendTypeAdapter.getSelectedPosition();
        if (selectedPosition >= 0) {
            LendType lendType = mLendTypes.get(selectedPosition);
            mFilter.setTypeCode(String.valueOf(lendType.getTypeId()));
            mFilter.setType(lendType.getTypeName());
        } else {
            mFilter.setTypeCode("");
            mFilter.setType("");
        }
        // finish only schedules closing, so the event below is still posted with the filled
        // filter.
        finish();
        FinanceApplication.getEventBus().post(new EventObjects.SearchEvent(mFilter));
    }

    public void onSearchItemClick(View v) {
        CheckBox checkBox = null;
        if (v instanceof CheckBox) {
            checkBox = (CheckBox) v;
        }

        if (checkBox != null) {
            setSelected(checkBox);
        }
    }

    /**
     * Runs after the click has toggled the box, so isChecked is the new state. Checking stores the
     * box's text and tag in that group's filter fields; unchecking sets both to the empty string.
     * Every box needs a tag for getTag().toString().
     */
    private void setSelected(CheckBox checkBox) {

        int id = checkBox.getId();
        String title = checkBox.getText().toString();
        String tag = checkBox.getTag().toString();

        CheckBox[] checkBoxes = null;
        if (id == R.id.dateOneMonth || id == R.id.dateThreeMonth || id == R.id.dateSixMonth) {
            checkBoxes = dateViews;
            mFilter.setDate(checkBox.isChecked() ? title : "");
            mFilter.setDateCode(checkBox.isChecked() ? tag : "");
        } else if (id == R.id.stateNoSubmit || id == R.id.stateChecking || id == R.id.stateChecked) {
            checkBoxes = stateViews;
            mFilter.setState(checkBox.isChecked() ? title : "");
            mFilter.setStateCode(checkBox.isChecked() ? tag : "");
        }

        if (checkBoxes != null) {
            Log.e("check", checkBox.isChecked() + "");
            // Only one box per group may stay checked
            if (checkBox.isChecked()) {
                // setChecked on the other boxes fires no click listeners, so the values just
                // written stay in mFilter.
                for (CheckBox item : checkBoxes) {
                    if (item.getId() != checkBox.getId()) {
                        item.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Filled in onCreate once the views are found.
     */
    private CheckBox[] dateViews, stateViews;
}
