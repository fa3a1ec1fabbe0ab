/*
 * Keeps the editable list of parts for one work order and syncs it with the server. mData is the
 * displayed list; mNewData holds local additions not yet saved, and mDeleteData holds saved items
 * marked for deletion. processType marks each item as added (1), saved (2) or deleted (3). Items
 * come from loadData on attach and refresh, and from event-bus events while registered between
 * onInited and onSuspended. savePartsList sends visible and deleted items together, and every
 * change recomputes the total price and refreshes the view.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.MaintainPartsDetailActivity;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.impls.MaintainWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MaintainPartsListController
        extends ModuleController<MaintainPartsListController.PartsListUi, MaintainPartsListController.PartsListCallback> {

    /**
     * Created in onInited from the login's platform type and set to null on suspend.
     */
    private MaintainWebApi mWebApi;
    /**
     * Server items come first and unsaved additions are appended after them; deleteListItem relies
     * on this order.
     */
    private List<PartsInfo> mData;
    /**
     * Parts added through AddParts events and not yet saved; the same objects also sit in mData.
     */
    private List<PartsInfo> mNewData;
    /**
     * Saved parts removed from view. They keep processType 3 so the next save sends them, and
     * loadData filters them out of fresh server results.
     */
    private List<PartsInfo> mDeleteData;

    private MaintainPartsListController(){}

    public static MaintainPartsListController getInstance(){
        return new MaintainPartsListController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Registers for AddParts and EditParts events; the matching unregister is in onSuspended.
        FailureportApplication.getEventBus().register(this);
        mWebApi = new MaintainWebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each attach reloads from the server and merges the result with unsaved local changes.
        loadData();
    }

    @Override
    protected void onSuspended() {
        // Pending additions and deletions are discarded here, while mData itself is kept.
        super.onSuspended();
        mWebApi = null;
        if(mNewData!=null){
            mNewData.clear();
            mNewData = null;
        }

        if(mDeleteData!=null){
            mDeleteData.clear();
            mDeleteData = null;
        }
        FailureportApplication.getEventBus().unregister(this);
    }

    @Override
    protected PartsListCallback createUiCallback(PartsListUi mui) {
        return new PartsListCallback() {
            @Override
            public void refreshLoad() {
                loadData();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Passes the item, its position and the bill status to the detail screen.
                MaintainPartsDetailActivity.launch(getDisplay().mActivity, mData.get(position), position, mUiView.getBillStatus());
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                mUiView.popDeleteConfirmDialog(position);
                // Returning true consumes the long click; the removal itself happens in
                // deleteListItem.
                return true;
            }

            @Override
            public void deleteListItem(int position) {
                PartsInfo p = mData.get(position);
                // A saved part moves to mDeleteData with processType 3 so that its removal is sent
                // on the next save.
                if("2".equals(p.processType)){
                    if(mDeleteData==null)
                        mDeleteData = new ArrayList<>();
                    p.processType = "3";
                    mDeleteData.add(p);
                }else {
                    // newly added parts sit at the end of mData
                    int newStart = position - (mData.size() - mNewData.size());
                    // Maps the mData position to the mNewData index. Example: mData of 5 with 2
                    // new items at positions 3 and 4; deleting position 4 gives 4 - (5 - 2) = 1,
                    // the second new item.
                    mNewData.remove(newStart);
                }
                // mData shrinks only after the index arithmetic above, which needs the size before
                // removal.
                mData.remove(position);
                mUiView.updatePriceView(countPrice());
                mUiView.refreshList(mData);
            }

            @Override
            public int[] getPartsId() {
                // Returns null, not an empty array, when nothing is listed.
                if(mData!=null && mData.size()>0){
                    int i =0;
                    int size = mData.size();
                    int[] ids = new int[size];
                    for(PartsInfo p : mData){
                        ids[i++] = p.materielId;
                    }
                    return ids;
                }
                return null;
            }

            @Override
            public void savePartsList() {
                // A request is sent only if something is visible or pending deletion.
                if((mData!=null && mData.size()>0) ||
                        (mDeleteData!=null && mDeleteData.size()>0)){
                    // all holds the same objects as mData and mDeleteData, so the processType
                    // changes after success also show in mData.
                    final List<PartsInfo> all = new ArrayList<>();
                    if(mData!=null && mData.size()>0)
                        all.addAll(mData);
                    if(mDeleteData!=null && mDeleteData.size()>0)
                        all.addAll(mDeleteData);
                    mWebApi.saveParts(all, mUiView.getWoHId(), new HttpRequestCallback<Response<String>>(){
                        @Override
                        public void onSuccess(Response<String> response) {
                            if(response.status==0){
                                // On success, added parts become saved (1 to 2), and both pending
                                // lists drop everything that was sent.
                                for(PartsInfo p : all){
                                    if("1".equals(p.processType))
                                        p.processType = "2";
                                }
                                if(mNewData!=null)
                                    mNewData.removeAll(all);
                                if(mDeleteData!=null)
                                    mDeleteData.removeAll(all);
                                ToastUtil.showToast(getDisplay().mActivity,"保存成功");
                            }else {
                                ToastUtil.showToast(getDisplay().mActivity,response.message);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Sums referencePrice times planNum over mData in BigDecimal, which keeps decimal digits
     * exact. A null, empty or literal "null" price counts as 0.0, and planNum must parse as a
     * number. Example: prices 2.5 and 1.2 with counts 2 and 3 give 5.0 + 3.6 = 8.6. An empty list
     * returns "0".
     */
    private String countPrice(){
        if(mData!=null && mData.size()>0){
            BigDecimal totalPrice = new BigDecimal(0);
            for(PartsInfo p : mData){
                BigDecimal price = new BigDecimal(String.valueOf(("null".equals(p.referencePrice) || TextUtils.isEmpty(p.referencePrice)? "0.0":p.referencePrice)));
                price = price.multiply(new BigDecimal(p.planNum));
                totalPrice = totalPrice.add(price);
            }
            return totalPrice.toString();
        }
        return "0";
    }

    private void loadData(){
        if(!UIHelper.isNetworkOk()){
            mUiView.showNoNetwork();
            return;
        }

        // The progress view is hidden again in both onSuccess and onFailure.
        mUiView.showProgress(true, "加载数据");
        mWebApi.loadWomgr(mUiView.getWoHId(), new HttpRequestCallback<Response<List<PartsInfo>>>(){
            @Override
            public void onSuccess(Response<List<PartsInfo>> response) {
                mUiView.showProgress(false, null);
                if(response.status==0){
                    if(mData==null){
                        mData = new ArrayList<>();
                    }
                    // Only a non-null result replaces the server part of the list.
                    if(response.result!=null){
                        // Clearing also removes the additions appended earlier; they are appended
                        // again from mNewData below.
                        mData.clear();
                        mData.addAll(response.result);

                        // Everything from the server is marked as saved.
                        for(PartsInfo p : mData)
                            p.processType = "2";

                        // Each pending deletion hides one fresh item with the same materielId,
                        // searching from the end, so deleted parts stay hidden until the save.
                        if(mDeleteData!=null){
                            for(PartsInfo d : mDeleteData){
                                int id = d.materielId;
                                for(int i = mData.size() - 1; i >= 0; i--){
                                    if(mData.get(i).materielId == id){
                                        mData.remove(i);
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    // Unsaved additions go after the server items, which keeps the order that
                    // deleteListItem relies on.
                    if (mNewData!=null){
                        mData.addAll(mNewData);
                    }
                    mUiView.updatePriceView(countPrice());
                    mUiView.refreshList(mData);
                }else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                super.onFailure(code, message, e);
                mUiView.showProgress(false, null);
                mUiView.showError(message);
            }
        });
    }

    @Subscribe
    public void onAddParts(BusEvents.AddParts addParts){
        if(mData==null)
            mData = new ArrayList<>();
        if(mNewData==null)
            mNewData = new ArrayList<>();
        addParts.partsInfo.planNum = "1";
        addParts.partsInfo.processType = "1";
        mData.add(addParts.partsInfo);
        mNewData.add(addParts.partsInfo);
        mUiView.refreshList(mData);
        mUiView.updatePriceView(countPrice());
    }

    @Subscribe
    public void onEditParts(BusEvents.EditParts editParts){
        if(mData!=null){
            int position = editParts.position;
            PartsInfo old = mData.remove(position);
            mData.add(position, editParts.partsInfo);
            if(mNewData!=null){
                int i = mNewData.indexOf(old);
                if(i>=0)
                    mNewData.set(i, editParts.partsInfo);
            }
            mUiView.refreshList(mData);
            mUiView.updatePriceView(countPrice());
        }
    }

    @Override
    protected String getUiTitle(PartsListUi mui) {
        return "工具和物资";
    }


    /**
     * getWoHId supplies the work order id used by both load and save.
     */
    public interface PartsListUi extends MUi<PartsListCallback> {
        void refreshList(List<PartsInfo> infoList);
        long getWoHId();
        int getBillStatus();
        void showNoNetwork();
        void popDeleteConfirmDialog(int pos);
        void updatePriceView(String p);
    }

    /**
     * Short clicks open details, and long clicks ask before deleting through deleteListItem.
     */
    public interface PartsListCallback
            extends ClickRecyclerViewAdapter.OnItemClickListener,
            ClickRecyclerViewAdapter.OnItemLongClickListener {
        void refreshLoad();
        void deleteListItem(int pos);

        int[] getPartsId();
        void savePartsList();
    }

}
