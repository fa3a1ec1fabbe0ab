/*
 * Drives a screen for adding one new personal-information record. On attach it asks the server for
 * the form of the table named by the UI's PersonalInfoType, keeps the first returned item in mData
 * and hands it to the view. The callback from createUiCallback then edits that one item in place:
 * row clicks open an edit dialog, dialog results and uploaded image paths are written into a row's
 * value, and saveData sends the item back in a one-element list. loadData needs mWebApi, which
 * only onInited creates. A successful save posts PersonalInfoSavedEvent and leaves the screen.
 */
package com.welvitix.hr.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.ImageResponse;
import com.welvitix.hr.bean.PersonalInfoEditBean;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.event.EventObjects;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.hr.utils.UIHelper;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;

public class PersonalInfoAddController
        extends ModuleController<PersonalInfoAddController.PersonalInfoAddUi, PersonalInfoAddController.PersonalInfoAddCallback> {
    /**
     * Created in onInited and cleared in onSuspended; every request below goes through it.
     */
    private WebApi mWebApi;
    private PersonalInfoItem mData; //具体数据
    private boolean inputComplete;  //是否填写完整

    /**
     * Returns a new controller on each call; no instance is shared.
     */
    public static PersonalInfoAddController getInstance() {
        return new PersonalInfoAddController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Loading runs on every attach, so a successful reload replaces mData and any edits made
        // to it.
        loadData();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    private void loadData() {
        // Without a network the load stops after a toast and mData stays null, so saveData returns
        // without sending.
        if (!UIHelper.isNetworkOk(BaseApplication.getAppContext())) {
            mUiView.showToast("网络连接失败");
            return;
        }
        String tableId = mUiView.getData().tableId;
        // Requests the form for tableId in "add" mode; the response carries the table's metadata
        // and a list of row lists in stores.
        mWebApi.personalInfoModify(tableId, "add", new HttpRequestCallback<Response<PersonalInfoEditBean>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "正在加载");
            }

            @Override
            public void onSuccess(Response<PersonalInfoEditBean> response) {
                mUiView.showProgress(false, null);
                // Status 0 counts as success; any other status shows the server message and leaves
                // mData as it was.
                if (response.status == 0) {
                    ArrayList<PersonalInfoItem> data = new ArrayList<>();
                    PersonalInfoEditBean editBean = response.result;
                    // Each entry of stores becomes one PersonalInfoItem with the table's metadata,
                    // but only the first is kept: with three stores, three items are built and
                    // data.get(0) is used.
                    int count = editBean.stores.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            PersonalInfoItem item = new PersonalInfoItem("新增" + editBean.tableName, editBean.stores.get(i));
                            item.tableName = editBean.tableName;
                            item.tableId = editBean.tableId;
                            item.isVerify = editBean.isVerify;
                            item.idField = editBean.idField;
                            item.pidField = editBean.pidField;
                            item.cardType = editBean.cardType;
                            data.add(item);
                        }
                    } else {
                        // An empty stores list still yields one item with no rows, so data.get(0)
                        // below always finds an element.
                        data.add(new PersonalInfoItem("新增" + editBean.tableName, new ArrayList<>()));
                    }

                    mData = data.get(0);
                    mUiView.setListData(mData);
                    // The table name is only known from this response, which is why the title is
                    // set here.
                    getDisplay().setActionBarTitle("新增" + editBean.tableName);
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mUiView.showProgress(false, null);
            }
        });
    }

    @Override
    protected PersonalInfoAddCallback createUiCallback(PersonalInfoAddUi ui) {
        return new PersonalInfoAddCallback() {
            @Override
            public void onViewClicked(int viewId, int position, int flag) {
                // position indexes mData.stores; the dialog receives the same index so the edit
                // can come back through changeDataValue.
                PersonalInfoRow row = mData.stores.get(position);
                mUiView.showEditDialog(row, position);
            }

            @Override
            public void changeDataValue(String value, int groupPosition) {
                // Writes into the mData row in place, so the next saveData sends the new value.
                mData.stores.get(groupPosition).value = value;
                mUiView.refreshList();
            }

            @Override
            public void saveData() {
                if (mData == null) {
                    return;
                }
                // The save call takes a list of items, so the single edited item is wrapped in a
                // one-element list; the first argument is passed as an empty string.
                ArrayList<PersonalInfoItem> group = new ArrayList<>();
                group.add(mData);
                mWebApi.savePersonalInfo("", mData.tableId, mData.idField, group, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在保存");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.status == 0) {
                            mUiView.showToast("保存成功");
                            // PersonalInfoController subscribes to this event and reloads its
                            // list, so the new record appears on the screen backspace returns to.
                            BaseApplication.getEventBus().post(new EventObjects.PersonalInfoSavedEvent());
                            getDisplay().backspace();
                        } else {
                            mUiView.showToast(response.message);
                        }
                        // Progress is hidden after either outcome.
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        super.onFailure(statusCode, content, error);
                        mUiView.showProgress(false, null);
                        mUiView.showToast("保存失败");
                    }
                });
            }

            @Override
            public void setMessageText() {
                ArrayList<PersonalInfoRow> rows = (ArrayList<PersonalInfoRow>) mData.stores;
                // flagComplete becomes 1 if any row has a value: rows "a" and "" give 已填写 with
                // inputComplete false, while all-empty rows give 未填写.
                int flagComplete = 0;
                inputComplete = true;
                for (PersonalInfoRow row : rows) {
                    if (!TextUtils.isEmpty(row.value)) {
                        flagComplete = 1;
                    } else {
                        inputComplete = false;
                    }
                }
                mUiView.setMessage(flagComplete != 0 ? "已填写" : "未填写");
            }

            @Override
            public void uploadImage(String path, final int groupPosition) {
                mWebApi.uploadEmpImg(path, new FileUploadCallback() {
                    @Override
                    public void onProgress(String url, long current, long total) {
                        // Each progress report shows the spinner; onSuccess or onFailure hides it.
                        mUiView.showProgress(true, "正在上传");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        mUiView.showProgress(false, null);
                        //截取服务器的本地路径
                        ImageResponse response = JSON.parseObject(content, ImageResponse.class);
                        // The value is cut to start just after the first backslash before hr and
                        // prefixed with a slash: for D:\hr\img\a.jpg, indexOf gives 2,
                        // substring(3) is hr\img\a.jpg and the stored value is /hr\img\a.jpg. If
                        // the marker is absent, indexOf returns -1 and the whole string is kept
                        // behind the slash.
                        String result = response.result;
                        // An empty result leaves the row unchanged and shows no success toast.
                        if (!StringUtils.isEmpty(result)) {
                            result = "/" + result.substring(result.indexOf("\\hr") + 1);
                            // Goes through changeDataValue so the row update and list refresh
                            // happen the same way as a dialog edit.
                            changeDataValue(result, groupPosition);
                            mUiView.showToast("图片上传成功");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Exception error) {
                        super.onFailure(statusCode, content, error);
                        mUiView.showToast(content);
                        mUiView.showProgress(false, null);
                    }
                });
            }
        };
    }

    @Override
    protected String getUiTitle(PersonalInfoAddUi ui) {
        // Empty at creation; loadData sets the real title once the table name arrives.
        return "";
    }

    /**
     * getData supplies the PersonalInfoType whose tableId selects the form; the other methods show
     * the item, dialogs and status message.
     */
    public interface PersonalInfoAddUi extends Controller.Ui<PersonalInfoAddCallback> {
        void setListData(PersonalInfoItem items);

        void showEditDialog(PersonalInfoRow row, int groupPosition);

        void refreshList();

        void setMessage(String message);

        void showNotCompleteDialog();

        PersonalInfoType getData();
    }

    /**
     * Actions sent back by the view; position and groupPosition are indexes into mData.stores.
     */
    public interface PersonalInfoAddCallback extends ListViewClickListener {

        @Override
        void onViewClicked(int viewId, int position, int flag);

        void saveData();

        void changeDataValue(String value, int groupPosition);

        void setMessageText();

        void uploadImage(String path, int groupPosition);

    }
}
