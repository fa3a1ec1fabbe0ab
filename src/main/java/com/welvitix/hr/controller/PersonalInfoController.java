/*
 * Drives the personal-information list screen. On attach it fetches the template list, puts the
 * first template's id into the static WebApi.mTempId, then loads the employee's info groups for
 * that template into the view. The view can pick another template by index, reload, open a group
 * for editing, open an image row or upload an image; each path except opening ends in queryData.
 * Between onInited and onSuspended the controller is registered on the app event bus, so a save on
 * the add screen reloads this list. mTempList and mTypeList hold the last server results, and the
 * view's indexes point into them.
 */
package com.welvitix.hr.controller;

import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.MeBean;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.bean.TempBean;
import com.welvitix.hr.event.EventObjects;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.hr.utils.UIHelper;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;

public class PersonalInfoController
        extends ModuleController<PersonalInfoController.PersonalInfoUi, PersonalInfoController.PersonalInfoCallback> {
    /**
     * Exists only between onInited and onSuspended.
     */
    private WebApi mWebApi;

    /**
     * Templates from queryTemps; setTempId indexes into this list.
     */
    private ArrayList<TempBean> mTempList;
    /**
     * Groups shown in the list; onViewClicked indexes into it with positions from the view.
     */
    private ArrayList<PersonalInfoType> mTypeList;

    public static PersonalInfoController getInstance() {
        return new PersonalInfoController();
    }

    @Override
    protected String getUiTitle(PersonalInfoUi ui) {
        return BaseApplication.getAppContext().getResources().getString(R.string.personalinfo);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Every attach starts from the template list, whose success triggers queryData, so the
        // list is rebuilt each time.
        queryTemps();
    }

    /*获取模板分类*/
    private void queryTemps() {
        if (!UIHelper.isNetworkOk(BaseApplication.getAppContext())) {
            mUiView.showNoNetWork();
            return;
        }
        mWebApi.queryTemps(new HttpRequestCallback<Response<ArrayList<TempBean>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showRefresh();
            }

            @Override
            public void onSuccess(Response<ArrayList<TempBean>> response) {
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    mTempList = response.result;
                    if (mTempList != null && mTempList.size() > 0) {
                        // mTempId is static on WebApi, so it is shared by every WebApi instance
                        // and outlives this controller; the first template is the default.
                        WebApi.mTempId = mTempList.get(0).tempId;
                        mUiView.refreshOptionMenu();
                        queryData();
                    } else {
                        // An empty or null template list clears the view and skips queryData.
                        mUiView.setListData(null);
                    }
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mUiView.showToast(content);
                mUiView.dismissRefresh();
            }
        });
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        // Registration here is balanced by the unregister in onSuspended (once per init: otto
        // refuses a second register on the next attach).
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        BaseApplication.getEventBus().unregister(this);
    }

    private void queryData() {
        if (!UIHelper.isNetworkOk(BaseApplication.getAppContext())) {
            mUiView.showNoNetWork();
            return;
        }
        // Without a template id nothing is requested; the refresh indicator is stopped and the
        // list cleared instead.
        if (TextUtils.isEmpty(WebApi.mTempId)) {
            mUiView.showToast("未获取到模板，或模板设置有误");
            mUiView.dismissRefresh();
            mUiView.setListData(null);
            return;
        }
        // Data is fetched for the employee id the view supplies.
        mWebApi.getPersonalInfoByTmpCd(mUiView.getEmpId(), new HttpRequestCallback<Response<ArrayList<PersonalInfoType>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showRefresh();
            }

            @Override
            public void onSuccess(Response<ArrayList<PersonalInfoType>> response) {
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    // mTypeList changes only on success, so after an error the view's indexes
                    // still refer to the last good list.
                    mTypeList = response.result;
                    mUiView.setListData(mTypeList);
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(content);
                mUiView.dismissRefresh();
            }
        });
    }

    private void loadPersonData() {
        mWebApi.getPersonalInfo(new HttpRequestCallback<Response<MeBean>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "加载数据");
            }

            @Override
            public void onSuccess(Response<MeBean> response) {
                if (response.status == 0) {
                    mUiView.setPersonData(response.result);
                } else {
                    mUiView.showToast(response.message);
                }
                mUiView.showProgress(false, null);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mUiView.showProgress(false, null);
            }
        });
    }

    @Override
    protected PersonalInfoCallback createUiCallback(PersonalInfoUi ui) {
        return new PersonalInfoCallback() {
            @Override
            public void onViewClicked(int viewId, int groupPosition, int flag) {
                // R.id.edit_info opens the edit screen for the group at groupPosition; any other
                // view id is treated as a row click.
                switch (viewId) {
                    case R.id.edit_info:
                        getDisplay().toPersonalInfoEdit(mTypeList.get(groupPosition));
                        break;
                    default:
                        try {
                            // Here flag is the group index and groupPosition the row within it:
                            // flag 1 with groupPosition 2 reads the third row of the second group.
                            PersonalInfoRow row = mTypeList.get(flag).store.get(groupPosition);
                            // Only rows whose dataType is pic or image react, opening the URL
                            // built from the stored value; other rows do nothing.
                            if ("pic".equals(row.dataType) || "image".equals(row.dataType)) {
                                FileUtils.openFile(UrlUtil.getImageUrl(row.value), getDisplay().mActivity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loadData() {
                queryData();
            }

            @Override
            public void uploadImage(String path) {
                mWebApi.uploadEmpImg(path, new FileUploadCallback() {
                    @Override
                    public void onProgress(String url, long current, long total) {
                        mUiView.showProgress(true, "正在上传");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        mUiView.showProgress(false, null);
                        // The upload result is not stored here; the list is reloaded from the
                        // server to show the change.
                        mUiView.showToast("图片上传成功");
                        queryData();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Exception error) {
                        super.onFailure(statusCode, content, error);
                        mUiView.showToast(content);
                        mUiView.showProgress(false, null);
                    }
                });
            }

            @Override
            public ArrayList<TempBean> getTempBeans() {
                // Returns the field itself, which is null until queryTemps succeeds.
                return mTempList;
            }

            @Override
            public void setTempId(int index) {
                // index must lie within mTempList; the chosen id replaces the shared static one
                // before the menu and list are refreshed.
                WebApi.mTempId = mTempList.get(index).tempId;
                mUiView.refreshOptionMenu();
                queryData();
            }
        };
    }

    /**
     * This is fired by the add screen after a successful save, and only while registered between
     * init and suspend.
     */
    @Subscribe
    public void onPersonalInfoSaved(EventObjects.PersonalInfoSavedEvent event) {
        // Reloads with the current template so the newly added record is listed.
        queryData();
    }

    /**
     * Refresh state, list contents, person details and the employee id that queryData sends.
     */
    public interface PersonalInfoUi extends Controller.Ui<PersonalInfoCallback> {

        void showRefresh();

        void dismissRefresh();

        void setListData(ArrayList<PersonalInfoType> data);

        void setPersonData(MeBean result);

        String getEmpId();

        void refreshOptionMenu();

        void showNoNetWork();
    }

    /**
     * Actions from the view; getTempBeans and setTempId let it list the templates and choose one
     * by index.
     */
    public interface PersonalInfoCallback extends ListViewClickListener {

        void loadData();

        @Override
        void onViewClicked(int viewId, int groupPosition, int flag);

        void uploadImage(String path);

        ArrayList<TempBean> getTempBeans();

        void setTempId(int index);
    }
}
