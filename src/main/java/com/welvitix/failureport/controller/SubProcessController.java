/*
 * Manages the list of progress entries (sub-processes) for the work order whose id the view
 * supplies. The list loads when the view attaches and reloads silently after a successful add,
 * edit or delete, and on a pull refresh, so the view always redraws from server data. mData holds
 * the last loaded list, and the positions that item taps and deletes send are read back from it.
 * It is set to null whenever a load fails or returns no result. Adding and editing share one input
 * dialog: position -1 means a new entry saved with flow id 0; any other position sends that
 * entry's failureFlowId.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SubProcessAdapter;
import com.welvitix.failureport.bean.SubProcess;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class SubProcessController extends ModuleController<SubProcessController.SubProcessUi, SubProcessController.SubProcessCallback> {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * Last list received from the server; null after a failed or empty load.
     */
    private List<SubProcess> mData;
    private IWebApi mWebApi;

    public static SubProcessController getInstance() {
        return new SubProcessController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Same construction as the other controllers: platform type from the current login.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The first load shows a progress message; later reloads pass true to skip it.
        loadData(false);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
    }

    /**
     * Silent only skips the opening progress message; the closing showProgress(false) in the
     * callbacks still runs either way.
     */
    private void loadData(final boolean silent) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetWork();
        } else {
            if (!silent) {
                mUiView.showProgress(true, "加载进度列表...");
            }
            // The long work order id is sent as its decimal string.
            mWebApi.loadSubProcessList(String.valueOf(mUiView.getWoHId()), new HttpRequestCallback<Response<List<SubProcess>>>() {
                @Override
                public void onSuccess(Response<List<SubProcess>> responseResponse) {
                    mUiView.showProgress(false, null);
                    if (responseResponse.status == 0) {
                        if (responseResponse.result != null) {
                            // Stores the server's list itself, so later positions from the view
                            // index exactly what was shown.
                            mData = responseResponse.result;
                            mUiView.refresh(mData);
                        } else {
                            // A success with no result also clears mData and tells the user there
                            // is no progress yet.
                            mData = null;
                            mUiView.showError("暂无进度");
                        }
                    } else {
                        mData = null;
                        mUiView.showError(responseResponse.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String result, Throwable e) {
                    super.onFailure(statusCode, result, e);
                    mUiView.showProgress(false, null);
                    mUiView.showError(result);
                    // Cleared after the error is shown, so a stale list is not kept after a failed
                    // load.
                    mData = null;
                }
            });
        }
    }

    /**
     * selectPosition indexes mData, and that entry's failureFlowId names the record to delete.
     */
    private void delData(final int selectPosition) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetWork();
        } else {
            mWebApi.delSubProcess(String.valueOf(mUiView.getWoHId()), mData.get(selectPosition).getFailureFlowId(), new HttpRequestCallback<Response<Void>>() {
                @Override
                public void onPreExecute() {
                    // Progress is shown from onPreExecute instead of before the call, unlike
                    // loadData.
                    mUiView.showProgress(true, "删除进度...");
                }

                @Override
                public void onSuccess(Response<Void> voidResponse) {
                    mUiView.showProgress(false, null);
                    if (voidResponse.status == 0) {
                        // The list is redrawn from a fresh silent load rather than by removing the
                        // row locally.
                        loadData(true);
                    } else {
                        mUiView.showError(voidResponse.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String result, Throwable e) {
                    super.onFailure(statusCode, result, e);
                    mUiView.showProgress(false, null);
                    mUiView.showError(result);
                }
            });
        }
    }

    /**
     * id is a position in mData, or negative for a new entry; stateNote fills the dialog.
     */
    private void showDialog(final int id, String stateNote) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetWork();
        } else {
            // The title depends only on whether stateNote is empty: showDialog(-1, "") gives the
            // add title, while showDialog(2, "fixed") gives the edit title and reads the flow id
            // of mData entry 2.
            String title = TextUtils.isEmpty(stateNote) ? "添加进度" : "编辑进度";
            final int updateId;
            updateId = id < 0 ? 0 : mData.get(id).getFailureFlowId();//这里当编辑时，传递进度里面的 failureFlowId
            AlertUtils.showInputDialogTwoButton(R.layout.input_dialog, getDisplay().mActivity,
                    title, stateNote, "", "确定", 200, new AlertUtils.OnInputDialogEnsureClickListener() {
                        @Override
                        public void onEnsureClicked(String content) {
                            // updateId 0 asks the server for a new entry; any other value updates
                            // that entry.
                            mWebApi.saveOrUpdateSubProcess(String.valueOf(mUiView.getWoHId()), updateId, content, new HttpRequestCallback<Response<SubProcess>>() {
                                @Override
                                public void onPreExecute() {
                                    mUiView.showProgress(true, "保存进度...");
                                }

                                @Override
                                public void onSuccess(Response<SubProcess> voidResponse) {
                                    mUiView.showProgress(false, null);
                                    if (voidResponse.status == 0) {
                                        // A successful save reloads silently so the new or changed
                                        // note appears from server data.
                                        loadData(true);
                                    } else {
                                        mUiView.showError(voidResponse.message);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, String result, Throwable e) {
                                    super.onFailure(statusCode, result, e);
                                    mUiView.showProgress(false, null);
                                    mUiView.showError(result);
                                }
                            });
                        }

                        @Override
                        public void showEmptyToast(AlertDialog alertDialog) {
                            mUiView.showError("内容不能为空");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
    }


    @Override
    protected SubProcessCallback createUiCallback(SubProcessUi ui) {
        return new SubProcessCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Taps open the editor only when the view allows editing; otherwise they are
                // ignored.
                if (mUiView.canEidt()) {
                    showDialog(position, mData.get(position).getStateNote());
                }
            }

            @Override
            public void showEditDialog() {
                // -1 with an empty note is the add case in showDialog.
                showDialog(-1, "");
            }

            @Override
            public void onRefresh() {
                // A pull refresh reloads without the progress message.
                loadData(true);
            }

            @Override
            public void onItemDeleted(int id) {
                // The id here is a list position, passed unchanged to delData.
                delData(id);
            }
        };
    }

    @Override
    protected String getUiTitle(SubProcessUi ui) {
        return "进度";
    }


    /**
     * getWoHId supplies the work order for every request, and canEidt gates editing on item tap.
     */
    public interface SubProcessUi extends ModuleController.MUi<SubProcessCallback> {

        void refresh(List<SubProcess> data);

        void showNoNetWork();

        long getWoHId();

        void removeSubProcessItem(int id);

        boolean canEidt();
    }

    /**
     * Extends the adapter's click and delete listeners so both kinds of list events reach this
     * controller.
     */
    public interface SubProcessCallback extends ClickRecyclerViewAdapter.OnItemClickListener, SubProcessAdapter.onItemDeleteListener {

        void showEditDialog();

        void onRefresh();
    }
}
