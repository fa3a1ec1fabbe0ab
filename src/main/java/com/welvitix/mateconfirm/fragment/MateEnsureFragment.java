/*
 * Shows one MateListInfo record with patient and order header fields, an item list in a
 * RecyclerView, a count and a submit button. The options menu offers scan, manual input and
 * delete. The record comes from the "bean" argument, and the "flag_isView" argument selects
 * read-only mode, which hides the menu and the bottom bar. Submitting and back-press data go
 * through the callback given to setCallback. refreshData replaces the record and redraws the
 * adapter, header, count and button tint. Removing an item in the adapter removes it from the
 * record as well.
 */
package com.welvitix.mateconfirm.fragment;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.mateconfirm.InputActivity;
import com.welvitix.mateconfirm.MateConfirmApplication;
import com.welvitix.mateconfirm.MateScanActivity;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.adapter.MateEnsureAdapter;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.MateEnsureController;
import com.welvitix.mateconfirm.event.Event;

public class MateEnsureFragment extends BaseFragment<MateEnsureController.MateEnsureUi> implements MateEnsureController.MateEnsureUi {

    TextView billIdView;
    TextView deptView;
    TextView doctorNameView;
    TextView mateCodeView;
    TextView mateTimeView;
    TextView setView;
    TextView patientNameView;
    TextView countView;
    RecyclerView recyclerView;
    TextView nameView;
    int i = 0;
    LinearLayout bottomLayout;
    AppCompatTextView submitView;
    private MateEnsureAdapter mAdapter;
    private MateEnsureController.MateEnsureCallback mCallback;
    /**
     * The record on screen: read from the arguments on first use and replaced by refreshData.
     */
    private MateListInfo mMateListInfo;
    /**
     * Kept from onCreateOptionsMenu so changeUiByReturn can swap delete and scan later; it stays
     * null until the menu is built.
     */
    private MenuItem deleteMenu;
    private MenuItem scanMenu;
    TextView circleCountView;
    LinearLayout circleLayout;

    protected int getLayoutId() {
        return R.layout.fragment_mateensure;
    }

    @Override
    public void setCallback(MateEnsureController.MateEnsureCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View mContentView) {
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        nameView = mContentView.findViewById(R.id.tv_name);
        billIdView = mContentView.findViewById(R.id.tv_bill_id);
        deptView = mContentView.findViewById(R.id.tv_dept);
        doctorNameView = mContentView.findViewById(R.id.tv_doctor_name);
        mateCodeView = mContentView.findViewById(R.id.tv_mate_code);
        mateTimeView = mContentView.findViewById(R.id.tv_mate_time);
        patientNameView = mContentView.findViewById(R.id.patient_name);
        countView = mContentView.findViewById(R.id.count);
        setView = mContentView.findViewById(R.id.tv_sex);
        circleLayout = mContentView.findViewById(R.id.ll_circle);
        circleCountView = mContentView.findViewById(R.id.tv_circle_count);
        bottomLayout = mContentView.findViewById(R.id.ll_bottom);
        submitView = mContentView.findViewById(R.id.btn_submit);

        mContentView.findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);

