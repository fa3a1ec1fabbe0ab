/*
 * Drives an editable list of personal-info records. On attach, and whenever a
 * PersonalInfoSavedEvent arrives on the event bus, queryData fetches the template for the table id
 * the UI supplies, wraps each stored record in a PersonalInfoItem carrying the template's
 * table-level fields, and hands the list to the UI. The UI callback edits rows of mDataList in
 * place, uploads images, deletes records, and saves or revokes the table, then re-queries so the
 * list matches the server. mWebApi exists only between onInited and onSuspended, so every request
 * must fall in that window. mInfoEditBean is set only by a successful query, and both save and
 * revert read it.
 */
package com.welvitix.hr.controller;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.R;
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

public class PersonalInfoEditController extends ModuleController<PersonalInfoEditController.PersonalInfoEditUi, PersonalInfoEditController.PersonalInfoEditCallback> {

  public interface PersonalInfoEditUi extends Controller.Ui<PersonalInfoEditCallback> {
    void setListData(ArrayList<PersonalInfoItem> data, PersonalInfoEditBean templateData);

    void refreshList();

    void showRefresh();

    void dismissRefresh();

    void setMessage(String text);

    void showNoNetWork();

    void showDelDialog(int position);

    void showEditDialog(PersonalInfoRow personalInfoRow, int position, int parentPosition);

    void showSaveEnsureDialog();

    PersonalInfoType getData();
  }

  public interface PersonalInfoEditCallback extends ListViewClickListener {
    void deleteItem(int position);

    void changeDataValue(String value, int position, int parentPosition);

    void setMessageText();

    void loadData();

    void uploadImage(String filePath, int position, int parentPosition);

    void savePersonalInfo(String type);

    void revert();

    void backspace();
  }

  private WebApi mWebApi;
  /**
   * Only ever cleared and refilled, never reassigned, so the reference given to setListData stays
   * the one the UI shows; it is indexed by parentPosition for a record, then by position within
   * that record's stores for a row.
   */
  private ArrayList<PersonalInfoItem> mDataList = new ArrayList<>();
  /**
   * Null until the first successful queryData; the save success handler and revert dereference it,
   * so both need a completed load first.
   */
  private PersonalInfoEditBean mInfoEditBean = null;

  public static PersonalInfoEditController getInstance() {
    return new PersonalInfoEditController();
  }

  @Override protected String getUiTitle(PersonalInfoEditUi ui) {
    // The title comes from the PersonalInfoType the UI supplies, so the UI must already answer
    // getData when the title is asked for.
    return getDataList().tableName;
  }

