/*
 * Runs the HR business screen. On attach it fetches the form application list, keeps it in
 * mDataList for position lookups on taps, and pushes it to the UI. It reloads whenever refresh is
 * called or the event bus posts HrFormSaveSucc. A second request fills the add dialog with event
 * types, which are cached for getOptionMenuData. Before opening a form for a chosen event,
 * applyValid asks the server whether an agreement is still in force and blocks the launch if so.
 * Bus registration and WebApi both start in onInited and end in onSuspended.
 */
package com.welvitix.hr.controller;

import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.HrFormDetailActivity;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormEventBean;
import com.welvitix.hr.event.EventObjects;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HrFormController extends ModuleController<HrFormController.HrFormUi,HrFormController.HrFormCallback>{
    private WebApi mWebapi;
    /**
     * Created empty in the constructor and replaced, not merged, by each successful load.
     */
    private ArrayList<HrFormAppBean> mDataList;
    /**
     * Null until getAddDialogData succeeds, and getOptionMenuData returns it as is, so callers may
     * receive null.
     */
    private ArrayList<HrFormEventBean> optionMenus;
    public HrFormController() {
        mDataList = new ArrayList<>();
    }

    public static HrFormController getInstance(){
        return new HrFormController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebapi = new WebApi();
        BaseApplication.getEventBus().register(this);
    }


    @Override
    protected void onAttached() {
        super.onAttached();
        loadData();
    }

    private void loadData() {
        mWebapi.loadAppList(new HttpRequestCallback<Response<ArrayList<HrFormAppBean>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(Response<ArrayList<HrFormAppBean>> resp) {
                // Status 0 means success. Any other status clears the list with null and shows the
                // server message, the same outcome as a transport failure below.
                if(resp.status == 0){
                    mDataList = resp.result;
                    mUiView.updateData(mDataList);
                }else{
                    mUiView.updateData(null);
                    mUiView.showToast(resp.message);
                }
            }

            @Override
            public void onFailure(int status, String msg, Throwable e) {
                super.onFailure(status, msg, e);
                mUiView.updateData(null);
                mUiView.showToast(msg);
            }
        });
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebapi = null;
        // Otto throws if this object is not registered, and any such exception is swallowed here.
        try{
            BaseApplication.getEventBus().unregister(this);
        }catch (Exception e){

        }

    }

    @Override
    protected HrFormCallback createUiCallback(final HrFormUi ui) {
        return new HrFormCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Looks up by adapter position in mDataList, so the list the UI shows must be the
                // one last set here.
                getDisplay().toHrFormDetailView(mDataList.get(position));
            }

            @Override
            public void loadAddDialogData() {
                getAddDialogData();
            }

            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void applyValid(final HrFormEventBean e) {
                // The progress indicator is hidden first on both the success and failure paths.
                ui.showProgress(true,"请稍等...");
                mWebapi.loadPctAgree(new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ui.showProgress(false, null);
                        if(response.status == 0){
                            // An empty result or JSON that fails to parse does not block, and both
                            // fall through to the launch. For example, {"isExistAgree":true} shows
                            // the toast and stops. {"isExistAgree":false}, or a missing key where
                            // optBoolean yields false, launches the form.
                            if(!TextUtils.isEmpty(response.result)){
                                try {
                                    JSONObject jsonObject = new JSONObject(response.result);
                                    boolean isAgree = jsonObject.optBoolean("isExistAgree");
                                    if(isAgree){
                                        ui.showToast("您存在正在履行的协议，无法发起离职申请，请联系人力资源部");
                                        return;
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            HrFormDetailActivity.launch(getDisplay().mActivity,e);

                        }else{
                            ui.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg, Throwable e) {
                        super.onFailure(status, msg, e);
                        ui.showProgress(false, null);
                        mUiView.showToast(msg);
                    }
                });
            }

            @Override
            public ArrayList<HrFormEventBean> getOptionMenuData() {
                return optionMenus;
            }
        };
    }

    private void getAddDialogData(){
        mWebapi.loadEventList(new HttpRequestCallback<Response<ArrayList<HrFormEventBean>>>() {
            @Override
            public void onSuccess(Response<ArrayList<HrFormEventBean>> resp) {
                // optionMenus is only overwritten on success, so a failed reload keeps the
                // previous menu.
                if(resp.status==0){
                    optionMenus = resp.result;
                    mUiView.updateAddDialogData(resp.result);
                }else{
                    mUiView.showToast(resp.message);
                }
            }

            @Override
            public void onFailure(int status, String msg, Throwable e) {
                super.onFailure(status, msg, e);
                mUiView.showToast(msg);
            }
        });
    }

    /**
     * Invoked by the Otto bus when a HrFormSaveSucc event is posted, and reloads the application
     * list through loadData.
     */
    @Subscribe
    public void HrFormSaveSuccess(EventObjects.HrFormSaveSucc event){
        loadData();
    }

    @Override
    protected String getUiTitle(HrFormUi ui) {
        return "人事业务";
    }

    public interface HrFormUi extends Controller.Ui<HrFormCallback>{

        void showLoading();

        void updateData(ArrayList<HrFormAppBean> dataList);

        void updateAddDialogData(ArrayList<HrFormEventBean> data);
    }

    public interface HrFormCallback extends ClickRecyclerViewAdapter.OnItemClickListener{

        void loadAddDialogData();

        void refresh();

        void applyValid(HrFormEventBean data);

        ArrayList<HrFormEventBean> getOptionMenuData();
    }
}
