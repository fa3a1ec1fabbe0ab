/*
 * Shows the blind check screen: a list with an empty adapter, buttons for camera scan, gun scan
 * and details, and a submit menu item. Each button and the menu item are forwarded to the
 * BlindCheckCallback set through setCallback. The check record is read from the "normal_arg"
 * argument when onInitView runs.
 */
package com.welvitix.assetsinventory.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.CheckAdapter;
import com.welvitix.assetsinventory.controller.BlindCheckController;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class FragmentBlindCheck extends ModuleBaseFragment<BlindCheckController.BlindCheckUi>
        implements BlindCheckController.BlindCheckUi, View.OnClickListener {

    /**
     * Set by setCallback; the click handlers check it for null, but the submit menu item calls it
     * directly.
     */
    private BlindCheckController.BlindCheckCallback mCallback;
    RecyclerView recyclerView;
    TextView totalCount;
    TextView detail;
    LinearLayout cameraScan;
    LinearLayout gunScan;
    LinearLayout bottomLayout;
    TextView checkButton;
    private EquipCheck mData;

    @Override
    protected void onInitView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_blindcheck_recycler);
        totalCount = (TextView) contentView.findViewById(R.id.tv_blindcheck_totalcount);
        totalCount = (TextView) contentView.findViewById(R.id.tv_blindcheck_totalcount);
        detail = (TextView) contentView.findViewById(R.id.tv_blindcheck_detail);
        cameraScan = (LinearLayout) contentView.findViewById(R.id.ll_blindcheck_camerascan);
        gunScan = (LinearLayout) contentView.findViewById(R.id.ll_blindcheck_gunscan);
        bottomLayout = (LinearLayout) contentView.findViewById(R.id.ll_blindcheck_bottomlayout);
        checkButton = (TextView) contentView.findViewById(R.id.tv_blindcheck_check);
        // All three buttons share onClick, which dispatches on the view id.
        contentView.findViewById(R.id.ll_blindcheck_camerascan).setOnClickListener(this);
        contentView.findViewById(R.id.ll_blindcheck_gunscan).setOnClickListener(this);
        contentView.findViewById(R.id.tv_blindcheck_detail).setOnClickListener(this);
        setHasOptionsMenu(true);
        setCustomTitle("科室名称");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts as an empty EquipCheck and is replaced by "normal_arg" only when arguments exist,
        // so a bundle without that key leaves it null.
        mData = new EquipCheck();
        if (getArguments() != null && getArguments().size() > 0) {
            mData = getArguments().getParcelable("normal_arg");
        }

        // The adapter starts with an empty list; nothing in this class adds items to it.
        CheckAdapter adapter = new CheckAdapter(getActivity());

        recyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, com.welvitix.base.framework.R.dimen.list_divider_height_thin));
        adapter.setData(new ArrayList<>());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blindchecklist;
    }

    @Override
    public void setCallback(BlindCheckController.BlindCheckCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 1 is matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.normalcheck_submit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        // Each branch does nothing when no callback is set; the gun scan passes 0 to the callback.
        if (v.getId() == R.id.ll_blindcheck_camerascan) {
            if (null != mCallback) mCallback.toCameraScan();
        } else if (v.getId() == R.id.ll_blindcheck_gunscan) {
            if (null != mCallback) mCallback.toGunScan(0);
        } else if (v.getId() == R.id.tv_blindcheck_detail) {
            if (null != mCallback) mCallback.toDetail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows a toast, then calls submit without a null check on the callback, and still returns
        // the superclass result instead of true.
        if (item.getItemId() == 1) {
            Toast.makeText(getActivity(), "点击了提交", Toast.LENGTH_SHORT).show();
            mCallback.submit();
        }
        return super.onOptionsItemSelected(item);
    }
}
