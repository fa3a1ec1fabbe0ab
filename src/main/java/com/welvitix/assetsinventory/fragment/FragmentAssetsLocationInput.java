/*
 * Lets the user pick a storage location for an asset, enter a place and a remark, and return them
 * to the calling activity. update receives the location list and preselects one. It first tries
 * the location named in the "EquipCheckDetail" argument, then the location last confirmed on this
 * screen, kept in the static AssetsConfigConstants.lastSelectConfig, and otherwise opens a popup
 * list. The search button and the query listener ask the callback to search, and results come back
 * through searchResult into the same popup. Confirming needs a selected location; it writes place
 * and remark into it, records it as lastSelectConfig and finishes with RESULT_OK.
 */
package com.welvitix.assetsinventory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.AssetsLocationConfigAdapter;
import com.welvitix.assetsinventory.bean.AssetsLocationBean;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.controller.AssetsLocationInputController;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.libs.view.EditTextWithDelete;

import java.util.List;

public class FragmentAssetsLocationInput extends ModuleBaseFragment<AssetsLocationInputController.SelectDictUi>
        implements AssetsLocationInputController.SelectDictUi, SearchView.OnQueryTextListener {
    EditTextWithDelete et_choose_location;
    EditText input_content;
    EditText rem_input_content;
    TextView tv_sure;
    TextView tv_search;


    PopupWindow popupWindow;
    AssetsLocationConfigAdapter adapter;
    /**
     * The location being edited. It is set by update's prefill or by a popup choice, and the
     * confirm button requires it.
     */
    AssetsLocationBean selectBean;

    private AssetsLocationInputController.SelectDictCallBack mCallback;

    /**
     * Always returns null; this fragment reads its input from getArguments in update instead.
     */
    @Override
    public EquipCheck getArgument() {
        return null;
    }

    @Override
    protected void onInitView(View contentView) {
        setHasOptionsMenu(true);
        et_choose_location = (EditTextWithDelete) contentView.findViewById(R.id.et_choose_location);
        tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        input_content = (EditText) contentView.findViewById(R.id.input_content);
        rem_input_content = (EditText) contentView.findViewById(R.id.rem_input_content);
        tv_search = (TextView) contentView.findViewById(R.id.tv_search);
        // The place and remark are written into the selected bean itself, which may be the same
        // object already held in lastSelectConfig; the caller receives it under "data".
        tv_sure.setOnClickListener(view -> {
            if (selectBean == null) {
                showError("请选择位置信息");
                return;
            }
            selectBean.cardPlace = input_content.getText().toString();
            selectBean.rem = rem_input_content.getText().toString();
            AssetsConfigConstants.lastSelectConfig = selectBean;
            Intent data = new Intent();
            data.putExtra("data", selectBean);
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        });

        et_choose_location.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sends the raw typed text to the callback; any matches are shown through searchResult.
        tv_search.setOnClickListener(view -> {
            mCallback.search(et_choose_location.getText().toString());
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assets_location_input;
    }

    /**
     * Adds no items and does not call the superclass, although setHasOptionsMenu is on.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void setCallback(AssetsLocationInputController.SelectDictCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void update(List<SysEquiDict> data, boolean hasMore) {

    }

    @Override
    public void update(List<AssetsLocationBean> locations) {
        EquipCheckDetail detail = getArguments().getParcelable("EquipCheckDetail");
        // A missing, empty or "0" locIndexId counts as no saved location, so the code moves on to
        // lastSelectConfig.
        if (detail != null && !TextUtils.isEmpty(detail.getLocIndexId()) &&
                !"0".equals(detail.getLocIndexId())) {
            // Stops at the first location whose locIndexId matches and also restores place and
            // remark. With no match, nothing is selected and no popup opens.
            for (int i = 0; i < locations.size(); i++) {
                AssetsLocationBean bean = locations.get(i);
                if (bean.locIndexId.equals(detail.getLocIndexId())) {
                    selectBean = bean;
                    et_choose_location.setText(bean.locIndexName);
                    input_content.setText(detail.getCardPlace());
                    rem_input_content.setText(detail.getRem());
                    return;
                }
            }
        } else if (AssetsConfigConstants.lastSelectConfig != null) {
            // Restores the name and place, but not the remark, from the last confirmed selection.
            selectBean = AssetsConfigConstants.lastSelectConfig;
            et_choose_location.setText(selectBean.locIndexName);
            input_content.setText(selectBean.cardPlace);
        } else {
            showSelectWindow(locations);
        }
    }

    @Override
    public void searchResult(List<AssetsLocationBean> info) {
        showSelectWindow(info);
    }

    /**
     * Builds a new PopupWindow on each call, full width and wrapping its height, anchored below
     * the location field; touching outside dismisses it.
     */
    private void showSelectWindow(List<AssetsLocationBean> locations) {
        View popView = LayoutInflater.from(getContext()).inflate(com.welvitix.base.framework.R.layout.popwindow_select_net_config, null);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(com.welvitix.base.framework.R.id.rvNetConfigs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new AssetsLocationConfigAdapter(R.layout.item_assets_location_input, locations,
                (selectBean) -> {
                    popupWindow.dismiss();
                    this.selectBean = selectBean;
                    et_choose_location.setText(selectBean.locIndexName);
                    if (selectBean.locIndexName != null) {
                        et_choose_location.setSelection(selectBean.locIndexName.length());
                    }
                });
        recyclerView.setAdapter(adapter);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(et_choose_location);
    }

    @Override
    public void showProgress(boolean show, String msg, boolean cancelable) {

    }

    @Override
    public void setLoadMoreState(int state) {

    }

    /**
     * Returns true because the query is handled here.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        mCallback.search(query);
        return true;
    }

    /**
     * Searches on every text change and returns false, so the SearchView's default handling still
     * applies.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        mCallback.search(newText);
        return false;
    }

    /**
     * Used by the confirm button when no location is selected.
     */
    @Override
    public void showError(String error) {
        showToast(error);
    }
}
