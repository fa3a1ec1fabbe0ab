/*
 * Loads a patient's order detail by code, tracks scanned items by inventory id, and submits them.
 * onInited creates the web client and registers on the event bus. onAttached fetches the detail,
 * then gives each listed item an empty list in mScanResult and an entry holding the original item
 * in mTemporaryScanResult. Scan and delete events from other screens arrive through Otto
 * subscriptions and change these maps and the item list, after which the UI is redrawn.
 * submitPatient compares each scan list with the ordered amount and asks for confirmation when any
 * differ. A successful reply returns to the previous screen.
 */
package com.welvitix.hightrack.controller;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.adapter.PatientDetailMateAdapter;
import com.welvitix.hightrack.bean.PatientDetail;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医嘱详情Controller
 */
public class PatientDetailController extends ModuleController<PatientDetailController.DetailUi, PatientDetailController.DetailCallback> {
    public static final String TAG = "PatientDetailController";
    static PatientDetailController instance;
    IWebApi mWebApi;
    /**
     * 患者医嘱详情
     */
    private PatientDetail mPatientDetail;
    /**
     * 保存扫描结果
     */
    private HashMap<Integer, List<PatientScanResult>> mScanResult = new HashMap<>();
    /**
     * Both maps are keyed by invId. mScanResult holds the scans for every item in mateAdviceList,
     * including appended ones. This map holds only the items the server returned, so an appended
     * item has no entry here, and submitPatient relies on that to detect it.
     */
    private HashMap<Integer, PatientDetailMate> mTemporaryScanResult = new HashMap<>();


    private PatientDetailController() {
    }

    public static PatientDetailController getInstance() {
        return new PatientDetailController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        // Registering lets the @Subscribe methods receive scan and delete events; onSuspended
        // unregisters.
        HightrackApplication.getInstance().getEventBus().register(this);
    }


    @Override
    protected void onSuspended() {
        super.onSuspended();
        HightrackApplication.getInstance().getEventBus().unregister(this);
        mWebApi = null;
        mPatientDetail = null;
        mScanResult.clear();
    }

