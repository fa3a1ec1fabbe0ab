/*
 * Keeps the spare parts chosen for one work order, merging parts already saved on the server with
 * parts added during this session, and sends them back in a single save request. Parts loaded on
 * attach are tagged processType "2". Parts arriving through the AddParts bus event are tagged "1"
 * and appended to both mData and mNewData, so session additions always sit at the tail of mData. A
 * long press on a saved part retags it "3" and keeps it in mDeleteData so the save can report the
 * removal. Bus events are only received between onInited (register) and onSuspended (unregister).
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.PartsDetailActivity;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选配件列表模块
 */
public class PartsListController extends ModuleController<PartsListController.PartsListUi, PartsListController.PartsListCallback> {
    private WebApi mWebApi;
    /**
     * Everything shown in the list: server parts first, then the parts added this session.
     */
    private List<PartsInfo> mData;
    /**
     * The same objects as the last mNewData.size() entries of mData; its size is how an mData
     * position is turned into an index here.
     */
    private List<PartsInfo> mNewData;
    /**
     * Saved parts removed by long press, tagged "3" and sent with the next save; a successful
     * reload with a result empties it.
     */
    private List<PartsInfo> mDeleteData;

    private PartsListController() {
    }

    public static PartsListController getInstance() {
        return new PartsListController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        FailureportApplication.getEventBus().register(this);
        // loadData and savePartsList both depend on this instance, so init must happen before
        // attach.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadData();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Pending additions and deletions are dropped here, but mData is kept.
        mWebApi = null;
        if (mNewData != null) {
            mNewData.clear();
            mNewData = null;
        }
        if (mDeleteData != null) {
            mDeleteData.clear();
            mDeleteData = null;
        }
        FailureportApplication.getEventBus().unregister(this);
    }

