/*
 * Builds the profile for the personal page from locally stored login info, with no network call.
 * loadPersonData copies the fields into a MeBean and passes it straight to the view.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_my.bean.MeBean;

public class MyPresenter extends BasePresenter<IMyView> {
    private IMyView mView;
    private MyModel mMyModel;
    private PreferenceHelper ph;

    public MyPresenter(IMyView view, MyModel myModel) {
        mView = view;
        mMyModel = myModel;
        ph = PreferenceHelper.getInstance();
    }

    // 加载个人信息（本地信息）
    public void loadPersonData() {
    	LoginInfo loginInfo = ph.getLoginInfo();
    	MeBean bean = new MeBean();
    	bean.deptName = loginInfo.deptName;
    	// The account name fills the real-name field, and email is always empty.
    	bean.realName = loginInfo.accountName;
    	bean.email = "";
    	bean.imagePath = loginInfo.filePath;
    	mView.setPersonData(bean);
    }
}
