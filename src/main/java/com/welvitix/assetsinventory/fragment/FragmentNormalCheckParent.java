/*
 * A fragment for one inventory check that shows two child list pages, not yet checked and checked,
 * in a tabbed ViewPager. Above the pages sit a collapsing header with the check's details, counts
 * and an editable note, and a set of floating scan buttons. It implements the controller's UI
 * interface. The controller pushes header counts through update, list contents through refresh and
 * searchResult, and asks for dialogs. User actions from buttons, menu items and PDA bus events go
 * back through the callback given to setCallback. onInitView must create mFragments before
 * setCallback, showProgress or refresh run, and the callback must be set before onResume, which
 * calls it without a null check.
 */
package com.welvitix.assetsinventory.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.utils.AlertUtil;
import com.welvitix.assetsinventory.view.InvalidScanDialog;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

import java.util.List;

public class FragmentNormalCheckParent extends ModuleBaseLazyFragment<NormalCheckController.NormalCheckUi> implements NormalCheckController.NormalCheckUi {


    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Index 0 is the not-yet-checked page and index 1 the checked page; refresh, searchResult and
     * addData rely on this order.
     */
    FragmentNormalCheckAbs[] mFragments;
    CheckFragmentAdapter mAdapter;
    /**
     * Stays -1 until onInitView runs, and showProgress would index the array with -1 if it were
     * called before then.
     */
    int mCurrentPageIndex = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_check_parent;
    }

    @Override
    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    @Override
    protected CollapseViewHolder addCollapseView() {
        mCheckHeader = new CheckHeader();
        return mCheckHeader;
    }

    @Override
    protected FloatButtonViewHolder addFloatButtonView() {
        mFloatButtonHolder = new FloatButtonHolder();
        return mFloatButtonHolder;
    }

    @Override
    protected void onInitView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.viewpager);
        setHasOptionsMenu(true);
        imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Both child pages receive the same arguments Bundle, so each reads the same check id and
        // flags as this parent.
        mFragments = new FragmentNormalCheckAbs[]{new FragmentNormalCheckUndo(), new FragmentNormalCheckDone()};
        mFragments[0].setArguments(getArguments());
        mFragments[1].setArguments(getArguments());
        // Uses the child fragment manager so the pages are managed inside this fragment rather
        // than the activity.
        mAdapter = new CheckFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // Set by hand because the page listener is added only below, so this initial selection
        // never reaches onPageSelected.
        mCurrentPageIndex = 0;


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the index in step with swipes and tab taps, so showProgress reaches the
                // page the user sees.
                mCurrentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their text from getPageTitle, and they read it again whenever the adapter
        // reports a data set change.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * A pager adapter over a fixed fragment array, with tab titles held separately so update can
     * rewrite them.
     */
    class CheckFragmentAdapter extends FragmentPagerAdapter {
        Fragment[] fragments;

        /**
         * Placeholder titles with empty count brackets; update replaces them with the real counts.
         */
        String[] titles = {"未盘点()", "已盘点()"};

        public CheckFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        public void setTabTitles(String[] titles) {
            this.titles = titles;
            // Notifying the adapter makes the attached TabLayout re-read getPageTitle, which is
            // how the new counts appear on the tabs.
            notifyDataSetChanged();
        }
    }

    class CheckHeader extends CollapseViewHolder {
        View container;
        TextView date;
        TextView code;
        TextView checkWay;
        EditText message;
        TextView tv_totalCount, tv_checkedCount, tv_yingkuiCount;


        @Override
        public int setLayout() {
            return R.layout.header_normal_check;
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
            container = view.findViewById(R.id.layout_header_normal_check);
            date = (TextView) view.findViewById(R.id.info_datetime);
            code = (TextView) view.findViewById(R.id.info_order);
            checkWay = (TextView) view.findViewById(R.id.info_type);

            message = view.findViewById(R.id.info_note);

            tv_totalCount = (TextView) view.findViewById(R.id.info_total);
            tv_checkedCount = (TextView) view.findViewById(R.id.info_yipan);
            tv_yingkuiCount = (TextView) view.findViewById(R.id.info_zongyingkui);
            // Appends the emoji filter to whatever filters the field already has instead of
            // replacing them.
            message.setFilters(Objects.extraArrays(message.getFilters(), new ForbiddenEmojiFliter()));
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setCursorVisible(true);
                }
            });

        }

        public void setData(EquipCheck equipCheck, int totalCount, int checkedCount, int yingkuiCount) {
            // String.valueOf turns a null check number into the text "null", so that comparison
            // catches a missing number. A null, empty or "null" value shows the fallback label
            // instead of the raw text.
            code.setText("单据号：" + ((TextUtils.isEmpty(String.valueOf(equipCheck.getCheckNo()))
                    || "null".equals(String.valueOf(equipCheck.getCheckNo()))) ? "无" : String.valueOf(equipCheck.getCheckNo())));
            // A check way of 0 selects the normal label; any other value selects the blind-check
            // label.
            checkWay.setText(equipCheck.getCheckWay() == 0 ? "普通盘点" : "盲盘");
            // Keeps only the text before the first space, so a make date like "A B" shows "A". A
            // null make date would throw here.
            date.setText("时间：" + (equipCheck.getMakeDate().split(" ")[0]));
            // Fills the note only while the field is empty, so a note the user is typing is not
            // overwritten when the controller refreshes the header again.
            if (equipCheck.getNote() != null && message.getText().toString().isEmpty()) {
                message.setText(equipCheck.getNote());
                message.setSelection(equipCheck.getNote().length());
            }
            tv_totalCount.setText(String.valueOf(totalCount));
            tv_checkedCount.setText(String.valueOf(checkedCount));
            // Gives the difference an explicit sign: 3 shows "+3", -2 shows "-2", and 0 shows "0".
            if (yingkuiCount > 0) {
                tv_yingkuiCount.setText("+" + yingkuiCount);
            } else if (yingkuiCount < 0) {
                tv_yingkuiCount.setText(String.valueOf(yingkuiCount));
            } else {
                tv_yingkuiCount.setText("0");
            }
        }

        @Override
        public int getCollapseScrollFlags() {
            return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
        }
    }

    class FloatButtonHolder extends FloatButtonViewHolder implements View.OnClickListener {
        ImageView btnBlt;
        ImageView btnCamera;
        ImageView btnRfid;

        @Override
        public int setLayout() {

            return R.layout.layout_normal_check_float_buttons;
        }

        @Override
        public void initFloatButtons(View view) {
            Logger.d(Build.DEVICE);
            Logger.d(Build.BOARD);
            btnBlt = view.findViewById(R.id.float_btn_blt);
            btnCamera = view.findViewById(R.id.float_btn_camera);
            btnRfid = view.findViewById(R.id.float_btn_rfid);
            btnBlt.setOnClickListener(this);
            btnCamera.setOnClickListener(this);
            btnRfid.setOnClickListener(this);
            // The RFID button is shown only for a fixed set of device identifiers or when
            // isSeuicDevice matches. Two of the identifiers are compared ignoring case, and the
            // rest must match exactly.
            if ("TC20RT".equals(Build.DEVICE)||isSeuicDevice()||"msm8953_64".equals(Build.DEVICE)||"handheld".equals(Build.DEVICE) ||"c72".equalsIgnoreCase(Build.DEVICE)||"c72c".equalsIgnoreCase(Build.DEVICE) ) {
                btnRfid.setVisibility(View.VISIBLE);
            }else {
                btnRfid.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
            // Sends each button to its callback action by view id; nothing happens while no
            // callback is set.
            int id = v.getId();
            if (id == R.id.float_btn_camera) {
                if (mCallback != null) mCallback.toCameraScan();
            } else if (id == R.id.float_btn_blt) {
                if (mCallback != null) mCallback.toGunScan();
            } else if (id == R.id.float_btn_rfid) {
                if (mCallback != null)
                    mCallback.toRfid();
            }
        }
    }


    CheckHeader mCheckHeader;
    FloatButtonHolder mFloatButtonHolder;

    InputMethodManager imm;

    @Override
    protected Controller getController() {
        return super.getController();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showProgress(boolean isShow, String message, boolean isCallByFragment) {
        // Always forwards to the current page. The parent also shows its own progress only when
        // the request did not come from a child fragment.
        mFragments[mCurrentPageIndex].showProgress(isShow, message, isCallByFragment);
        if (!isCallByFragment) {
            super.showProgress(isShow, message, isCallByFragment);
        }
    }

    private NormalCheckController.NormalCheckCallback mCallback;


    @Override
    public void setCallback(NormalCheckController.NormalCheckCallback callback) {
        // Gives the same callback to both pages, so it must be called after onInitView has built
        // mFragments.
        this.mCallback = callback;
        mFragments[0].setCallback(mCallback);
        mFragments[1].setCallback(mCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // canShowDialog is true only between onResume and onPause, and the dialog methods below
        // check it before showing anything.
        canShowDialog = true;
        // Registering here and unregistering in onPause means PDA events arrive only while the
        // fragment is resumed.
        BaseApplication.getEventBus().register(this);
        if (imm != null) {
            // Moves focus to the header container so the note field loses focus, then closes the
            // soft keyboard.
            mCheckHeader.container.requestFocus();
            imm.hideSoftInputFromWindow(mCheckHeader.container.getWindowToken(), 0);
        }
        // Reloads the lists every time the fragment resumes; mCallback must already be set at this
        // point.
        mCallback.refresh(false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        canShowDialog = false;
        BaseApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        if (mCallback != null) {
            mCallback.parseViaPda(event.dataString);
        }
    }

    /**
     * A three-state cache: null means not yet computed. After the first call it holds the result
     * for the rest of the fragment's life.
     */
    Boolean version = null;

    boolean isEqualGreater(String compare) {
        if (version == null) {
            LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
            // True only when the login platform type is 1 and the interface version, read as "0.0"
            // when null, compares not lower than the given one. compareVersion returning -1 means
            // lower.
            version = (info.platformType == 1) && VersionUtils.compareVersion(StringUtils.ifNull(info.interfaceVersion, "0.0"), compare) != -1;
        }
        return version;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is chosen by the cached version check from isEqualGreater.
        if (isEqualGreater("5.1.3"))
            inflater.inflate(R.menu.menu_normal_check_513, menu);
        else
            inflater.inflate(R.menu.menu_normal_check, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Submitting asks for confirmation first; only the positive button calls submit.
        if (id == R.id.menu_normalcheck_submit) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("是否确认提交盘点结果？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mCallback != null) mCallback.submit();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();

        } else if (id == R.id.menu_normalcheck_insertassets) {
            //录入资产
            if (mCallback != null) mCallback.newItem();
        } else if (id == R.id.menu_normalcheck_insert_card) {

            //录入卡片
            if (mCallback != null) mCallback.newCardItem();

        } else if (id == R.id.menu_normalcheck_search) {
            if (mCallback != null) mCallback.toCheckSearch();
        }
        // Every branch falls through to the superclass, and its result is returned whatever item
        // was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getCheckIdFromArgs() {
        // Stays -1 when there are no arguments, the bundle is empty, or the key is missing.
        int id = -1;
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            id = bundle.getInt("normal_arg", -1);
        }

        Log.i("NormalCheck", "getCheckIdFromArgs: " + id);
        return id;
    }

    @Override
    public void showDeleteEnsureDialog(EquipCheckDetail equipCheckDetail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setNegativeButton("取消", null);
        // A detail in check state 1 is offered for deletion; any other state is offered a reset
        // back to unchecked.
        if (equipCheckDetail.getCheckState() == 1) {
            builder.setMessage("是否要删除该资产?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (equipCheckDetail.getCheckDetailId() <= 0) {
                        //该条盘点明细未同步到服务器,直接从本地删除
                        EquipCheckDetailService.getInstance(getActivity()).delete(equipCheckDetail);
                    } else {
                        // A detail with a positive id is not removed. It is flagged as deleted and
                        // handled and saved, and the controller's fresh then reloads the views.
                        equipCheckDetail.setIsDelete(1);
                        equipCheckDetail.setIsHandled(1);
                        EquipCheckDetailService.getInstance(getActivity()).save(equipCheckDetail);
                    }

                    ((NormalCheckController) getController()).fresh();
                }
            });

        } else {
            builder.setMessage("是否要恢复该资产状态?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resets the detail to unchecked: state -1, app state 0, reason cleared, book
                    // amount 1, counted amount 0 and profit 0. isHandled is set to 1, as in the
                    // delete branch.
                    equipCheckDetail.setCheckState(-1);
                    equipCheckDetail.setIsHandled(1);
                    equipCheckDetail.setCheckStateApp(0);
                    equipCheckDetail.setPandlReason(null);
                    equipCheckDetail.setAcctAmount(1);
                    equipCheckDetail.setAmount(0);
                    equipCheckDetail.setProfitAmount(0);
                    EquipCheckDetailService.getInstance(getActivity()).save(equipCheckDetail);
                    ((NormalCheckController) getController()).fresh();
                }
            });
        }
        builder.create().show();
    }

    @Override
    public void showNoSysCopy() {
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void setTitle(String title) {
        setCustomTitle(title);
    }

    @Override
    public void showNoEquipGs() {
        AlertUtil.showNoEquipGs(mActivity);
    }

    @Override
    public void showNoOneChecked() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您没有单子可以提交")
                .setPositiveButton("确定", null)
                .create().show();
    }

    @Override
    public void showCantDeleteDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("已提交的单子不支持删除")
                .setPositiveButton("确定", null)
                .create().show();
    }

    private AlertDialog newCodeDialog;

    @Override
    public void update(EquipCheck equipCheck, int totalCount, int checkedCount, int yingkuiCount) {
        mCheckHeader.setData(equipCheck, totalCount, checkedCount, yingkuiCount);
        // The not-checked count is total minus checked; for example, total 10 and checked 4 give
        // tab counts of 6 and 4.
        String[] data = new String[]{"未盘点(" + (totalCount - checkedCount) + ")", "已盘点(" + checkedCount + ")"};
        mAdapter.setTabTitles(data);
    }

    @Override
    public void searchResult(List<EquipCheckDetail> data, boolean hasChecked) {
        // Search results go to the checked page when hasChecked is true, otherwise to the
        // not-checked page.
        if (hasChecked) {
            mFragments[1].searchResult(data);
        } else {
            mFragments[0].searchResult(data);
        }
    }

    @Override
    public String getInputNoteContent() {
        // Returns the note trimmed of surrounding whitespace.
        return mCheckHeader.message.getText().toString().trim();
    }

    @Override
    public void addData(EquipCheckDetail data) {
        // Switches to the checked page and sets the index directly, then asks the controller to
        // reload.
        mCurrentPageIndex = 1;
        mViewPager.setCurrentItem(1);
        ((NormalCheckController) getController()).fresh();
    }

    @Override
    public void showNewBarCodeDialog(String code, boolean useCamera, boolean isPd) {
        //盘点单中不存在该资产，询问是否盘盈
        if (isPd) {
            // Avoids stacking a second "add as surplus" question while the first is still open.
            if (newCodeDialog != null && newCodeDialog.isShowing()) {
                return;
            }
            // The positive button adds the scanned code through the callback, passing on whether
            // it came from the camera.
            newCodeDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("盘点单不存在该资产，是否盘盈")
                    .setPositiveButton("确定", (dialog, which) -> mCallback.addScanResultToList(code, useCamera))
                    .setNegativeButton("取消", null)
                    .create();
        } else {
            //有盘点单没有盘点资产
            newCodeDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("该盘点单没有此卡片")
                    .setPositiveButton("确定", null)
                    .create();
        }
        // The dialog is always built and stored in newCodeDialog, but it is shown only while the
        // fragment is resumed.
        if (canShowDialog)
            newCodeDialog.show();
    }


    private final Handler handler = new Handler();
    private boolean canShowDialog;

    private AlertDialog mCheckedDialog = null;

    /**
     * 资产已被扫描时调用
     */
    @Override
    public void showCheckedDialog() {
        // A single dialog instance is created once and reused for every repeated scan.
        if (mCheckedDialog == null) {
            mCheckedDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("该资产已经扫描,请勿重复扫描")
                    .setPositiveButton("确定", null)
                    .create();
        }

        // Showing it only when it is not already open prevents duplicate dialogs when the same
        // asset is scanned several times.
        if (!mCheckedDialog.isShowing() && canShowDialog) {
            mCheckedDialog.show();
        }
    }

    /**
     * 编码类型不合法
     */
    @Override
    public void showWrongCodeType() {
        // A new dialog is built on every call. It is dismissed after 2500 ms through the handler,
        // even if it was never shown.
        InvalidScanDialog dialog = new InvalidScanDialog.Builder(mActivity).create();
        if (canShowDialog)
            dialog.show();
        handler.postDelayed(() -> dialog.dismiss(), 2500);
    }

    @Override
    public boolean isLoadParentData() {
        // Defaults to false when the key is absent; getArguments must not be null here.
        return getArguments().getBoolean("loadParentData", false);
    }

    @Override
    public void refresh(List<EquipCheckDetail> data, boolean done) {
        // Lists marked done go to the checked page, others to the not-checked page.
        if (done) {
            mFragments[1].refresh(data);
        } else {
            mFragments[0].refresh(data);
        }
    }

    //判断是否为Seuic系列设备
    private static boolean isSeuicDevice() {
        // Starting from empty strings lets a null build field match nothing instead of throwing.
        String lowerCaseDevice = "";
        String lowerCaseModel = "";
        String lowerCaseManu = "";
        if (Build.DEVICE != null) {
            lowerCaseDevice = Build.DEVICE.toLowerCase();
        }
        if (Build.MODEL != null) {
            lowerCaseModel = Build.MODEL.toLowerCase();
        }
        if (Build.MANUFACTURER != null) {
            lowerCaseManu = Build.MANUFACTURER.toLowerCase();
        }
        // One device identifier matches exactly; otherwise any of the listed substrings in the
        // lowercased device, model or manufacturer counts as a match.
        if ("d730".equals(lowerCaseDevice)) {
            return true;
        } else {
            return lowerCaseDevice.contains("utouch") || lowerCaseDevice.contains("utoaid") || lowerCaseModel.contains("utoaid") || lowerCaseModel.contains("utouch")
                    || lowerCaseModel.contains("cruise") || lowerCaseModel.contains("seuic") || lowerCaseManu.contains("seuic") || lowerCaseManu.contains("utoaid");
        }
    }

}