        setHasOptionsMenu(true);
        // Loads the record from the arguments early, so the adapter listener and later refreshes
        // have a non-null object.
        getMateListInfo();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the inverse of the read-only flag.
        mAdapter = new MateEnsureAdapter(getActivity(), !getIsView());
        mAdapter.setOnDataChangeListener(new MateEnsureAdapter.DataChangeListener() {
            @Override
            public void onDataRemoved(int position) {
                // The record's list changes first and the adapter is told afterwards, so
                // refreshCount and refreshSubmitBtn read the new size.
                mMateListInfo.removeEquip(position);
                mAdapter.notifyItemRemoved(position);
                refreshCount();
                refreshSubmitBtn();

            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void setTitleInfo() {
        // A null record is replaced by an empty one, so the header shows blank fields instead of
        // failing.
        if (mMateListInfo == null) {
            mMateListInfo = new MateListInfo();
        }
        nameView.setText(mMateListInfo.patientName);
        billIdView.setText(mMateListInfo.patientId);
        deptView.setText(mMateListInfo.deptName);
        doctorNameView.setText(mMateListInfo.doctorName);
        mateCodeView.setText(mMateListInfo.docAdviceId);
        mateTimeView.setText(mMateListInfo.docAdviceDate);
        // The sex label is shown with a leading slash.
        setView.setText("/" + getSexString(mMateListInfo));
        patientNameView.setText(mMateListInfo.patientName);

        refreshCount();
        refreshSubmitBtn();
    }

    private String getSexString(MateListInfo mMateListInfo) {
        // The code is trimmed before matching, and a null or unknown code falls through to the
        // last label. For example, " 2 " gives 女 and "9" gives 未说明.
        String sex = mMateListInfo.patientSex == null ? null : mMateListInfo.patientSex.trim();
        if ("0".equalsIgnoreCase(sex)) {
            return "未知";
        } else if ("1".equalsIgnoreCase(sex)) {
            return "男";
        } else if ("2".equalsIgnoreCase(sex)) {
            return "女";
        } else {
            return "未说明";
        }
    }

    private void refreshCount() {
        // A null list counts as 0; the main count and the circle count view always show the same
        // number.
        countView.setText(String.valueOf(mMateListInfo._list == null ? 0 : mMateListInfo._list.size()));
        circleCountView.setText(String.valueOf(mMateListInfo._list == null ? 0 : mMateListInfo._list.size()));
    }

    @Override
    public MateListInfo getMateListInfo() {
        // Cached after the first call: it reads the "bean" parcelable argument, or an empty record
        // when that argument is absent.
        if (mMateListInfo == null) {
            mMateListInfo = getMateInfoBean();
            if (mMateListInfo == null) {
                mMateListInfo = new MateListInfo();
            }
        }
        return mMateListInfo;
    }

    private MateListInfo getMateInfoBean() {
        // Reads the argument every time, so the result does not reflect records set later by
        // refreshData.
        return getArguments().getParcelable("bean");
    }

    @Override
    public void refreshData(MateListInfo mateListInfo) {
        mMateListInfo = mateListInfo;
        // When the new record has no list, the adapter keeps its old data, yet the header, count
        // and tint are still redrawn from the new record.
        if (mMateListInfo != null && mateListInfo._list != null) {
            mAdapter.setData(mMateListInfo._list);
        }
        setTitleInfo();
        // After a refresh the UI is set up as if returning from a submit, and it is read-only when
        // flag_isView is set.
        changeUiByReturn(true, getIsView());
    }

    @Override
    public void changeUiByReturn(boolean isOnSubmit, boolean isReadMode) {
        // Read-only mode hides the whole options menu and the bottom submit bar, and shows the
        // circle count instead.
        if (isReadMode) {
            setHasOptionsMenu(false);
            circleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            setHasOptionsMenu(true);
            if (deleteMenu != null) {
                // Once the menu exists, delete replaces scan when this is not a submit return or
                // the record has a positive localId; otherwise the items keep their visibility.
                // For example, isOnSubmit true with localId 0 leaves scan visible.
                if (!isOnSubmit || getMateListInfo().localId > 0) {
                    deleteMenu.setVisible(true);
                    scanMenu.setVisible(false);
                }
            }
        }
    }

    private void refreshSubmitBtn() {
        // A missing or empty item list grays the submit background with an SRC_OVER filter, and
        // any item clears the filter; this only tints the button and does not disable it.
        if (mMateListInfo == null || mMateListInfo._list == null || mMateListInfo._list.size() <= 0) {
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);

        } else {
            submitView.getBackground().clearColorFilter();
        }
    }


    @Override
    public boolean getIsView() {
        // 取得传入参数
        return getArguments().getBoolean("flag_isView");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mate_ensure_menu, menu);
        deleteMenu = menu.findItem(R.id.menu_delete);
        scanMenu = menu.findItem(R.id.menu_scan);
        // A positive localId shows delete and hides scan from the start, matching the rule in
        // changeUiByReturn.
        if (deleteMenu != null && getMateListInfo().localId > 0) {
            deleteMenu.setVisible(true);
            scanMenu.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_scan) {
            MateScanActivity.launch(mActivity, "flag_camera", getMateListInfo(), true);
        } else if (item.getItemId() == R.id.menu_input) {
            InputActivity.launch(mActivity);
        } else if (item.getItemId() == R.id.menu_delete) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("是否删除术后确认记录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes by the localId of the original "bean" argument, not of the
                            // record as later refreshed. It then posts succ false and quit true
                            // before closing the activity.
                            MateConfirmApplication.getInstance().getAppDatabase().unSubmitInfoDao().deleteById(getMateInfoBean().localId);
                            BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(false, true));

                            mActivity.finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
        }
        // Every item also goes to the superclass, whether handled here or not, and the superclass
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    void onSubmitClick(View v) {
        // Submission is left to the controller callback; the button's gray tint does not stop this
        // call.
        mCallback.submit();
    }


    @Override
    public boolean onBackPressed() {
        // Asks for confirmation only when the callback holds data and the screen is editable;
        // returning true consumes the back press, so the dialog stays open. With no data, or in
        // read-only mode, the base behavior runs.
        if (mCallback.getData() != null && !getIsView()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("返回将放弃本次操作，确认返回吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }
}