    @Override
    protected PartsListCallback createUiCallback(PartsListUi ui) {
        return new PartsListCallback() {
            @Override
            public void refreshLoad() {
                loadData();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The position is passed so the detail screen can send an EditParts event back for
                // the same index.
                PartsDetailActivity.launch(getDisplay().mActivity, mData.get(position), position, mUiView.canEdit());
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                PartsInfo mPartsInfo = mData.get(position);
                // A part tagged "2" came from the server, so it cannot just vanish; it is retagged
                // "3" and kept for the save request.
                if ("2".equals(mPartsInfo.processType)) {
                    if (mDeleteData == null) {
                        mDeleteData = new ArrayList<>();
                    }
                    mPartsInfo.processType = "3";
                    mDeleteData.add(mPartsInfo);
                } else {
                    // New parts occupy the tail of mData. Example: mData size 5, mNewData size 2,
                    // position 4 gives 4 - (5 - 2) = 1, the second new part.
                    mNewData.remove(position - (mData.size() - mNewData.size()));
                }
                mData.remove(position);
                mUiView.updatePriceView(countPrice());
                mUiView.refreshList(mData);
                return true;
            }

            @Override
            public int[] getPartsId() {
                // Returns each shown part's materielId in list order, or null when nothing is
                // shown.
                if (mData == null || mData.size() <= 0) return null;
                int size = mData.size();
                int[] ids_ = new int[size];
                for (int i = 0; i < size; i++) {
                    ids_[i] = mData.get(i).materielId;
                }
                return ids_;
            }

            @Override
            public void savePartsList() {
                // Nothing to send when no parts are shown and none were deleted.
                if ((mData == null || mData.size() <= 0) && (mDeleteData == null || mDeleteData.size() <= 0))
                    return;

                // Deleted parts go first, then the current list; each item carries its
                // processType.
                List<PartsInfo> resultData = new ArrayList<>();
                if (mDeleteData != null && mDeleteData.size() > 0) {
                    resultData.addAll(mDeleteData);
                }
                if (mData != null && mData.size() > 0) {
                    resultData.addAll(mData);
                }
                mWebApi.saveParts(resultData, mUiView.getWoHId(), new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Status 0 means saved: the work note detail is told to refresh, then this
                        // screen closes.
                        if (response.status == 0) {
                            ToastUtil.showToast(getDisplay().mActivity, "保存成功");
                            BaseApplication.getEventBus().post(new BusEvents.WorkNoteDetailRefresh());
                            getDisplay().mActivity.finish();
                        } else {
                            ToastUtil.showToast(getDisplay().mActivity, response.message);
                        }
                    }
                });
            }
        };
    }

    private String countPrice() {
        if (mData == null || mData.size() <= 0) return "0";
        BigDecimal total = new BigDecimal(0);
        for (PartsInfo bean : mData) {
            // A missing, empty or literal "null" referencePrice counts as zero. Example: price
            // "12.5" with planNum "2" adds 25.0. planNum must be a numeric string, or the
            // BigDecimal constructor throws NumberFormatException.
            BigDecimal temp = new BigDecimal(String.valueOf("null".equals(bean.referencePrice) || TextUtils.isEmpty(bean.referencePrice) ? "0.0" : bean.referencePrice));
            total = total.add(temp.multiply(new BigDecimal(bean.planNum)));
        }
        // BigDecimal keeps the scale, so the text is "25.0" rather than "25".
        return total.toString();
    }

    private void loadData() {
        // Without a network only the no-network view is shown and no request is made.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "加载数据");
        mWebApi.loadWomgr(mUiView.getWoHId(), new HttpRequestCallback<Response<List<PartsInfo>>>() {
            @Override
            public void onSuccess(Response<List<PartsInfo>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (mData == null) mData = new ArrayList<>();
                    // Only a non-null result replaces the list and clears pending deletions. Every
                    // server part is then tagged "2".
                    if (response.result != null) {
                        mData.clear();
                        if (mDeleteData != null) mDeleteData.clear();
                        mData.addAll(response.result);
                        for (PartsInfo partsInfo : mData) {
                            partsInfo.processType = "2";
                        }
                    }

                    // Re-appends session additions after the server parts, keeping them at the
                    // tail. With a null result mData was not cleared, so they are still there.
                    if (mNewData != null && response.result != null) {
                        mData.addAll(mNewData);
                    }

                    mUiView.updatePriceView(countPrice());
                    mUiView.refreshList(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                super.onFailure(code, msg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(msg);
            }
        });
    }

    @Subscribe
    public void onAddParts(BusEvents.AddParts event) {
        if (mData == null)
            mData = new ArrayList<>();
        if (mNewData == null) {
            mNewData = new ArrayList<>();
        }
        // Each newly added part starts with quantity "1" and tag "1".
        event.partsInfo.planNum = "1";
        event.partsInfo.processType = "1";
        mData.add(event.partsInfo);
        mNewData.add(event.partsInfo);
        mUiView.refreshList(mData);
        mUiView.updatePriceView(countPrice());
    }

    @Subscribe
    public void onEditParts(BusEvents.EditParts event) {
        if (mData == null)
            return;
        // When the edited index falls in the tail of new parts, the matching mNewData entry is
        // replaced too. Example: size 5, 2 new, position 3 sets mNewData[0].
        if (mNewData != null && event.position >= mData.size() - mNewData.size()) {
            mNewData.set(event.position - (mData.size() - mNewData.size()), event.partsInfo);
        }
        // Removing and then inserting at the same index replaces the element without changing the
        // order.
        mData.remove(event.position);
        mData.add(event.position, event.partsInfo);
        mUiView.refreshList(mData);
        mUiView.updatePriceView(countPrice());
    }

    @Override
    protected String getUiTitle(PartsListUi ui) {
        return "已选配件 ";
    }

    /*************************************
     * ui action.
     *************************************/
    public interface PartsListUi extends MUi<PartsListCallback> {
        void refreshList(List<PartsInfo> mData);

        void updatePriceView(String totalPrice);

        long getWoHId();

        void showNoNetwork();

        boolean canEdit();
    }

    /*************************************
     * ui callback.
     *************************************/
    public interface PartsListCallback extends ClickRecyclerViewAdapter.OnItemClickListener,
            ClickRecyclerViewAdapter.OnItemLongClickListener {
        void refreshLoad();

        int[] getPartsId();

        void savePartsList();
    }

}
