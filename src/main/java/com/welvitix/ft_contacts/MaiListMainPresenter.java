/*
 * Loads the logged-in account's frequent contacts on a new background thread and passes them to
 * the view on the main thread. The view used for delivery is the one passed to the constructor.
 * Each loadData call starts its own thread, so overlapping calls can each deliver a list.
 */
package com.welvitix.ft_contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.hr.database.service.UsualPersonalInfoService;

import java.util.List;

public class MaiListMainPresenter extends BasePresenter<IMailListMainView> {


    private IMailListMainView mView;

    public MaiListMainPresenter(IMailListMainView mView) {
        this.mView = mView;
    }

    /**
     * 加载常联系人数据
     */
    public void loadData(Context context) {
        new Thread(() -> {
            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
            // The login info is read inside the worker so the preference read and database query
            // both stay off the main thread.
            List<UsualPersonalInfo> personalInfoList = UsualPersonalInfoService.getInstance(context).loadTopTenData(loginInfo.account);
            // The result is posted to the main looper because refreshListView updates a
            // RecyclerView adapter, which must happen on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                mView.refreshListView(personalInfoList);
            });
        }).start();
    }
}
