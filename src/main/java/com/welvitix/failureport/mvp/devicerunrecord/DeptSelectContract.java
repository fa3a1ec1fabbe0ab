/*
 * Fetches the department list and shapes it for the selection screen. The Model builds a JSON
 * query from the keyword and the logged-in company code, sends it through the network service and
 * delivers the reply on the Android main thread to the given observer. The Presenter sorts a
 * successful reply by spell, inserts a letter header row before each run of departments sharing a
 * first letter, and hands the result to the view; a non-zero status or a network failure goes to
 * getAllDeptFailure with its message.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.failureport.bean.DeptInfoBean;
import com.welvitix.failureport.bean.TempDataBean;
import com.welvitix.failureport.web.INetService;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class DeptSelectContract {

    public static class Model extends BaseModel {
        public void getAllDept(String keyword, BaseObserver<NetBase2Entity<TempDataBean<List<DeptInfoBean>>>> o) {
            // The URL comes from the server config, and the JSON body is sent as a string.
            INetService netService = RetrofitManager.getOesOrHrpRetrofit().create(INetService.class);
            String url = ServerConfig.getInstance().getFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            // A failure while building the body is only printed, so the request still goes out
            // with whatever fields were already set.
            try {
                jsonObject.put("keyword", keyword);
                jsonObject.put("isLast", 1);
                jsonObject.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.d(jsonObject.toString());
            // The subscription is passed to addDisposable so the base model can track it.
            addDisposable(netService.getAllDept(url, "equiInInterface_EquiMaintainDeptDictQueryBOImpl_bo", 12, jsonObject.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(o));
        }
    }

    interface View extends IView {
        void getAllDeptSuccess(List<DeptInfoBean> deptList);

        void getAllDeptFailure(String des);
    }

    public static class Presenter extends BasePresenter<View> {
        private Model mModel = new Model();

        public void getAllDept(String keyword) {
            mModel.getAllDept(keyword, new BaseObserver<NetBase2Entity<TempDataBean<List<DeptInfoBean>>>>() {
                @Override
                public void onSuccess(NetBase2Entity<TempDataBean<List<DeptInfoBean>>> entity) {
                    // Replies that arrive after the view has detached are dropped.
                    if (!isViewAttached()) {
                        return;
                    }
                    // Status 0 marks success; any other status sends the server message to the
                    // view.
                    if (entity.getStatus() == 0) {
                        List<DeptInfoBean> list = entity.getResult().data;

                        try {
                            // Sorts by spell in natural String order, so uppercase letters come
                            // before lowercase. A null spell makes compareTo throw; the exception
                            // is only printed, and the loop below then runs on the list in
                            // whatever order the sort left it.
                            Collections.sort(list, (o1, o2) -> o1.spell.compareTo(o2.spell));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Insert an index header row before each group of depts sharing a first letter
                        DeptInfoBean groupHeader = null;
                        List<DeptInfoBean> data = new ArrayList<>();
                        // Example: spells "ak", "am", "bz" become header "a", ak, am, header "b",
                        // bz. A header holds only the first character of the spell, and its
                        // beanType is TYPE_CLASS.
                        for (int i = 0; i < list.size(); i++) {
                            DeptInfoBean bean = list.get(i);
                            // A department with no spell gets no header and is added where it
                            // falls. groupHeader is not reset, so the next department with the same
                            // letter continues the earlier group.
                            if (bean.spell == null || bean.spell.equals("")) {
                                data.add(bean);
                                continue;
                            }
                            if (groupHeader == null) {
                                groupHeader = new DeptInfoBean();
                                groupHeader.spell = bean.spell.substring(0, 1);
                                groupHeader.beanType = DeptInfoBean.TYPE_CLASS;
                                data.add(groupHeader);
                            } else if (!bean.spell.substring(0, 1).equals(groupHeader.spell)) {
                                groupHeader = new DeptInfoBean();
                                groupHeader.spell = bean.spell.substring(0, 1);
                                groupHeader.beanType = DeptInfoBean.TYPE_CLASS;
                                data.add(groupHeader);
                            }
                            data.add(bean);
                        }
                        getView().getAllDeptSuccess(data);
                    } else {
                        getView().getAllDeptFailure(entity.getMessage());
                    }
                }

                @Override
                public void onFailure(String des) {
                    // Failures check attachment as well, since they too can arrive after the
                    // screen has closed.
                    if (isViewAttached()) {
                        getView().getAllDeptFailure(des);
                    }
                }
            });
        }
    }
}
