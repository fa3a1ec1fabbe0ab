/*
 * Shows the logged-in account's frequently used contacts and opens a person's detail screen when
 * one is tapped. Attaching the controller calls loadData, which reads the login info and the
 * stored usual contacts for that account on a background thread. It then posts the list to the UI
 * on the main thread. The click callback copies the tapped entry's fields into a PersonalInfo and
 * launches PersonalViewActivity with it.
 */
package com.welvitix.hr.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.PersonalViewActivity;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.hr.database.service.UsualPersonalInfoService;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

/**
 * 通讯录首页
 */
public class MailListMainController extends ModuleController<MailListMainController.MailListMainUi, MailListMainController.MailListCallback> {


    /**
     * Returns a new controller on each call.
     */
    public static MailListMainController getInstance() {
        return new MailListMainController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadData();
    }

    @Override
    protected void onInited() {
        super.onInited();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
    }

    private void loadData() {
        mUiView.showProgress(true,"正在获取常用联系人");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The account from the saved login info is the key for the contact lookup.
                final LoginInfo loginInfo = PreferenceHelper.getInstance(BaseApplication.getAppContext()).getLoginInfo();
                final List<UsualPersonalInfo> list = UsualPersonalInfoService.getInstance(getDisplay().mActivity).loadTopTenData(loginInfo
                        .account);
                // The list is delivered and the progress hidden on the main looper, because the
                // worker thread must not touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mUiView.refreshListView(list);
                        mUiView.showProgress(false,"正在获取常用联系人");
                    }
                });
            }
        }).start();
    }
    @Override
    protected MailListCallback createUiCallback(MailListMainUi view) {
        return new MailListCallback() {

            @Override
            public void onItemClickListener(View view, int potion) {
                UsualPersonalInfo u_info = mUiView.getDataByPosition(potion);
                // Only phone, image, name, department and email are copied. Other PersonalInfo
                // fields keep their defaults.
                PersonalInfo info = new PersonalInfo();
                info.phone = u_info.getPhone();
                info.empImg = u_info.getEmpImg();
                info.empName = u_info.getEmpName();
                info.deptName = u_info.getDeptName();
                info.email = u_info.getEmail();
                PersonalViewActivity.launch(getDisplay().mActivity,info);
            }
        };
    }

    @Override
    protected String getUiTitle(MailListMainUi view) {
        return "通讯录";
    }


    public interface MailListMainUi extends Controller.Ui<MailListCallback> {

        void refreshListView(List<UsualPersonalInfo> list);
        UsualPersonalInfo getDataByPosition(int position);
    }

    /**
     * Declares nothing of its own, so item clicks are its only callback.
     */
    public interface MailListCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

    }

}
