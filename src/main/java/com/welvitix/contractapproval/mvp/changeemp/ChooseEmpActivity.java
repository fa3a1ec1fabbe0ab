/*
 * Lets the user pick employees from a list, either one at a time, returning the tapped bean, or
 * several at once through a confirm menu item, returning joined code and name strings. The
 * intent's multiple_select flag chooses the mode and which of the two adapters is built. When the
 * data extra is present, it supplies the list as JSON instead of a server load. Load and search
 * results go to whichever adapter the mode built.
 */
package com.welvitix.contractapproval.mvp.changeemp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.adapter.MultiSelectEmpAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseEmpActivity extends Base2Activity implements ChangeEmpContract.View {
    private RecyclerView rvItems;

    private ChangeEmpAdapter mAdapter;
    private MultiSelectEmpAdapter multiSelectEmpAdapter;
    /**
     * search() filters whatever list the presenter holds, which starts empty, so a search before
     * any list arrives returns nothing.
     */
    private ChangeEmpPresenter mPresenter = new ChangeEmpPresenter();
    private EditText etName;
    private TextView tvSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_contractapproval_activity_choose_change_emp;
    }

    @Override
    protected void initViews() {
        rvItems = findViewById(R.id.rvItems);
        etName = findViewById(R.id.etName);
        tvSearch = findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(view -> {
            // The key is trimmed before filtering, so spaces around the typed text are ignored.
            String key = etName.getText().toString().trim();
            mPresenter.search(key);
        });
        // Only the search IME action triggers filtering; returning false leaves the editor's
        // default handling of the action in place.
        etName.setOnEditorActionListener((view, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.closeKeyboard(this, etName);
                String key = etName.getText().toString().trim();
                mPresenter.search(key);
            }
            return false;
        });
        List<ChangeDeptEmpBean> list = new ArrayList<>();
        // A non-empty JSON extra is parsed and given to the presenter so that searches filter it.
        // Otherwise the list is fetched from the server, and the adapter starts empty until
        // loadChangeEmpListResult arrives.
        String json = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<ChangeDeptEmpBean>>() {
            }.getType());
            mPresenter.setList(list);
        } else {
            mPresenter.loadChangeEmpList();
        }
        if (isMultipleSelectMode()) {
            multiSelectEmpAdapter = new MultiSelectEmpAdapter(R.layout.ft_contractapproval_item_mulit_select, list);
        } else {
            // In single mode, a tap returns the bean under the bean extra with RESULT_OK and
            // closes the screen.
            mAdapter = new ChangeEmpAdapter(
                    list, bean -> {
                        Intent intent = new Intent();
                        intent.putExtra("bean", bean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
            );
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(manager);
        rvItems.setAdapter(isMultipleSelectMode() ? multiSelectEmpAdapter : mAdapter);
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("指定人员");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isMultipleSelectMode()) {
            // Item id 1 is the confirm action matched in onOptionsItemSelected. It exists only in
            // multi-select mode, which is also the only mode in which multiSelectEmpAdapter is
            // built.
            menu.add(Menu.NONE, 1, Menu.NONE, "确定")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // A result is set only when rows exist and some code is selected. The screen closes
            // either way, so with nothing selected the caller gets the default cancelled result.
            if (multiSelectEmpAdapter.getItemCount() > 0
                    && !TextUtils.isEmpty(multiSelectEmpAdapter.getSelectCodeListString())) {
                Intent intent = new Intent();
                intent.putExtra("code", multiSelectEmpAdapter.getSelectCodeListString());
                intent.putExtra("name", multiSelectEmpAdapter.getSelectNameListString());
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadChangeEmpListResult(List<ChangeDeptEmpBean> list) {
        // The mode is read again from the intent, matching the adapter built in initViews.
        if (isMultipleSelectMode()) {
            multiSelectEmpAdapter.setData(list);
        } else {
            mAdapter.update(list);
        }
    }

    @Override
    public void loadChangeEmpListResultFail(String msg) {
        showToast(msg);
    }

    @Override
    public void searchResult(List<ChangeDeptEmpBean> list) {
        if (isMultipleSelectMode()) {
            multiSelectEmpAdapter.setData(list);
        } else {
            mAdapter.update(list);
        }
    }

    /**
     * Reads the extra on each call and defaults to single selection when it is absent.
     */
    private boolean isMultipleSelectMode() {
        return getIntent().getBooleanExtra("multiple_select", false);
    }
}
