/*
 * Shows one employee's profile header (name, unit, department and round avatar) above an
 * expandable list of info groups, as the UI side of a controller/callback pair. onInitView binds
 * the views and only starts a SwitcherHelper builder. setCallback must come after it, because it
 * finishes that builder with an adapter made from the callback and attaches the adapter to the
 * list. The controller then pushes data through setListData and setPersonData and toggles the
 * refresh and no-network states, while pull-to-refresh and the empty view call back into loadData.
 * A photo taken or picked comes back in onActivityResult and goes to the callback for upload, and
 * the options menu lists the callback's templates with the current one checked.
 */
package com.welvitix.hr.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.PersonalInfoTypeAdapter2;
import com.welvitix.hr.bean.MeBean;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.bean.TempBean;
import com.welvitix.hr.controller.PersonalInfoController;
import com.welvitix.hr.utils.AlertUtil;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * @description 我的个人信息
 */
public class PersonalInfoFragment extends BaseFragment<PersonalInfoController.PersonalInfoUi>
        implements PersonalInfoController.PersonalInfoUi {

    ExpandableListView mListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mUserName;
    TextView mCompName;
    TextView mDeptName;
    ImageView mUserIcon;
    private PersonalInfoController.PersonalInfoCallback mCallback;
    private PersonalInfoTypeAdapter2 mListAdapter;
    private SwitcherHelper mSwitcherHelper;
    private SwitcherHelper.Builder mSwitcherHelperBuilder;
    //选择图片
    public void onUserIconClicked() {
        // Only opens the selection dialog, passing this fragment; the chosen image is uploaded
        // later from onActivityResult.
        AlertUtil.showPictureSelectDialog(this);
    }
    @Override
    protected void onInitView(View view) {
        mListView = view.findViewById(R.id.personalinfotype_list);
        mSwipeRefreshLayout = view.findViewById(R.id.srl);
        mUserName = view.findViewById(R.id.user_name);
        mCompName = view.findViewById(R.id.comp_name);
        mDeptName = view.findViewById(R.id.dept_name);
        mUserIcon = view.findViewById(R.id.iv_user_icon);
        // The listener is set on the same view held in mUserIcon.
        view.findViewById(R.id.iv_user_icon).setOnClickListener(v -> onUserIconClicked());
        // Needed so onCreateOptionsMenu runs and builds the template menu. The builder below is
        // only completed in setCallback, and its lambdas read mCallback when they fire, not when
        // they are created.
        setHasOptionsMenu(true);
        //初始化辅助类
        mSwitcherHelperBuilder = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, v -> mCallback.loadData());
        //下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> mCallback.loadData());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    //设置Callback
    @Override
    public void setCallback(PersonalInfoController.PersonalInfoCallback callback) {
        mCallback = callback;
        // mSwitcherHelper is only created here, and only for a non-null callback; setListData and
        // showNoNetWork depend on it.
        if (mCallback != null) {
            mListAdapter = new PersonalInfoTypeAdapter2(mCallback);
            mSwitcherHelper = mSwitcherHelperBuilder
                    .setDataAdatper(mListAdapter)
                    .create();
            mListView.setAdapter(mListAdapter);
        }
    }

    //设置下拉列表数据
    @Override
    public void setListData(ArrayList<PersonalInfoType> personalInfoTypeList) {
        // The first group is expanded only for a non-empty list, so expandGroup(0) is never called
        // when there is nothing to expand.
        mSwitcherHelper.updateData(personalInfoTypeList);
        if (personalInfoTypeList != null && personalInfoTypeList.size() > 0)
            mListView.expandGroup(0);
    }

    @Override
    public void showRefresh() {
        // The state is checked first so the refresh indicator is only changed when it actually
        // differs.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    //从参数中获取雇员ID,用于区别查看自己或者他人的信息
    @Override
    public String getEmpId() {
        // The "pass_empid_tag" argument selects another employee. When it is missing or empty, the
        // logged-in employee's id is used, turned into a string with + "".
        String empId = (getArguments() != null ? getArguments().getString("pass_empid_tag") : null);
        if (TextUtils.isEmpty(empId)) {
            empId = PreferenceHelper.getInstance(mActivity).getLoginInfo().empId + "";
        }
        return empId;
    }

    //设置用户信息，显示用户名，所属单位，所在部门，和用户头像
    @Override
    public void setPersonData(MeBean bean) {
        if (bean == null)
            return;
        // Any blank field shows the placeholder "暂无" instead of an empty label.
        mUserName.setText(TextUtils.isEmpty(bean.realName) ? "暂无" : bean.realName);
        mCompName.setText(TextUtils.isEmpty(bean.unit) ? "暂无" : bean.unit);
        mDeptName.setText(!TextUtils.isEmpty(bean.deptName) ? bean.deptName : "暂无");

        //加载用户头像
        String url = UrlUtil.getImageUrl(bean.imagePath);
        // ic_user is shown until the image loads, and the result is cropped to a circle.
        GlideApp.with(mActivity).load(url).transform(new GlideCircleTransform()).placeholder(R.drawable.ic_user).into(mUserIcon);
    }

    @Override
    public void refreshOptionMenu() {
        // Rebuilds the menu, so onCreateOptionsMenu runs again with the callback's current
        // template list.
        mActivity.invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any camera result that carries data has its "result_file"
        // path uploaded.
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {//调用照相机返回数据
            String pathResult = data.getStringExtra("result_file");
            mCallback.uploadImage(pathResult);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {//返回的是图库或者本地资源
            // Only the first selected item is uploaded, even when several are returned.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            //只取一张
            if (result != null && result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                //取第一张的路径上传
                String path = localMedia.getPath();
                mCallback.uploadImage(path);
            }
        }
    }


    //菜单项为模板列表，选中当前模板
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ArrayList<TempBean> tempList = mCallback.getTempBeans();
        if (tempList != null && tempList.size() > 0) {
            int index = 0;
            for (TempBean bean : tempList) {
                // Java evaluates the arguments left to right, so the item id is the list position
                // and the order is position + 1. For example, the second template gets id 1 and
                // order 2.
                MenuItem subItem = menu.add(0, index, ++index, bean.tempName);
                subItem.setCheckable(true);
                // The item whose tempId equals WebApi.mTempId is checked; tempId must be non-null
                // here.
                if (bean.tempId.equals(WebApi.mTempId)) {
                    subItem.setChecked(true);
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && mCallback != null && mCallback.getTempBeans() != null) {
            // The item id is passed on as the template's position, matching the ids given in
            // onCreateOptionsMenu.
            mCallback.setTempId(item.getItemId());
        }
        return super.onOptionsItemSelected(item);
    }


}
