/*
 * Search filter screen: a keyword field, start and end date fields filled through a date picker,
 * and a selectable label list of stores. A previous SearchBean passed in the arguments prefills
 * the text and dates in onInitView. Its store selection is reapplied later, when the controller
 * supplies the stores through setStores. Confirming packs the current fields into a new
 * SearchBean, returns it to the host activity as a result and closes the activity; reset clears
 * everything.
 */
package com.welvitix.hightrack.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.controller.SearchController;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.view.EditTextWithDelete;
import com.welvitix.libs.view.LabelsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchFragment extends BaseFragment<SearchController.SearchUi> implements SearchController.SearchUi, View.OnClickListener {
    EditTextWithDelete searchTextView;
    TextView startDataView;
    TextView endDataView;
    LabelsView mLabelsView;

    /**
     * Bean passed in from the arguments; kept so that setStores can restore its selection once the
     * labels exist.
     */
    SearchBean mSearchBean = null;
    private SearchController.SearchCallback mCallback;

    /**
     * Opens the picker on today's date unless the tapped view already holds a three-part
     * hyphenated date, which is parsed back; the chosen date is written to the same view.
     */
    public void showDataSelect(View v) {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        if (v instanceof TextView) {
            String text = (String) ((TextView) v).getText();
            if (!TextUtils.isEmpty(text)) {
                String[] split = text.split("-");
                if (split.length == 3) {
                    mYear = Integer.parseInt(split[0]);
                    // Picker months run 0 to 11, so the displayed month is shifted down by one: a
                    // middle part of 5 becomes month index 4.
                    mMonth = Integer.parseInt(split[1]) - 1;
                    mDay = Integer.parseInt(split[2]);
                }
            }
            new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    ((TextView) v).setText(TimeUtil.formatToDate(year, month, dayOfMonth));
                }
            }, mYear, mMonth, mDay).show();
        }
    }

    public void reset() {
        searchTextView.setText("");
        startDataView.setText("");
        endDataView.setText("");
        // Only the selection is cleared; the store labels themselves remain.
        mLabelsView.clearAllSelect();
    }

    /**
     * Fields are trimmed, so blank input becomes an empty string; the result goes back under
     * "search_bean" and the activity finishes.
     */
    public void confirm() {
        SearchBean searchBean = new SearchBean();
        searchBean.searchText = searchTextView.getText().toString().trim();
        searchBean.startDate = startDataView.getText().toString().trim();
        searchBean.endDate = endDataView.getText().toString().trim();
        searchBean.stores = getSelectedStores();
        // The raw selected positions are saved too, so a later screen can restore the same
        // selection by index.
        searchBean.selectedIndexs.addAll(mLabelsView.getSelectLabels());
        Intent intent = new Intent();
        intent.putExtra("search_bean", searchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private ArrayList<SearchBean.SearchStore> getSelectedStores() {
        List<SearchBean.SearchStore> labels = mLabelsView.getLabels();
        List<Integer> selectLabels = mLabelsView.getSelectLabels();
        ArrayList<SearchBean.SearchStore> stores = new ArrayList<>();
        // Each selected position indexes into the full label list; instanceof also skips null
        // entries.
        for (int i : selectLabels) {
            if (labels.get(i) instanceof SearchBean.SearchStore) {
                stores.add(labels.get(i));
            }
        }
        return stores;
    }

    @Override public void setCallback(SearchController.SearchCallback callback) {
        this.mCallback = callback;
    }

    @Override protected void onInitView(View container) {
        searchTextView = container.findViewById(R.id.searchText);
        startDataView = container.findViewById(R.id.tv_start_date);
        endDataView = container.findViewById(R.id.tv_end_date);
        startDataView.setOnClickListener(this);
        endDataView.setOnClickListener(this);
        mLabelsView = container.findViewById(R.id.labelsView);
        container.findViewById(R.id.reset).setOnClickListener(v -> reset());
        container.findViewById(R.id.confirm).setOnClickListener(v -> confirm());

        // The arguments may be absent, in which case nothing is prefilled.
        if(getArguments()!=null) mSearchBean = getArguments().getParcelable("search_intent");
        if(mSearchBean!=null) {
            searchTextView.setText(mSearchBean.searchText);
            // Places the cursor at the end of the restored text.
            searchTextView.setSelection(mSearchBean.searchText.length());
            startDataView.setText(mSearchBean.startDate);
            endDataView.setText(mSearchBean.endDate);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.search;
    }

    @Override public void setStores(ArrayList<SearchBean.SearchStore> stores) {
        mLabelsView.setLabels(stores, new LabelsView.LabelTextProvider<SearchBean.SearchStore>() {
            @Override public CharSequence getLabelText(TextView label, int position, SearchBean.SearchStore data) {
                return data.storeName;
            }
        });
        // Restores the previous selection by position, so it matches only if the store list
        // arrives in the same order.
        if (mSearchBean != null) {
            mLabelsView.setSelects(mSearchBean.selectedIndexs);
        }
    }

    /**
     * Only the two date views register this listener, so every click opens the date picker.
     */
    @Override public void onClick(View view) {
        showDataSelect(view);
    }
}
