/*
 * Runs a map check-in screen that keeps a fresh location fix. On attach, initMap sets up a
 * location client for high-accuracy sign-in fixes with address lookup. A handler timer then stops
 * and restarts location every 10 seconds until detach. Each successful fix goes to
 * ClockPositionManager, and the computed position is shown with the fix's address. A clock tap
 * returns the stored fix and clock type to the UI and closes the screen, while a list tap selects
 * that position on the map. onSuspended destroys the client and clears the fix, and only initMap,
 * run on attach, creates a new client.
 */
package com.welvitix.selfhelp.controller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.ClockPosition;
import com.welvitix.selfhelp.manager.ClockPositionManager;
import com.welvitix.selfhelp.utils.UIHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ClockMapController extends ModuleController<ClockMapController.ClockMapUi, ClockMapController.ClockMapCallback> {

    /**
     * Message code for the relocation timer; it is the only code the handler consumes.
     */
    private static final int HANDLER_TIMER = 1;

    private static ClockMapController instance;

    private AMapLocationClient mLocationClient;

    private AMapLocationListener mLocationListener;

    /**
     * Fix stored after positions were computed for it; it is null until the first one arrives and
     * after onSuspended.
     */
    private AMapLocation mMapLocation;

    // 每10秒重新定位一次
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TIMER:
                    // The next tick is queued before restarting, so after attach location restarts
                    // at 0 s, 10 s, 20 s and so on, until onDetached drops the queued message.
                    mHandler.sendEmptyMessageDelayed(HANDLER_TIMER, 10 * 1000);
                    restartLocate();
                    return true;
            }

            // Returning false lets the Handler fall back to its own handleMessage for unknown
            // codes.
            return false;
        }
    });

    public static Controller getInstance() {
        return new ClockMapController();
    }

    /**
     * Stopping and then starting forces a new request; it does nothing once onSuspended has
     * cleared the client.
     */
    private void restartLocate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    @Override
    protected ClockMapCallback createUiCallback(ClockMapUi ui) {
        return new ClockMapCallback() {
            @Override
            public void clockClicked(String type) {
                // The stored fix is passed as it is, so a tap before any successful fix hands null
                // to the UI.
                mUiView.setResult(mMapLocation, type);
                getDisplay().backspace();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                mUiView.setSelectPositionInMap(position);
            }

        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // initMap declares a checked exception; rethrowing it unchecked stops attach here, before
        // the timer is started.
        try {
            initMap();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Immediate first tick; from then on the handler reschedules itself.
        mHandler.sendEmptyMessage(HANDLER_TIMER);
    }

    @Override
    protected void onDetached() {
        // A null token removes every queued message and ends the cycle; the client is not stopped
        // here but is destroyed in onSuspended.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mLocationClient.onDestroy();
        this.mMapLocation = null;
        this.mLocationClient = null;
    }

    private void initMap() throws Exception {
        // Privacy display and consent flags are reported before the client is constructed, as the
        // location library requires.
        AMapLocationClient.updatePrivacyShow(BaseApplication.getAppContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(BaseApplication.getAppContext(), true);

        this.mLocationClient = new AMapLocationClient(BaseApplication.getAppContext());
        // Clears any fix from an earlier attach so a tap cannot return a stale location.
        mMapLocation = null;
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Null callbacks are ignored and leave the stored fix unchanged.
                if (null != location) {
                    processLocation(location);
                }

            }
        };

        mLocationClient.setLocationListener(mLocationListener);

        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景为签到
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        option.setNeedAddress(true);

        //仅调试包允许模拟位置
        if (UIHelper.isApkInDebug()) {
            option.setMockEnable(true);
        } else {
            option.setMockEnable(false);
        }

        //开启缓存机制
        option.setLocationCacheEnable(true);

        //设置按照逆地区编码查询
        option.setNeedAddress(true);
        // Reverse-geocoded address text is requested in Chinese.
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        //启动定位
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(option);
            // Stopping before starting makes the client restart with the option just set.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    private void processLocation(AMapLocation aMapLocation) {
        // Error code 0 means a usable fix; any other code is only logged, and the previous fix and
        // displayed address stay as they were.
        if (aMapLocation.getErrorCode() == 0) {
            ClockPositionManager.getInstance()
                .startCalculate(aMapLocation, new Observer<List<ClockPosition>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ClockPosition> clockPositions) {
                        // The fix is stored only when the manager emits positions for it, so the
                        // returned result matches the last address shown.
                        mMapLocation = aMapLocation;
                        // The first entry is taken as the position to show beside the address.
                        ClockPosition curClock = clockPositions.get(0);
                        mUiView.updateAddress(aMapLocation, curClock);
                    }

                    // Calculation errors are dropped, so the UI keeps its previous address.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        } else {
            //显示错误信息，ErrCode是错误码，errInfo是错误信息
            Log.e("AmapError", "location Error, ErrCode:"
                + aMapLocation.getErrorCode() + ", errInfo:"
                + aMapLocation.getErrorInfo());
        }
    }

    @Override
    protected String getUiTitle(ClockMapUi ui) {
        return mUiView.getTitle();
    }

    public interface ClockMapUi extends Controller.Ui<ClockMapController.ClockMapCallback> {

        ClockInInfo getClockInfo();

        String getTitle();

        void setResult(AMapLocation location, String clockType);

        void setSelectPositionInMap(int index);

        void updateAddress(AMapLocation mapLocation, ClockPosition approriatePosition);

    }

    /**
     * Extends the list adapter's click listener so the position list can report taps straight to
     * this controller.
     */
    public interface ClockMapCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

        void clockClicked(String type);

    }
}