  @Override protected PersonalInfoEditCallback createUiCallback(PersonalInfoEditUi ui) {
    return new PersonalInfoEditCallback() {
      @Override public void onViewClicked(int viewId, int position, int parentPosition) {
        // A click on the edit_info view opens the delete confirmation for the whole record at
        // position; any other view opens the edit dialog for row position of record
        // parentPosition.
        if (viewId == R.id.edit_info) {
          mUiView.showDelDialog(position);
        } else {
          PersonalInfoRow row = mDataList.get(parentPosition).stores.get(position);
          mUiView.showEditDialog(row, position, parentPosition);
        }
      }

      @Override public void deleteItem(int position) {
        PersonalInfoItem item = mDataList.get(position);
        // The id stays empty unless the record's first row is its id field. Example: idField
        // "empId" with first row id "empId" and value "42" deletes with id "42"; a first row with
        // id "name" sends "".
        String id = "";
        if (item.stores != null && item.stores.size() > 0) {
          if (item.idField.equals(item.stores.get(0).id)) {
            id = item.stores.get(0).value;
          }
        }
        //根据返回的数据data来决定当前的id值
        mWebApi.deletePersonalInfo(item.tableId, item.idField, id, new HttpRequestCallback<Response<String>>() {
          @Override
          public void onPreExecute() {
            super.onPreExecute();
            mUiView.showProgress(true, "正在删除");
          }

          @Override public void onFailure(int i, String s, Throwable throwable) {
            super.onFailure(i, s, throwable);
            mUiView.showProgress(false, null);
          }

          @Override public void onSuccess(Response<String> response) {
            if (response.status == 0) {
              mUiView.showToast("删除成功");
              // The deleted record is not removed locally; the list is reloaded from the server
              // instead.
              queryData();
            } else {
              mUiView.showToast(response.message);
            }
            // Progress is hidden on both status branches; the failure handler hides it separately.
            mUiView.showProgress(false, null);
          }
        });
      }

      @Override public void changeDataValue(String value, int position, int parentPosition) {
        PersonalInfoRow row = mDataList.get(parentPosition).stores.get(position);
        // Mutates the shared row object, so refreshList only redraws, and a later savePersonalInfo
        // sends this value inside mDataList.
        row.value = value;
        mUiView.refreshList();
      }

      @Override public void setMessageText() {
        int size = mDataList.size();
        // Counts records in the list, not filled-in rows.
        if (size > 0) {
          mUiView.setMessage("已填写" + size + "个信息");
        } else {
          mUiView.setMessage("未填写");
        }
      }

      @Override
      public void loadData() {
        queryData();
      }

      @Override public void uploadImage(String filePath, final int position, final int parentPosition) {
        mWebApi.uploadEmpImg(filePath, new FileUploadCallback() {
          // Progress is shown on every progress tick and hidden only by onSuccess or onFailure.
          @Override public void onProgress(String id, long bytesWritten, long contentLength) {
            mUiView.showProgress(true, "正在上传");
          }

          @Override public void onSuccess(String responseString) {
            super.onSuccess(responseString);
            mUiView.showProgress(false, null);
            ImageResponse response = JSON.parseObject(responseString, ImageResponse.class);
            String result = response.result;
            // An empty result leaves the row unchanged and shows no toast.
            if (!StringUtils.isEmpty(result)) {
              // Keeps the text after the backslash of the first "\hr" and prefixes "/":
              // "D:\files\hr\img\a.jpg" has index 8, substring(9) is "hr\img\a.jpg", giving
              // "/hr\img\a.jpg". Without "\hr", indexOf returns -1 and the whole string gets the
              // "/" prefix.
              int index = result.indexOf("\\hr");
              String str = result.substring(index + 1);
              result = "/" + str;
              changeDataValue(result, position, parentPosition);
              mUiView.showToast("图片上传成功");
            }
          }

          @Override public void onFailure(int i, String s, Exception e) {
            super.onFailure(i, s, e);
            mUiView.showToast(s);
            mUiView.showProgress(false, null);
          }
        });
      }

      @Override public void savePersonalInfo(final String type) {
        String tableId = "";
        String filedId = "";
        // queryData copies the same template values onto every item, so the first item stands for
        // the table; with an empty list both ids are sent as empty strings.
        if (mDataList != null && mDataList.size() > 0) {
          tableId = mDataList.get(0).tableId;
          filedId = mDataList.get(0).idField;
        }
        mWebApi.savePersonalInfo(type, tableId, filedId, mDataList, new HttpRequestCallback<Response<String>>() {
          @Override
          public void onPreExecute() {
            super.onPreExecute();
            mUiView.showProgress(true, "正在保存");
          }

          @Override public void onFailure(int i, String s, Throwable throwable) {
            super.onFailure(i, s, throwable);
            mUiView.showProgress(false, null);
          }

          @Override public void onSuccess(Response<String> response) {
            if (response.status == 0) {
              mUiView.showToast("保存成功");
              queryData();
              // The event also reaches this controller's own onPersonalInfoSaved while it is
              // registered, as well as any other subscriber.
              BaseApplication.getEventBus().post(new EventObjects.PersonalInfoSavedEvent());
              //保存成功，有可能需要验证
              if (mInfoEditBean.isVerify == 1 && "submit".equals(type)) {
                mUiView.showSaveEnsureDialog();
              } else {
                backspace();
              }
            } else {
              mUiView.showToast(response.message);
            }
            mUiView.showProgress(false, null);
          }
        });
      }

      @Override public void revert() {
        // Uses the table id from the last loaded template rather than from the UI's data.
        mWebApi.revokePersonalInfo(mInfoEditBean.tableId, new HttpRequestCallback<Response<String>>() {
          @Override
          public void onPreExecute() {
            super.onPreExecute();
            mUiView.showProgress(true, "正在撤消");
          }

          @Override public void onFailure(int i, String s, Throwable throwable) {
            super.onFailure(i, s, throwable);
            mUiView.showProgress(false, null);
          }

          @Override public void onSuccess(Response<String> response) {
            if (response.status == 0) {
              mUiView.showToast("撤消成功");
              queryData();
              BaseApplication.getEventBus().post(new EventObjects.PersonalInfoSavedEvent());
            } else {
              mUiView.showToast(response.message);
            }
            mUiView.showProgress(false, null);
          }
        });
      }

      @Override public void backspace() {
        getDisplay().backspace();
      }
    };
  }