    @Override
    protected DetailCallback createUiCallback(DetailUi ui) {
        return new DetailCallback() {
            @Override
            public void onDeleteBtnClicked(int position) {
                // The position indexes mateAdviceList. Items from the order have adviceInvId above
                // 0 and are refused. Appended items get adviceInvId 0 when they are added, so only
                // they reach the confirm dialog.
                PatientDetailMate mate = mPatientDetail.mateAdviceList.get(position);
                if (mate.adviceInvId > 0) {
                    ui.showToast("仅支持删除追加项");
                    return;
                }
                ui.showDeleteItemConfirm(mate);
            }

            @Override
            public void doDeleteItem(PatientDetailMate mate) {
                // Removes the item and its scans together, so later scans with that invId are
                // treated as outside the order again and re-append the item.
                mPatientDetail.mateAdviceList.remove(mate);
                mScanResult.remove(mate.invId);
                ui.updateUi(mPatientDetail);
            }

            @Override
            public void onItemClickListener(View v, int position) {
                PatientDetailMate mate = mPatientDetail.mateAdviceList.get(position);
                List<PatientScanResult> list = mScanResult.get(mate.invId);
                AndroidDisplay display = getDisplay();
                display.launchPatientScanListActivity(mate, list);
            }

            @Override
            public HashMap<Integer, List<PatientScanResult>> getScanResult() {
                return mScanResult;
            }

            @Override
            public PatientDetail getPatientDetail() {
                return mPatientDetail;
            }

            @Override
            public void submitPatient() {
                // Example: an ordered item with amount 2 and one scan sets isAmountCorrect to
                // false, as does any appended item, since it has no original entry. Scans from
                // every item are still gathered into the result.
                boolean isAmountCorrect = true;
                List<PatientScanResult> result = new ArrayList<>();
                for (Map.Entry<Integer, List<PatientScanResult>> entry : mScanResult.entrySet()) {
                    PatientDetailMate mate = mTemporaryScanResult.get(entry.getKey());
                    List<PatientScanResult> scanResults = entry.getValue();
                    if (mate == null || mate.amount != scanResults.size()) {
                        isAmountCorrect = false;
                    }
                    if (scanResults.size() > 0) {
                        result.addAll(scanResults);
                    }
                }
                if (isAmountCorrect) {
                    submitPatientApi(result);
                } else {
                    // On confirm, the same gathered list is submitted; on cancel, all state is
                    // left as it was.
                    AlertUtil.showPositiveAndNegativeDailog(getDisplay().mActivity, "存在追加或未扫描数据，提交后无法修改，是否提交", new AlertUtil.OnDialogClickListener() {
                        @Override
                        public void positiveBtnClick(DialogInterface dialog, int which) {
                            submitPatientApi(result);
                            dialog.dismiss();
                        }

                        @Override
                        public void negativeBtnClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        };
    }

    public void submitPatientApi(List<PatientScanResult> result) {
        mWebApi.submitPatient(result, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                // Status 0 clears the original items and goes back. Any other status keeps all
                // state, so the user can retry; in both cases the server message is shown.
                if (response.status == 0) {
                    mTemporaryScanResult.clear();
                    getDisplay().backspace();
                }
                mUiView.showProgress(false, null);
                mUiView.showToast(response.message);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Nothing can be loaded without a patient code, so the screen closes straight away.
        String code = mUiView.getPatientCodeParam();
        if (TextUtils.isEmpty(code)) {
            mUiView.showToast("参数获取错误");
            getDisplay().backspace();
            return;
        }

        mUiView.showProgress(true, "正在获取患者医嘱信息...");
        mWebApi.loadPatientDetail(code, new HttpRequestCallback<Response<PatientDetail>>() {
            @Override
            public void onSuccess(Response<PatientDetail> response) {
                mUiView.showProgress(false, null);
                // A non-zero status shows the server message and closes the screen. A network
                // failure (onFailure) shows the message but leaves the screen open with no detail
                // loaded.
                if (response.status == 0) {
                    mPatientDetail = response.result;
                    if (mPatientDetail == null) {
                        mUiView.showToast("未找到患者的医嘱信息");
                        getDisplay().backspace();
                        return;
                    }
                    if (mPatientDetail.mateAdviceList != null) {
                        for (int i = 0; i < mPatientDetail.mateAdviceList.size(); i++) {
                            // Every listed item gets an empty scan list up front, so a later scan
                            // whose invId is missing from mScanResult is known to be outside the
                            // order. If two items share an invId, the last one wins in both maps.
                            mScanResult.put(mPatientDetail.mateAdviceList.get(i).invId, new ArrayList<>());
                            mTemporaryScanResult.put(mPatientDetail.mateAdviceList.get(i).invId, mPatientDetail.mateAdviceList.get(i));
                        }
                    }
                    mUiView.updateUi(mPatientDetail);
                } else {
                    mUiView.showToast(response.message);
                    getDisplay().backspace();
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Subscribe
    public void onScanNewData(OttoEvent.OnScanNewDataEvent event) {
        if (event == null) {
            return;
        }
        PatientScanResult scanResult = event.mScanResult;
        List<PatientScanResult> list = mScanResult.get(scanResult.invId);
        // 如果是医嘱外的物资则在这儿追加
        if (list == null) {
            // A scan outside the order becomes a new item marked as appended and gets its own scan
            // list; further scans with the same invId go into that list.
            PatientDetailMate mate = scanResult.convertToMate();
            // 医嘱记录中的追加项, adviceInvId为0
            mate.adviceInvId = 0;
            mPatientDetail.mateAdviceList.add(mate);
            list = new ArrayList<>();
            mScanResult.put(scanResult.invId, list);
        }
        list.add(scanResult);
        mUiView.updateUi(mPatientDetail);
    }

    /**
     * Otto事件通信, 扫描结果被删除后通知此页面
     */
    @Subscribe
    public void onDeleteScanResult(OttoEvent.OnDeleteScanResult event) {
        if (event == null) {
            return;
        }

        // Finds the first item whose invId matches the event's item.
        PatientDetailMate mate = null;
        int index = 0;
        for (; index < mPatientDetail.mateAdviceList.size(); index++) {
            PatientDetailMate item = mPatientDetail.mateAdviceList.get(index);
            if (item.invId == event.mMate.invId) {
                mate = item;
                break;
            }
        }

        if (mate == null) {
            Log.i(TAG, "onDeleteScanResult: Not found invId=" + event.mMate.invId);
            return;
        }

        List<PatientScanResult> list = mScanResult.get(mate.invId);
        if (list != null) {
            // If mDel is true, all scans of the item are cleared. Otherwise only mDelItem is
            // removed, matched by equals. Either way the item itself stays in the list.
            if (event.mDel) {
                list.clear();
            } else {
                list.remove(event.mDelItem);
            }
        }
        for (index = 0; index < mPatientDetail.mateAdviceList.size(); index++) {
            if (event.mMate.invId == mPatientDetail.mateAdviceList.get(index).invId) {
                break;
            }
        }
        mUiView.updateUi(mPatientDetail);
    }

    @Override
    protected String getUiTitle(DetailUi ui) {
        return "医嘱";
    }

    public interface DetailUi extends Controller.Ui<DetailCallback> {
        void updateUi(PatientDetail detail);

        String getPatientCodeParam();

        void showDeleteItemConfirm(PatientDetailMate patientDetail);
    }

    /**
     * Merges the adapter's item-click and delete-button listeners with the controller operations,
     * so one object can serve both the adapter and the UI.
     */
    public interface DetailCallback extends ClickRecyclerViewAdapter.OnItemClickListener, PatientDetailMateAdapter.OnDeleteBtnClickListener {
        HashMap<Integer, List<PatientScanResult>> getScanResult();

        void doDeleteItem(PatientDetailMate patientDetail);

        PatientDetail getPatientDetail();

        void submitPatient();
    }
}
