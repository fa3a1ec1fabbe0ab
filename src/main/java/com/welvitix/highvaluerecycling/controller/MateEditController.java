/*
 * Drives the screen that creates a material issue bill (isOut) or return bill. On attach it takes
 * the bill from the UI and backs out if it is missing. It then sets the title and, for issue
 * bills, preselects the logged-in account as recipient. Finally it loads the store list and
 * preselects the first store. The UI reads selections, validates input and forwards picker results
 * through the callback: request 1 returns a store, request 2 a recipient.
 */
package com.welvitix.highvaluerecycling.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class MateEditController
        extends ModuleController<MateEditController.MateEditUi, MateEditController.MateEditCallback> {
    private WebApi mWebApi;
    private StoreSelect mStoreSelected = null;
    /**
     * Last store chosen, from the server list or the picker. Unlike mStoreSelected it is not
     * cleared in onSuspended.
     */
    private StoreSelect mSavedStoreSelected = null;
    private Recipient mRecipientSelected = null;
    private MateListInfo mateListInfo = null;

    private MateEditController() {
    }

    public static MateEditController getInstance() {
        return new MateEditController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mateListInfo = mUiView.getMateListInfoParam();
        // Returning here skips the store request, so mWebApi stays null for this attach.
        if (mateListInfo == null) {
            mUiView.showToast("参数错误");
            getDisplay().backspace();
            return;
        }
        updateTitle(mateListInfo.isOut ? "新增材料发放" : "新增材料回收");
        if (mateListInfo.isOut) {
            mRecipientSelected = new Recipient();
            mRecipientSelected.empAll =
                    LoginServiceImp.Companion.getInstance().getLoginInfo().accountName;
            mRecipientSelected.empCode =
                    LoginServiceImp.Companion.getInstance().getLoginInfo().account;
            // Puts the default recipient on the bill as well, so an issue bill carries one even if
            // the picker is never opened.
            mateListInfo.recipient = mRecipientSelected;
            mUiView.updateRecipient(mRecipientSelected);
        }
        mWebApi = new WebApi();
        loadStoreList();
    }

    private void loadStoreList() {
        mWebApi.getStoreList(new HttpRequestCallback<Response<List<StoreSelect>>>() {
            @Override
            public void onSuccess(Response<List<StoreSelect>> result) {
                // Status 0 is success. A null or empty store list leaves mStoreSelected null, so
                // valid() will later reject the form.
                mUiView.showProgress(false, null);
                if (result.status == 0) {
                    if (result.result != null && result.result.size() > 0) {
                        mStoreSelected = result.result.get(0);
                        mSavedStoreSelected = mStoreSelected;
                        mUiView.updateStore(mStoreSelected);
                    }
                } else {
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                // Only hides the progress indicator and shows the message; the store stays
                // unselected.
                super.onFailure(code, message, e);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected void onSuspended() {
        // Clears the live selections, but keeps mSavedStoreSelected and mateListInfo.
        mStoreSelected = null;
        mRecipientSelected = null;
        super.onSuspended();
    }

    @Override
    protected MateEditCallback createUiCallback(MateEditUi uiView) {
        return new MateEditCallback() {
            @Override
            public StoreSelect getStoreSelected() {
                return mStoreSelected;
            }

            @Override
            public Recipient getRecipientSelected() {
                return mRecipientSelected;
            }

            @Override
            public boolean valid(String remarks) {
                // Checks run in a fixed order. The store is required for both bill kinds, while
                // the recipient and non-empty remarks are required only for issue bills. For
                // example, a return bill with a store and null remarks passes. TextUtils.isEmpty
                // treats null and "" as empty, but not whitespace.
                if (mStoreSelected == null) {
                    uiView.showToast("请选择仓库");
                    return false;
                } else if (mateListInfo.isOut && mRecipientSelected == null) {
                    uiView.showToast("请选择领用人");
                    return false;
                } else if (mateListInfo.isOut && TextUtils.isEmpty(remarks)){
                    uiView.showToast("请填写手术间");
                    return false;
                }
                return true;
            }

            @Override
            public StoreSelect getSavedStoreSelected() {
                return mSavedStoreSelected;
            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                // Cancelled results and null data leave the current selection untouched. Any other
                // request code is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1) {
                        if (data != null) {
                            mStoreSelected = data.getParcelableExtra("store");
                            mSavedStoreSelected = mStoreSelected;
                            uiView.updateStore(mStoreSelected);
                        }
                    } else if (requestCode == 2) {
                        if (data != null) {
                            // A result without a "recipient" extra sets the selection to null,
                            // which valid() then rejects for issue bills.
                            mRecipientSelected = data.getParcelableExtra("recipient");
                            uiView.updateRecipient(mRecipientSelected);
                        }
                    }
                }
            }
        };
    }

    public interface MateEditUi extends Controller.Ui<MateEditCallback> {
        void updateStore(StoreSelect storeSelect);

        void updateRecipient(Recipient recipient);

        MateListInfo getMateListInfoParam();
    }

    public interface MateEditCallback {
        StoreSelect getStoreSelected();

        StoreSelect getSavedStoreSelected();

        Recipient getRecipientSelected();

        boolean valid(String remarks);

        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }
}
