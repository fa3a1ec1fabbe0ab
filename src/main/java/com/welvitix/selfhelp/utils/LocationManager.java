/*
 * Wraps the AMap location client for one activity. It asks for location, storage and phone-state
 * permissions and sets up a GPS-first, high-accuracy client with caching off and addresses on.
 * Each fix is relayed to a single listener as either a success or an error code. initLocation must
 * run first, because it creates the client and options that every other method uses. Option
 * changes take effect only when starLocation passes them to a client that is not running.
 * destroyLocation clears both, after which initLocation is needed again.
 */
package com.welvitix.selfhelp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.welvitix.base.framework.BaseApplication;

public class LocationManager {
    private Activity mActivity;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private OnLocationChangedListener locationChangedListener;

    /**
     * The permission request only opens the system prompt and does not wait for an answer, so the
     * client is built whether or not permission is granted.
     */
    public void initLocation() throws Exception {
        requestPermission();
        // Records with the SDK that the privacy notice was shown and accepted, before the client
        // is constructed.
        AMapLocationClient.updatePrivacyShow(BaseApplication.getAppContext(),true,true);
        AMapLocationClient.updatePrivacyAgree(BaseApplication.getAppContext(),true);
        //初始化client
        mLocationClient = new AMapLocationClient(BaseApplication.getAppContext());
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 使用GPS优先
        mLocationOption.setGpsFirst(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 是否返回地址信息
        mLocationOption.setNeedAddress(true);
    }

    /**
     * 设置定位间隔
     *
     * @param interval 单位：ms
     */
    public void setInterval(long interval) {
        // The interval is in milliseconds. This also fixes the network timeout at 10000 ms, and
        // both take effect at the next start.
        mLocationOption.setInterval(interval);
        mLocationOption.setHttpTimeOut(10000);
    }

    public void setOnLocationChangedListener(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
    }

    public void starLocation() {
        // Options are handed over only when the client is idle. Changes made while it runs wait
        // until a stop and a new start.
        if (!mLocationClient.isStarted()) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 只定位一次，然后停止定位。调用此方法需在start()方法之前设置才生效
     */
    public void setOnceLocation() {
        // Nothing turns this back off, so every later start from this manager is also a single
        // fix.
        mLocationOption.setOnceLocation(true);
    }

    public void stopLocation() {
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    public boolean isLocationStart() {
        return mLocationClient.isStarted();
    }

    public void requestPermission() {
        // Set when at least one permission is missing. In that case all five are requested
        // together with request code 1, and the answer goes to the activity's permission result
        // callback.
        boolean isPermission = false;
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                isPermission = true;
                break;
            }
        }
        if (isPermission) {
            ActivityCompat.requestPermissions(mActivity, permissions, 1);
        }
    }

    public void destroyLocation() {
        if (mLocationClient != null) {
            // The null check makes repeated calls harmless, and clearing the option means
            // setInterval and setOnceLocation need a new initLocation.
            mLocationClient.onDestroy();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 定位结果回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix, or one that arrives with no listener set, is dropped. Error code 0 means
            // success; any other code goes to onError with the location detail text.
            if (amapLocation != null && locationChangedListener != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功
                    locationChangedListener.onSucceed(amapLocation);
                } else {
                    //定位失败
                    locationChangedListener.onError(amapLocation.getErrorCode(),amapLocation.getLocationDetail());
                }
            }
        }
    };

    /**
     * The activity is used only for permission checks and requests.
     */
    public LocationManager(Activity activity) {
        mActivity = activity;
    }

    public interface OnLocationChangedListener {
        void onSucceed(AMapLocation location);
        void onError(int errorCode, String detail);
    }
}
