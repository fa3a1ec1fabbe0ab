/*
 * Lets the user search employees by a typed condition and pick one, which is returned to the
 * calling screen. Both the search button and the keyboard's search action trim the input and ask
 * the presenter to load. Results arrive through the view methods, which either push the list into
 * the adapter or show a toast. Tapping a row puts the record in the result intent under "bean"
 * with RESULT_OK and closes the screen. An initial load with an empty condition starts as soon as
 * the views are set up.
 */
package com.welvitix.selfhelp.mvp.changeemp;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.ChangesEmpBean;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.selfhelp.R;

import java.util.Collections;
import java.util.List;

public class ChooseEmpActivity extends Base2Activity implements ChangeEmpContract.View {

    private ChangeEmpAdapter mAdapter;
    private RecyclerView rvItems;
    private EditText etName;
    private TextView tvSearch;

    protected ChangeEmpPresenter mPresenter = new ChangeEmpPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_change_emp;
    }

    @Override
    protected void initViews() {
        rvItems = findViewById(R.id.rvItems);
        etName = findViewById(R.id.etName);
        tvSearch = findViewById(R.id.tvSearch);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String condition = etName.getText().toString().trim();
                mPresenter.loadChangeEmpList(condition);
            }
        });

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a load. Returning false lets the editor still
                // run its default handling for the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeKeyboard(ChooseEmpActivity.this, etName);
                    String condition = etName.getText().toString().trim();
                    mPresenter.loadChangeEmpList(condition);
                }
                return false;
            }
        });

        // Starts with an immutable empty list. Because update() has not run yet, the adapter shows
        // no rows, not the placeholder, until the first result arrives.
        List<ChangesEmpBean> list = Collections.emptyList();
        mAdapter = new ChangeEmpAdapter(list, new ChangeEmpAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ChangesEmpBean bean) {
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(mAdapter);

        // An empty condition is sent so the list is filled before the user types anything.
        mPresenter.loadChangeEmpList("");
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("指定人员");
    }

    @Override
    public void loadChangeEmpListResult(List<ChangesEmpBean> result) {
        // A null or empty result makes the adapter show its single placeholder row.
        mAdapter.update(result);
    }

    @Override
    public void loadChangeEmpListResultFail(String result) {
        showToast(result);
    }
}
