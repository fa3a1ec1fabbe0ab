/*
 * A single shared object that holds the clock-in locations and the last device location, and
 * measures the straight-line distance from the device to each location on a background thread.
 * init loads the locations and resets the state. startCalculate stores the location, updates
 * distances, sorts the list by ClockPosition's own ordering, and delivers it to the observer on
 * the main thread. getClockPositions and isHaveClockPosition only report results after a
 * calculation has finished since the last init.
 */
package com.welvitix.selfhelp.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.welvitix.selfhelp.bean.ClockPosition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * @describe: 地址位置数据资源帮助类
 */
public class ClockPositionManager {

    /**
     * Starts empty, so startCalculate reports an error until init supplies locations.
     */
    private List<ClockPosition> mClockPositions = Collections.emptyList();

    private AMapLocation mAmapLocation;

    /**
     * The device position used in the last calculation, used to decide whether to recalculate.
     */
    private DPoint mOldPosition;

    private boolean isCalculate;
    private boolean isBigCalculate;


    /**
     * When an earlier pass is still valid, the loop stops at the first location whose stored
     * distance exceeds this value.
     */
    private static final int COMPARE_DISTANCE = 10;
    private static final int BIG_COMPARE_DISATANCE = 20;

    private static final int DISATANCE = 1;//重复计算的阀值
    private static final int BIG_DISATANCE = 20;//重复计算的阀值


    /**
     * Resets isCalculate and the previous position, but leaves isBigCalculate as it was.
     */
    public void init(List<ClockPosition> clockPositions) {
        this.mClockPositions = clockPositions;
        isCalculate = false;
        mOldPosition = null;
    }

    public List<ClockPosition> getClockPositions() {
        if (isCalculate) {
            return mClockPositions;
        } else {
            return Collections.emptyList();
        }
    }

    public AMapLocation getAmapLocation() {
        return mAmapLocation;
    }

    /**
     * Returns the first item in sorted order, and throws if the list is empty.
     */
    public ClockPosition getCurrentClockPosition() {
        return mClockPositions.get(0);
    }

    public boolean isHaveClockPosition() {
        return isCalculate;
    }

    private ClockPositionManager() {
    }

    private static ClockPositionManager instance;

    public static ClockPositionManager getInstance() {
        if (instance == null)
            instance = new ClockPositionManager();
        return instance;
    }

    /**
     * Empties the data and drops the shared instance, so the next getInstance builds a new one.
     * References already held still point to this emptied object.
     */
    public void clear() {
        this.mClockPositions = Collections.emptyList();
        this.mOldPosition = null;
        mAmapLocation = null;
        instance = null;
    }


    public void startCalculate(AMapLocation amapLocation, Observer<List<ClockPosition>> observer) {
        this.mAmapLocation = amapLocation;
        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        final DPoint position = new DPoint(latitude, longitude);
        Observable.create(new ObservableOnSubscribe<List<ClockPosition>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ClockPosition>> emitter) throws Exception {
                // With no locations, the observer receives onError and nothing is sorted.
                if (mClockPositions.isEmpty()) {
                    isCalculate = false;
                    emitter.onError(new Throwable("没有打卡地点"));
                    return;
                }
                if (position == null) emitter.onError(new Throwable("请传入正确的坐标"));

                // The first run after init, with no previous position, always clears both flags,
                // so every location is measured.
                if (mOldPosition != null) {
                    /*1.判断是否重复点击重新计算*/
                    if (CoordinateConverter.calculateLineDistance(position, mOldPosition) > DISATANCE) {
                        mOldPosition = position;
                        isCalculate = false;
                    }
                    /*2.当前位置与上一次计算位置比较，大于阀值重新计算*/
                    if (CoordinateConverter.calculateLineDistance(position, mOldPosition) > BIG_DISATANCE) {
                        mOldPosition = position;
                        isCalculate = false;
                        isBigCalculate = false;
                    }
                } else {
                    mOldPosition = position;
                    isCalculate = false;
                    isBigCalculate = false;
                }

                for (ClockPosition p : mClockPositions) {
                    /**如果已经计算过并且距离大于阀值，停止计算*/
                    if (isBigCalculate && isCalculate) {
                        if (p.distance > COMPARE_DISTANCE) break;
                    }

                    /*************计算具体数值到每个对象中*************/
                    DPoint dPoint = new DPoint(p.latitude, p.longitude);
                    p.distance = CoordinateConverter.calculateLineDistance(position, dPoint);
                }

                // Both flags are set only after a full or early-stopped pass, so later reads see
                // finished distances.
                isCalculate = true;//标记已计算
                isBigCalculate = true;//标记已计算大值
                Collections.sort(mClockPositions);

                emitter.onNext(mClockPositions);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