  @Override protected void onAttached() {
    super.onAttached();
    queryData();
  }

  /**
   * Creates the API client and registers for bus events; onSuspended reverses both.
   */
  @Override protected void onInited() {
    super.onInited();
    mWebApi = new WebApi();
    BaseApplication.getEventBus().register(this);
  }

  @Override protected void onSuspended() {
    super.onSuspended();
    mWebApi = null;
    // Otto throws when unregistering an object that is not registered, so that exception is
    // swallowed here.
    try {
      BaseApplication.getEventBus().unregister(this);
    } catch (Exception e) {
    }
  }

  @Subscribe
  public void onPersonalInfoSaved(EventObjects.PersonalInfoSavedEvent event) {
    queryData();
  }

  private void queryData() {
    // Without a network, no request is made and the refresh indicator is never shown.
    if (!UIHelper.isNetworkOk(BaseApplication.getAppContext())) {
      mUiView.showNoNetWork();
      return;
    }
    String tableId = mUiView.getData().tableId;
    mWebApi.personalInfoModify(tableId, "edit", new HttpRequestCallback<Response<PersonalInfoEditBean>>() {
      @Override
      public void onPreExecute() {
        super.onPreExecute();
        mUiView.showRefresh();
      }

      @Override
      public void onFailure(int i, String s, Throwable throwable) {
        super.onFailure(i, s, throwable);
        mUiView.dismissRefresh();
        mUiView.showToast(s);
      }

      @Override
      public void onSuccess(Response<PersonalInfoEditBean> response) {
        mUiView.dismissRefresh();
        if (response.status == 0) {
          // The new list is built in full first, so a non-zero status leaves the previous data
          // untouched.
          ArrayList<PersonalInfoItem> list = new ArrayList<>();
          PersonalInfoEditBean editBean = response.result;
          final int size = editBean.stores.size();
          for (int i = 0; i < size; i++) {
            // Each item is labelled with the table name plus a 1-based index: table "Education"
            // with two records gives "Education1" and "Education2".
            PersonalInfoItem item = new PersonalInfoItem(editBean.tableName + (i + 1), editBean.stores.get(i));
            item.tableName = editBean.tableName;
            item.tableId = editBean.tableId;
            item.isVerify = editBean.isVerify;
            item.idField = editBean.idField;
            item.pidField = editBean.pidField;
            item.cardType = editBean.cardType;
            item.isVerifyData = editBean.isVerifyData;
            list.add(item);
          }
          mDataList.clear();
          mDataList.addAll(list);
          // Stored only here, so save and revert see the template from the latest successful load.
          mInfoEditBean = editBean;
          mUiView.setListData(mDataList, editBean);
        } else {
          mUiView.showToast(response.message);
        }
      }
    });
  }

  private PersonalInfoType getDataList() {
    return mUiView.getData();
  }
}
