/*
 * Turns scanned codes into equipment entries in the controller's pending list, and reports each
 * change to the scan screen through setMateInfo. A code passes from handleScanResult to getEquip.
 * getEquip first checks the list the UI already holds, then the controller's own mMateListInfo,
 * and calls loadPatientMate only when neither list has the code. mMateListInfo is created in
 * onInited and set to null by onSuspended and resetData. The error sound player exists only
 * between onAttached and onSuspended. submitMates posts the pending list on the application event
 * bus.
 */
package com.welvitix.highvaluerecycling.controller;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.MateConfirmApplication;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.EquipInfo;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.event.Event;
import com.welvitix.highvaluerecycling.utils.NumUtil;
import com.welvitix.highvaluerecycling.web.IWebApi;
import com.welvitix.highvaluerecycling.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * 扫描controller
 */

public class MateScanController extends ModuleController<MateScanController.ScanUi, MateScanController.ScanCallback> {

    /**
     * Set in onInited and cleared in onSuspended; getEquip uses it for the remote lookup.
     */
    private IWebApi mWebApi;
    /**
     * The controller's own list of scanned items. getEquip and submitMates work on this list, not
     * on the UI's list.
     */
    private MateListInfo mMateListInfo;
    /**
     * Error sound player, created in onAttached and released in onSuspended.
     */
    private MediaPlayer mMp;

    private static final String EQUIP_HAVE = "该物资已扫描，不能重复扫描";
    private static final String EQUIP_AMOUNT_OVER = "该物资库存不足，不能继续添加";

    /**
     * Returns a fresh controller on every call, not a shared one.
     */
    public static MateScanController getInstance() {
        return new MateScanController();
    }

    public interface ScanUi extends Controller.Ui<ScanCallback> {
        void restartScan();

        void setMateInfo(MateListInfo mateInfo, int position);

        MateListInfo getMateListInfo();
    }

    public interface CameraUi extends ScanUi {
        boolean getOnlyEquip();
    }

    public interface GunUi extends ScanUi {
    }

    public interface ScanCallback {

        void handleScanResult(String data);

        void submitMates();

        MateListInfo getMateListInfo();

        void resetData();
    }

    private MateScanController() {
    }

    /**
     * 播放错误声音
     */
    private void playWrongAudio() {
        // The null check covers any call made before onAttached or after onSuspended.
        if (null != mMp) {
            mMp.start();
        }
    }

    /**
     * Resolves a scanned code against the UI's list first, then the controller's list, then the
     * server. Every rejection shows a toast and plays the error sound.
     */
    private void getEquip(final String roCode) {
        MateListInfo mateListInfo = mUiView.getMateListInfo();
        int index = mateListInfo.hasThisEquip(roCode);
        // 如果该实例已经在未提交队列中
        if (index >= 0) {
            EquipInfo curEquipInfo = mateListInfo._list.get(index);
            if ("1".equals(curEquipInfo.isIndividual)) {//是否独立
                mUiView.showToast(EQUIP_HAVE);
                playWrongAudio();
                mUiView.restartScan();
                return;
            } else {
                //若未独立
                if (curEquipInfo.amount == curEquipInfo.nowSockNm) {
                    //物资数量满，提示用户
                    mUiView.restartScan();
                    playWrongAudio();
                    mUiView.showToast(EQUIP_AMOUNT_OVER);
                    return;
                }

                // A miss here adds a derived copy and returns. A hit falls through to the
                // increment path below.
                int index1 = mMateListInfo.hasThisEquip(roCode);
                //判断已加入数组的物资简码,若不重复，直接加入数组
                if (index1 < 0) {
                    double sumQty = (curEquipInfo.isCanAdd()
                            ? 1 // 可加时计数为1
                            : NumUtil.sub(curEquipInfo.nowSockNm,      //否则为当前库存减去已领用物资数量
                            curEquipInfo.amount));
                    // Works on a clone so the UI's entry is left as it is. The copy keeps the old
                    // amount in aleryAmount and takes sumQty as its amount.
                    EquipInfo copyEquipInfo = (EquipInfo) curEquipInfo.clone();
                    copyEquipInfo.aleryAmount = curEquipInfo.amount;//aleryAmount 已领用物资数量
                    copyEquipInfo.amount = sumQty; //设置总数量
                    mMateListInfo.addEquipInfo(copyEquipInfo);
                    mUiView.setMateInfo(mMateListInfo, index1);
                    return;
                }
            }
        }

        // Reached when the UI's list lacks the code, or when the entry is not individual, has
        // room, and is already in the controller's list.
        index = mMateListInfo.hasThisEquip(roCode);
        //若已扫描列表中有此物资：独立物资不能重复扫描，否则数量加1
        if (index >= 0) {
            EquipInfo curEquip = mMateListInfo._list.get(index);
            if ("1".equals(curEquip.isIndividual)) {
                mUiView.showToast(EQUIP_HAVE);
                playWrongAudio();
                mUiView.restartScan();
            } else {
                curEquip = mMateListInfo._list.get(index);
                if (!curEquip.isCanAdd()) {
                    //库存不足，提示用户
                    mUiView.showToast(EQUIP_AMOUNT_OVER);
                    playWrongAudio();
                }
                //加一件物资
                curEquip.addAmount();
                mUiView.setMateInfo(mMateListInfo, index);
            }
            return;
        }

        // Runs only when neither list holds the code. isOut is sent as "0" when true and "1"
        // otherwise.
        mWebApi.loadPatientMate(roCode, mateListInfo.ware.storeId,
                mateListInfo.isOut ? "0" : "1", new HttpRequestCallback<Response<List<EquipInfo>>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在获取数据");
                    }

                    @Override
                    public void onSuccess(Response<List<EquipInfo>> result) {
                        // Needs status 0 and a non-null result. Each returned item is appended and
                        // reported with the position addEquipInfo gives it.
                        if (result.status == 0 && null != result.result) {
                            for (EquipInfo equipInfo : result.result) {
                                int position = mMateListInfo.addEquipInfo(equipInfo);
                                mUiView.setMateInfo(mMateListInfo, position);
                            }
                        } else {
                            playWrongAudio();
                            mUiView.showToast(result.message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears progress and restarts scanning once the request ends.
                        super.onFinish();
                        mUiView.showProgress(false, "");
                        mUiView.restartScan();
                    }
                });

    }

    @Override
    protected ScanCallback createUiCallback(final ScanUi ui) {
        return new ScanCallback() {
            @Override
            public void handleScanResult(String vcCode) {
                // Null or empty codes are rejected before any lookup, without calling restartScan.
                if (TextUtils.isEmpty(vcCode)) {
                    mUiView.showToast("扫码结果错误");
                    playWrongAudio();
                    return;
                }
                getEquip(vcCode);
            }

            @Override
            public void submitMates() {
                MateConfirmApplication.getEventBus().post(new Event.AddScanDataEvent(mMateListInfo));
            }

            @Override
            public MateListInfo getMateListInfo() {
                return mMateListInfo;
            }

            @Override
            public void resetData() {
                // Drops the list; only onInited creates a new one.
                mMateListInfo = null;
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        mMateListInfo = new MateListInfo();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        BaseApplication.getEventBus().register(this);
        // The player is rebuilt on every attach and freed on suspend.
        mMp = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.wrong);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        mMateListInfo = null;
        mMp.stop();
        mMp.release();
        mMp = null;
        // An unregister failure is only printed, so suspend still completes.
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUiTitle(ScanUi ui) {
        return "枪扫码";
    }
}
