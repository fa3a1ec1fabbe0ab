/*
 * Controller for the screen that creates a material issue or recycle record. On attach it reads
 * the MateListInfo argument, leaves the screen if it is missing, sets the title from isOut and
 * requests the store list, preselecting the first store returned. The store and recipient pickers
 * report back through handleActivityResult, and valid checks those choices along with a note.
 * onSuspended clears the current choices but keeps mSavedStoreSelected, so the last chosen store
 * is still available on return.
 */
package com.welvitix.materialrecycling.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.web.impl.WebApi;

import java.util.List;

public class MateEditController extends ModuleController<MateEditController.MateEditUi, MateEditController.MateEditCallback> {

    //此界面选择的仓库
    private StoreSelect mStoreSelected = null;
    //保存的仓库 挂起时不清空
    private StoreSelect mSavedStoreSelected = null;
    /**
     * Required only when mateListInfo.isOut is true. It is cleared on suspend.
     */
    private Recipient mRecipientSelected = null;
    /**
     * Set in onAttached and read by valid, so valid needs a successful attach first.
     */
    private MateListInfo mateListInfo = null;
    private WebApi mWebApi;

    private MateEditController() {
    }


    /**
     * Each call returns a new controller, so no state is shared between screens.
     */
    public static MateEditController getInstance() {
        return new MateEditController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mateListInfo = mUiView.getMateListInfoParam();
        if (mateListInfo == null) {
            mUiView.showToast("参数错误");
            // The early return means mWebApi is never created and no store request is made when
            // the argument is missing.
            getDisplay().backspace();
            return;
        }
        //设置标题
        updateTitle(mateListInfo.isOut ? "新增材料发放" : "新增材料回收");
        //初始化接口
        mWebApi = new WebApi();
        // Runs on every attach, so returning to the screen resets the selection to the server's
        // first store.
        loadStoreList();//当View可用时 尝试加载数据
    }

    private void loadStoreList() {
        mWebApi.getStoreList(new HttpRequestCallback<Response<List<StoreSelect>>>() {
            @Override
            public void onSuccess(Response<List<StoreSelect>> result) {
                // Progress is hidden on both the success and the failure path.
                mUiView.showProgress(false, null);
                // Status 0 means success. A null or empty store list leaves the current selection
                // unchanged.
                if (result.status == 0) {
                    if (result.result != null && result.result.size() > 0) {
                        // The first store becomes both the current and the saved selection.
                        mStoreSelected = result.result.get(0);
                        mSavedStoreSelected = mStoreSelected;
                        //显示
                        mUiView.updateStore(mStoreSelected);
                    }
                } else {
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                super.onFailure(statusCode, message, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected void onSuspended() {
        // mSavedStoreSelected is deliberately left as it is, so getSavedStoreSelected still
        // returns the last store after suspension.
        mStoreSelected = null;
        mRecipientSelected = null;
        super.onSuspended();
    }

    @Override
    protected MateEditCallback createUiCallback(final MateEditUi ui) {
        return new MateEditCallback() {
            @Override
            public StoreSelect getStoreSelected() {
                //返回仓库
                return mStoreSelected;
            }

            @Override
            public StoreSelect getSavedStoreSelected() {
                return mSavedStoreSelected;
            }

            @Override
            public Recipient getRecipientSelected() {
                return mRecipientSelected;
            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled or failed picker result is ignored, and the existing selections
                // stay.
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        // Request code 1 is the store picker, whose result carries a StoreSelect
                        // under "store".
                        case 1:
                            if (data != null) {
                                mStoreSelected = data.getParcelableExtra("store");
                                mSavedStoreSelected = mStoreSelected;
                                ui.updateStore(mStoreSelected);
                            }
                            break;
                        // Request code 2 is the recipient picker, under "recipient". Any other
                        // request code is ignored.
                        case 2:
                            if (data != null) {
                                mRecipientSelected = data.getParcelableExtra("recipient");
                                ui.updateRecipient(mRecipientSelected);
                            }
                            break;
                    }
                }
            }

            // Checks the store, then the recipient, then the note, and shows a toast for the first
            // failure before returning false. For recycling (isOut false) only the store is
            // required. For example, an issue with a store and recipient but an empty note fails
            // with "请填写手术间".
            @Override
            public boolean valid(String note) {
                //判断 是否选择仓库
                if (mStoreSelected == null) {
                    ui.showToast("请选择仓库");
                    return false;
                }
                //判断 是否选择领用人
                if (mateListInfo.isOut && mRecipientSelected == null) {
                    ui.showToast("请选择领用人");
                    return false;
                }
                //判断 手术间
                if (mateListInfo.isOut && TextUtils.isEmpty(note)) {
                    ui.showToast("请填写手术间");
                    return false;
                }
                return true;
            }
        };
    }

    public interface MateEditUi extends Controller.Ui<MateEditCallback> {

        MateListInfo getMateListInfoParam();

        void updateStore(StoreSelect data);

        void updateRecipient(Recipient data);
    }

    public interface MateEditCallback {
        StoreSelect getStoreSelected();

        StoreSelect getSavedStoreSelected();

        Recipient getRecipientSelected();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 是否通过验证
         */
        boolean valid(String note);
    }
}
