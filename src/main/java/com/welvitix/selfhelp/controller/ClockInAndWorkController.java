/*
 * Drives two attendance screens: a live clock-in screen and a monthly work-plan calendar, choosing
 * behaviour by which Ui interface the attached view implements. For the clock-in screen it loads
 * personal info, then today's clock records and allowed places, starts a location client, and
 * sends clock-in or clock-out requests. A one-second handler loop keeps the shown time and the
 * five-minute clock-out gate current. For the calendar it fetches a month of schedules, sorts days
 * into work, extra-shift, error and status-point sets, and serves a selected day's records from a
 * map keyed by date. Shared state such as the current clock info, location and area flags is
 * written by the network and location callbacks and read by the Ui callback.
 */
package com.welvitix.selfhelp.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.EqueipmentUtils;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.view.calendar2.calendar.NCalendar;
import com.welvitix.selfhelp.ApplySignInActivity;
import com.welvitix.selfhelp.SelfhelpApplication;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.ClockPosition;
import com.welvitix.selfhelp.bean.MeBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.bean.WorkPlanBean;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.manager.ClockPositionManager;
import com.welvitix.selfhelp.utils.UIHelper;
import com.welvitix.selfhelp.view.ClockInOutView;
import com.welvitix.selfhelp.web.impl.ResultList;
import com.welvitix.selfhelp.web.impl.WebApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class ClockInAndWorkController extends ModuleController<ClockInAndWorkController.BaseClockInAndWorkUi, ClockInAndWorkController.ClockInAndWorkCallback> {

    private LocalDate mDate;
    /**
     * Month of the last schedule request made from the calendar, as "yyyy-MM"; a new request is
     * sent only when the selected month differs from it.
     */
    private String mCurrentDate;
    private WebApi mWebapi;
    /**
     * Set only once ClockPositionManager has produced a result for a location fix; null means no
     * usable fix yet, which keeps mHasPass5min false.
     */
    private AMapLocation mMapLocation;
    /**
     * True when the first position computed for the latest fix reports it can clock in there.
     */
    private boolean nowInArea;
    /**
     * Today's clock info from the server: its records feed the clock-in and clock-out time checks,
     * addrList gives the allowed places, and fieldIn gives canClockOutSide.
     */
    private ClockInInfo mTargetClockInInfo;
    /**
     * Starts true and is recomputed each timer tick on the clock-in screen; clockIn shows the
     * not-at-time dialog for a clock-out while it is false.
     */
    private boolean mHasPass5min = true;
    /**
     * True when the server's fieldIn is "1", allowing a clock-in outside the allowed area if a
     * note is given.
     */
    private boolean canClockOutSide;
    private String mLastClockinTime;
    /**
     * Selected calendar day as "yyyy-MM-dd", passed to the apply-sign-in screen.
     */
    private String mSelectDate;
    /**
     * Items from the last getBtnList response; toAddApprove indexes into this list, so it must be
     * loaded first.
     */
    private List<TimeItem> mDialogData;

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * 声明定位回调监听器
     */
    private AMapLocationListener mLocationListener = null;
    /**
     * Copy of the server's address list, handed to ClockPositionManager before location starts.
     */
    private List<ClockPosition> mClockPositions = Collections.emptyList();
    /**
     * Every day returned by the last schedule request, cleared and refilled on each successful
     * response.
     */
    private ArrayList<WorkPlanBean> mWorkPlanList = new ArrayList<>();
    /**
     * Days worth showing details for, keyed by the date as a yyyyMMdd number, so a day like
     * 2-digit month 03 and day 07 of a year becomes year*10000+307.
     */
    private HashMap<Long, WorkPlanBean> mWorkPlanMap = new HashMap<>();

    /**
     * Returns a fresh controller on every call, not a shared one.
     */
    public static ClockInAndWorkController getInstance() {
        return new ClockInAndWorkController();
    }

    public ClockInAndWorkController() {
        // Re-checks every second whether five minutes have passed since clocking in
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only the clock-in screen keeps the loop alive: on any other view the message is
                // consumed but not re-posted, so the ticks stop.
                if (msg.what == HANDLER_TIMER) {
                    if (mUiView instanceof ClockInUi) {
                        // A clock-out needs both five minutes since clock-in and a processed
                        // location fix; either missing holds it back.
                        if (checkTime() && mMapLocation != null) {
                            mHasPass5min = true;
                        } else {
                            mHasPass5min = false;
                        }
                        mHandler.sendEmptyMessageDelayed(HANDLER_TIMER, 1000);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Refreshes the shown time on each call, then compares the current HH:mm with the clock-in
     * time against 300000 ms (5 × 60 × 1000); with no clock-in record the clock-in time is
     * "00:00".
     */
    private boolean checkTime() {
        String nowTimeHHmm = TimeUtil.getNowTimeHHmm();
        if (mUiView instanceof ClockInUi) {
            ((ClockInUi) mUiView).refreshTimeAndDesc(nowTimeHHmm, null);
        }

        String clockinTime = getClockinTime();
        long durationBetween2Time = TimeUtil.getDurationBetween2Time(nowTimeHHmm, clockinTime);
        long max5min = 5 * 60 * 1000;
        return durationBetween2Time >= max5min;
    }

    /**
     * Takes the HH:mm around the last colon of the first record's cardInfo, falling back to
     * "00:00" when info or records are missing or empty.
     */
    private String getClockinTime() {
        if (mTargetClockInInfo == null || mTargetClockInInfo.records == null) {
            return "00:00";
        }
        List<ClockInRecord> records = mTargetClockInInfo.records;
        if (records.size() <= 0) {
            return "00:00";
        }
        ClockInRecord clockInRecord = records.get(0);

        String cardInfo = clockInRecord.cardInfo;
        int index = cardInfo.lastIndexOf(":");
        // The colon must sit past index 4 so the two digits before it exist; for a cardInfo ending
        // in " 08:08" with the colon at index 7, substring(5, 10) gives "08:08".
        if (index > 4) {
            return cardInfo.substring(index - 2, index + 3);
        } else {
            return "00:00";
        }
    }

    /**
     * Same extraction as getClockinTime but returns null instead of "00:00" and accepts any colon
     * past index 0.
     */
    private String getClockinTimeTarget() {
        if (mTargetClockInInfo == null || mTargetClockInInfo.records == null) {
            return null;
        }
        List<ClockInRecord> records = mTargetClockInInfo.records;
        if (records.size() <= 0) {
            return null;
        }
        ClockInRecord clockInRecord = records.get(0);
        //1月1日 08:08
        String cardInfo = clockInRecord.cardInfo;
        int index = cardInfo.lastIndexOf(":");
        if (index > 0) {
            return cardInfo.substring(index - 2, index + 3);
        } else {
            return null;
        }
    }

    /**
     * Reads the second record as the clock-out entry, using its first colon rather than its last;
     * fewer than two records give "00:00".
     */
    private String getClockoutTimeTarget() {
        if (mTargetClockInInfo == null || mTargetClockInInfo.records == null) {
            return "00:00";
        }
        List<ClockInRecord> records = mTargetClockInInfo.records;
        if (records.size() <= 1) {
            return "00:00";
        }
        ClockInRecord clockInRecord = records.get(1);
        //1月1日 08:08
        String cardInfo = clockInRecord.cardInfo;
        int index = cardInfo.indexOf(":");
        if (index > 0) {
            return cardInfo.substring(index - 2, index + 3);
        } else {
            return "00:00";
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadData();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // loadUserInfo, queryClockInfo and clockIn all call mWebapi without a null check, so they
        // rely on this having run.
        mWebapi = new WebApi();
        // Registration makes onApplySignInSuccess receive events from the Otto bus; onSuspended
        // undoes it.
        SelfhelpApplication.getEventBus().register(this);
    }


    @Override
    protected void onDetached() {
        super.onDetached();
        // Stops the one-second timer so it does not keep posting after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            // Releases the location client; initMap builds a new one the next time clock info
            // loads.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebapi = null;
        SelfhelpApplication.getEventBus().unregister(this);
        // Drops the positions and location the manager holds, since the next attach loads them
        // again.
        ClockPositionManager.getInstance().clear();
    }

    /**
     * Rebuilds the location client and starts locating; it runs after each successful clock-info
     * load that has places, including the reload after a clock-in.
     */
    private void initMap() {
        try {
            // The privacy flags are set before the client is constructed; a constructor exception
            // is rethrown unchecked.
            AMapLocationClient.updatePrivacyShow(BaseApplication.getAppContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(BaseApplication.getAppContext(), true);
            if (mLocationClient != null) {
                // Destroys any earlier client so repeated calls leave only one client delivering
                // fixes.
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(BaseApplication.getAppContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Clearing the old location and disabling the buttons keeps the user from clocking in on a
        // stale fix until a new one is processed.
        mMapLocation = null;

        if (mUiView instanceof ClockInUi) {
            ((ClockInUi) mUiView).enableClockinArea(false, false);
        }

        //初始化定位
        //获取定位信息
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is a usable fix; it goes to ClockPositionManager, which reports
                    // back through the observer.
                    if (aMapLocation.getErrorCode() == 0) {
                        ClockPositionManager.getInstance().startCalculate(aMapLocation, new Observer<List<ClockPosition>>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<ClockPosition> clockPositions) {
                                // The fix is stored only after the manager has produced positions,
                                // so mMapLocation non-null means the area state is current.
                                mMapLocation = aMapLocation;
                                // Only the first position of the list decides whether clocking in
                                // is allowed here.
                                ClockPosition clockPosition = clockPositions.get(0);
                                nowInArea = clockPosition.isCanClock();
                                // mTargetClockInInfo is set before initMap is reached, since
                                // initMap runs only after a clock-info response with a non-empty
                                // addrList.
                                canClockOutSide = "1".equalsIgnoreCase(mTargetClockInInfo.fieldIn);
                                if (mUiView instanceof ClockInUi) {
                                    ((ClockInUi) mUiView).updateAddress(aMapLocation.getAddress(), nowInArea);
                                    ((ClockInUi) mUiView).enableClockinArea(nowInArea, canClockOutSide);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mUiView instanceof ClockInUi) {
                                    ((ClockInUi) mUiView).updateError(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Only the first space-separated word of the error info is shown, both in
                        // the view and in the toast.
                        if (mUiView instanceof ClockInUi) {
                            ((ClockInUi) mUiView).updateError(aMapLocation.getErrorInfo().split(" ")[0]);
                        }
                        mUiView.showToast("定位失败，" + aMapLocation.getErrorInfo().split(" ")[0]);
                    }
                }
            }
        };

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //高级定位设置
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        //高精度模式，GPS和网络同时启动
        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setNeedAddress(true);
        // Mock locations are allowed only when UIHelper reports a debug build.
        mLocationOption.setMockEnable(UIHelper.isApkInDebug());
        mLocationOption.setLocationCacheEnable(true);
        //可选，设置是否返回逆地理地址信息。默认是 true
        mLocationOption.setNeedAddress(true);

        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        //给定位客户端对象设置定位参数
        if (mLocationClient != null) {
            // Stopping before starting makes a running client pick up the new options.
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * Message code for the one-second clock-in timer.
     */
    private static final int HANDLER_TIMER = 1;

    /**
     * Created in the constructor, so it exists before any lifecycle call uses it.
     */
    private Handler mHandler;

    private void loadData() {
        // The calendar view loads the current month's schedule with today selected; the clock-in
        // view starts the timer instead. Both then load personal info, which chains into the
        // clock-info query.
        if (mUiView instanceof WorkPlanUi) {
            querySchedInfo(TimeUtil.getCurrentYearAndMonth("yyyy-MM"), new LocalDate());
            loadUserInfo();
        } else if (mUiView instanceof ClockInUi) {
            mHandler.sendEmptyMessage(HANDLER_TIMER);
            loadUserInfo();
        }
    }


    private void loadUserInfo() {
        // Without a network the chain stops here, so clock info is not queried either.
        if (!com.welvitix.base.framework.utils.UIHelper.isNetworkOk()) {
            mUiView.showToast("网络连接失败，请设置网络");
            return;
        }
        mWebapi.getPersonalInfo(new HttpRequestCallback<Response<MeBean>>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "加载数据");
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                super.onFailure(errorNo, strMsg, t);
                mUiView.showProgress(false, null);
            }

            @Override
            public void onSuccess(Response<MeBean> response) {
                if (response.status == 0) {
                    mUiView.setPersonData(response.result);
                } else {
                    mUiView.showToast(response.message);
                }
                mUiView.showProgress(false, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clock info is queried from onFinish rather than onSuccess, so it follows the
                // personal-info request once that request completes.
                queryClockInfo();
            }
        });
    }

    private void queryClockInfo() {
        // Records are shown first, then the allowed places decide whether location starts.
        mWebapi.queryEmpRecordInfo2(new HttpRequestCallback<Response<ClockInInfo>>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "获取数据");
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                super.onFailure(errorNo, strMsg, t);
                mUiView.showProgress(false, null);
            }

            @Override
            public void onSuccess(Response<ClockInInfo> response) {
                if (response.status == 0) {
                    mTargetClockInInfo = response.result;
                    ArrayList<ClockInRecord> infos;
                    // A missing result or record list becomes an empty list, so the view always
                    // gets a non-null list.
                    if (mTargetClockInInfo == null || mTargetClockInInfo.records == null) {
                        infos = new ArrayList<>();
                    } else {
                        ClockInInfo infoResponse = response.result;
                        infos = new ArrayList<>(infoResponse.records);
                    }
                    if (mUiView instanceof ClockInUi) {
                        ((ClockInUi) mUiView).refreshClockInfos(infos);
                    }


                    // With no allowed places the map and location are not started; the view gets a
                    // message instead.
                    if (mTargetClockInInfo == null || mTargetClockInInfo.addrList == null || mTargetClockInInfo.addrList.size() <= 0) {
                        if (mUiView instanceof ClockInUi) {
                            ((ClockInUi) mUiView).isNotNeedMap("打卡地点为空，请配置打卡地点");
                        }
                    } else {
                        // The manager must be given the places before initMap, because each
                        // location fix is measured against them.
                        mClockPositions = new ArrayList<>(mTargetClockInInfo.addrList);
                        ClockPositionManager.getInstance().init(mClockPositions);
                        initMap();
                    }
                } else {
                    if (mUiView instanceof ClockInUi) {
                        ((ClockInUi) mUiView).isNotNeedMap(response.message);
                    }
                }
                mUiView.showProgress(false, null);
            }

        });
    }

    /**
     * Reloads the month held in mCurrentDate after an apply-sign-in succeeds, selecting the
     * event's day, parsed as an ISO date.
     */
    @Subscribe
    public void onApplySignInSuccess(OttoEvent.ApplySignInSuccess e) {
        LocalDate date = LocalDate.parse(e.date);
        querySchedInfo(mCurrentDate, date);
    }

    /**
     * Does nothing once onSuspended has cleared mWebapi; otherwise replaces the list and map with
     * the response and pushes the derived day sets to a calendar view.
     */
    private void querySchedInfo(String requestTime, final LocalDate date) {
        if (mWebapi != null) {
            mWebapi.queryAllSchedInfo(requestTime, new HttpRequestCallback<Response<List<WorkPlanBean>>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    mUiView.showProgress(true, "正在加载");
                }

                @Override
                public void onSuccess(Response<List<WorkPlanBean>> response) {
                    if (response.status == 0) {
                        mWorkPlanList.clear();
                        mWorkPlanMap.clear();
                        mWorkPlanList.addAll(response.result);
                        List<String> workList = new ArrayList<>();
                        HashMap<Long, String> workClasses = new HashMap<>();

                        List<String> extraList = new ArrayList<>();
                        HashMap<Long, String> extraClasses = new HashMap<>();

                        List<String> errorList = new ArrayList<>();
                        List<NCalendar.PointEntry> points = new ArrayList<>();

                        // Dates become yyyyMMdd numbers, so a plain subtraction orders them; a
                        // negative betweenDay means the day is after today.
                        long currentTime = Long.parseLong(TimeUtil.getNowDataYYYYMMDD().replace("-", ""));
                        for (WorkPlanBean bean : mWorkPlanList) {
                            String date = bean.date;
                            long time = Long.parseLong(date.replace("-", ""));
                            long betweenDay = currentTime - time;
                            // A day enters the map when it is in the future with shifts, when its
                            // first shift passes planBeanShouldAdd, or when it has tandv entries;
                            // otherwise setClockRecords gets nulls for it.
                            if (betweenDay < 0 && bean.scheduling != null && bean.scheduling.size() > 0) {
                                mWorkPlanMap.put(time, bean);
                            } else if (planBeanShouldAdd(bean)) {
                                mWorkPlanMap.put(time, bean);
                            } else if (bean.tandv != null && bean.tandv.size() > 0) {
                                mWorkPlanMap.put(time, bean);
                            }
                            List<WorkPlanBean.SchedulBean> scheduling = bean.scheduling;
                            if (scheduling != null && scheduling.size() > 0) {
                                workList.add(date);
                                // The first shift's name labels the day; a second shift also marks
                                // the day as an extra and supplies its label.
                                WorkPlanBean.SchedulBean schedulBean = scheduling.get(0);
                                workClasses.put(time, schedulBean.schedulingN);
                                if (scheduling.size() > 1) {
                                    extraList.add(date);
                                    WorkPlanBean.SchedulBean extraBean = scheduling.get(1);
                                    extraClasses.put(time, extraBean.schedulingN);
                                }
                                // A day is flagged as an error only when isRelated is 0, its
                                // shifts fail clockInfoError, TimeUtil gives a non-positive gap
                                // from that day to today, and the day is already in the map.
                                if (bean.isRelated == 0 && clockInfoError(scheduling)) {
                                    long differTime = TimeUtil.getDurationBetween2Date(date, TimeUtil.getNowDataYYYYMMDD());
                                    if (differTime <= 0) {
                                        if (mWorkPlanMap.get(time) != null) {
                                            errorList.add(date);
                                        }
                                    }
                                }
                            }
                            // Status points are added for any recordStatus other than 2 and 3, and
                            // only for days whose isRelated is 0.
                            if (bean.recordStatus != 2 && bean.recordStatus != 3 && bean.isRelated == 0) {
                                points.add(new NCalendar.PointEntry(date, bean.recordStatus));
                            }
                        }

                        if (mUiView instanceof WorkPlanUi) {
                            ((WorkPlanUi) mUiView).setWorkPlanData(workList, extraList, errorList, points, workClasses, extraClasses, date);
                        }
                    } else {
                        mUiView.showToast(response.message);
                    }
                    mUiView.showProgress(false, null);
                }

                // Only the first scheduling entry is checked
                private boolean planBeanShouldAdd(WorkPlanBean bean) {
                    // The day qualifies when its first shift has schedulingC "0", or has at least
                    // one detail and no detail whose scheduling is empty or the text "null"; a day
                    // with no shifts never qualifies.
                    ArrayList<WorkPlanBean.SchedulBean> scheduling = bean.scheduling;
                    if (scheduling == null || scheduling.size() <= 0) {
                        return false;
                    }
                    for (WorkPlanBean.SchedulBean schedulBean : scheduling) {
                        if ("0".equals(schedulBean.schedulingC)) {
                            return true;
                        }
                        List<WorkPlanBean.SchedulDetail> detail = schedulBean.detail;
                        if (detail == null || detail.size() <= 0) {
                            return false;
                        }
                        for (WorkPlanBean.SchedulDetail schedulDetail : detail) {
                            if (TextUtils.isEmpty(schedulDetail.scheduling) || "null".equals(schedulDetail.scheduling)) {
                                return false;
                            }
                        }
                        return true;
                    }

                    return true;
                }

                // Returns true at once for any shift without details, and also when any detail has
                // a non-zero code; a null list counts as no error.
                private boolean clockInfoError(List<WorkPlanBean.SchedulBean> list) {
                    if (list == null) {
                        return false;
                    }
                    boolean onError = false;
                    for (WorkPlanBean.SchedulBean schedulBean : list) {
                        List<WorkPlanBean.SchedulDetail> detail = schedulBean.detail;
                        if (detail == null || detail.size() <= 0) {
                            return true;
                        } else {
                            for (WorkPlanBean.SchedulDetail schedulDetail : detail) {
                                if (schedulDetail.code != 0) {
                                    onError = true;
                                    // The break leaves only the detail loop; later shifts are
                                    // still checked for missing details.
                                    break;
                                }
                            }
                        }
                    }

                    return onError;
                }

                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {
                    super.onFailure(errorNo, strMsg, t);
                    mUiView.showProgress(false, null);
                    // Failure both clears the progress and shows the server message, unlike the
                    // clock-info calls that only clear progress.
                    mUiView.showToast(strMsg);
                }
            });
        }
    }


    /**
     * Marker type for a view that shares only the base methods.
     */
    public interface ClockInAndWorkUi extends BaseClockInAndWorkUi {

    }

    /**
     * Methods the clock-in screen implements; the controller calls them only after an instanceof
     * check.
     */
    public interface ClockInUi extends BaseClockInAndWorkUi {
        void refreshInfo(ClockInInfo clockInInfo);

        /**
         * isInArea and canClockOutSide together let the view enable clock-in inside the area or
         * clock-in with a note outside it.
         */
        void enableClockinArea(boolean isInArea, boolean canClockOutSide);

        void refreshClockInfos(ArrayList<ClockInRecord> clockInRecordList);

        void refreshTimeAndDesc(String dialogTime, String dialogDesc);


        void updateAddress(String address, boolean canClockin);

        void updateError(String error);

        /**
         * Called with a message when there are no allowed places or the clock-info request returns
         * a non-zero status.
         */
        void isNotNeedMap(String info);

        void showExceptDialog(String s);

        void showNoRecords(String time);

        void showNotAtTimeDialog();

        void showChangeTimeDialog();
    }

    /**
     * Methods the calendar screen implements to receive month data, a day's records and approval
     * items.
     */
    public interface WorkPlanUi extends BaseClockInAndWorkUi {
        void setWorkPlanData(List<String> workList, List<String> extraList, List<String> errorList, List<NCalendar.PointEntry> points, HashMap<Long, String> workClasses, HashMap<Long, String> extraClasses, LocalDate date);

        /**
         * Each argument may be null when the selected day is not in the map.
         */
        void setClockRecords(ArrayList<WorkPlanBean.SchedulBean> scheduling, ArrayList<WorkPlanBean.Tand> tandv, ArrayList<ClockInRecord> records);

        void setBtnData(List<TimeItem> data);
    }


    /**
     * Shared by both screens; every Ui here must accept personal info.
     */
    public interface BaseClockInAndWorkUi extends Controller.Ui<ClockInAndWorkCallback> {
        void setPersonData(MeBean meBean);
    }

    /**
     * Actions a view can trigger, on top of the apply-click callback it extends.
     */
    public interface ClockInAndWorkCallback extends ClockInOutView.OnApplyClickListener {

        void onCalendarChanged(LocalDate date);

        /**
         * Returns "note" when a note is needed first, "" when the action was blocked or no
         * location is held, and "clockIn" once the request is sent.
         */
        String clockIn(boolean isClockOut, String addressDescribe);

        void clockIn(AMapLocation location, boolean isClockOut, String addressDescribe);

        void toClockMap(Fragment fragment);


        void getBtnList(String type);

        void toAddApprove(int position);

        /**
         * True when the time is missing, not numeric, or within twelve whole hours of now in
         * either direction.
         */
        boolean checkTimeIsCanClock(String end_dtime);

    }

    @Override
    protected ClockInAndWorkCallback createUiCallback(BaseClockInAndWorkUi ui) {
        return new ClockInAndWorkCallback() {
            @Override
            public void onApply(boolean isLate, long id, int from) {
                // Opens the apply screen for the selected calendar day; isLate is not passed on.
                ApplySignInActivity.launch(getDisplay().mActivity, id, from, mSelectDate);
            }

            @Override
            public void onCalendarChanged(LocalDate date) {
                getDisplay().setActionBarTitle(date.getMonthOfYear() + "月" + date.getDayOfMonth() + "日打卡");
                // newDate is the month key such as "yyyy-MM" with zero padding, and mSelectDate
                // adds the padded day, so month 3 becomes "03".
                String newDate = date.getYear() + "-" + StringUtils.formatDateWith0(date.getMonthOfYear());
                mSelectDate = date.getYear() + "-" + StringUtils.formatDateWith0(date.getMonthOfYear()) + "-" + StringUtils.formatDateWith0(date.getDayOfMonth());
                // Moving between days of the same month reuses the loaded data; only a new month
                // sends a request.
                if (mCurrentDate == null || !mCurrentDate.equals(newDate)) {
                    mCurrentDate = newDate;
                    querySchedInfo(mCurrentDate, date);
                }
                // Reads the day from whatever map is held at this moment.
                getClockInfo(date);
            }

            @Override
            public String clockIn(boolean isClockOut, String addressDescribe) {
                // Outside the area with outside clock-in allowed, an empty note sends the caller
                // back with "note"; outside the area without that permission this check passes and
                // the flow continues.
                if (!nowInArea) {
                    if (canClockOutSide) {
                        if (addressDescribe == null || addressDescribe.isEmpty()) {
                            return "note";
                        }
                    }
                }

                // A clock-out before mHasPass5min turns true shows the not-at-time dialog instead
                // of sending a request.
                if (isClockOut && !mHasPass5min && mUiView instanceof ClockInUi) {
                    ((ClockInUi) mUiView).showNotAtTimeDialog();
                    return "";
                }

                // If today's second record already carries a time (a colon past index 4), a
                // clock-out shows the change-time dialog instead.
                if (isClockOut && mTargetClockInInfo != null && mTargetClockInInfo.records != null && mTargetClockInInfo.records.size() > 1) {
                    ClockInRecord clockInRecord = mTargetClockInInfo.records.get(1);
                    //1月1日 08:08
                    String cardInfo = clockInRecord.cardInfo;
                    int index = cardInfo.lastIndexOf(":");
                    if (index > 4) {
                        if (mUiView instanceof ClockInUi) {
                            ((ClockInUi) mUiView).showChangeTimeDialog();
                        }
                        return "";
                    }
                }
                // The coordinates sent come from ClockPositionManager, not from mMapLocation, so
                // this can stop the request even when mMapLocation is set.
                AMapLocation mapLocation = ClockPositionManager.getInstance().getAmapLocation();
                if (mapLocation == null) {
                    return "";
                }
                ClockPosition clockPosition = ClockPositionManager.getInstance().getCurrentClockPosition();
                String swipAddress = clockPosition.swip_address;
                // Inside the area, or when outside clock-in is not allowed, the allowed place's
                // swip_address is sent; outside with permission the located address is sent, for
                // example a clock-in outside the area with fieldIn "1".
                String addr = (nowInArea || !canClockOutSide) ? swipAddress : mapLocation.getAddress();
                mWebapi.saveEmpRecordInfo(mapLocation.getLongitude(),
                        mapLocation.getLatitude(),
                        addr,
                        EqueipmentUtils.getEeqId(getDisplay().mActivity), addressDescribe, new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                mUiView.showProgress(true, "正在打卡");
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg, Throwable t) {
                                super.onFailure(errorNo, strMsg, t);
                                mUiView.showToast(strMsg);
                                mUiView.showProgress(false, null);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.status == 0) {
                                    String infoStr = "打卡成功";
                                    String info = response.result;
                                    // The success result may be JSON carrying rtnInfo, which
                                    // replaces the default toast text; unparseable JSON shows a
                                    // format-error toast and still counts as clocked in.
                                    if (!TextUtils.isEmpty(info)) {
                                        try {
                                            JSONObject object = new JSONObject(info);
                                            String result = object.optString("rtnInfo");
                                            if (!TextUtils.isEmpty(result)) {
                                                infoStr = result;
                                            }
                                        } catch (JSONException e) {
                                            infoStr = "接口返回数据格式错误";
                                        }
                                    }
                                    mUiView.showToast(infoStr);
                                    // Reloading clock info refreshes the records and, through
                                    // initMap, restarts location for the next action.
                                    queryClockInfo();
                                } else {
                                    mUiView.showToast(response.message);
                                }
                                mUiView.showProgress(false, null);
                            }
                        });

                return "clockIn";
            }

            @Override
            public void clockIn(AMapLocation location, boolean isClockOut, String addressDescribe) {
                // Stores the given location before running the same checks and request as the
                // two-argument form.
                mMapLocation = location;
                clockIn(isClockOut, addressDescribe);
            }

            @Override
            public void toClockMap(Fragment fragment) {
                LocalDate localDate = new LocalDate();
                String title = localDate.getMonthOfYear() + "月" + localDate.getDayOfMonth() + "日打卡";
                // The map screen opens only after allowed places have been loaded into the
                // manager.
                if (ClockPositionManager.getInstance().isHaveClockPosition()) {
                    getDisplay().toClockMapActivity(fragment, mTargetClockInInfo, title);
                } else {
                    mUiView.showToast("未获取到打卡信息");
                }
            }

            @Override
            public void getBtnList(String type) {
                if (!com.welvitix.base.framework.utils.UIHelper.isNetworkOk()) {
                    mUiView.showToast("网络连接失败");
                    return;
                }
                mUiView.showProgress(true, "正在加载");
                mWebapi.loadTimeItems(type, new HttpRequestCallback<Response<ResultList<TimeItem>>>() {
                    @Override
                    public void onSuccess(Response<ResultList<TimeItem>> response) {
                        if (response.status == 0) {
                            // Each item is tagged with the requested type before the list reaches
                            // the view, and the list is kept for toAddApprove.
                            mDialogData = response.result.list;
                            if (mDialogData != null) {
                                for (TimeItem timeItem : mDialogData) {
                                    timeItem.type = type;
                                }
                            }
                            if (mUiView instanceof WorkPlanUi) {
                                ((WorkPlanUi) mUiView).setBtnData(mDialogData);
                            }
                        } else {
                            mUiView.showToast(response.message);
                        }
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        super.onFailure(errorNo, strMsg, t);
                        mUiView.showToast(strMsg);
                        mUiView.showProgress(false, null);
                    }
                });
            }


            @Override
            public void toAddApprove(int index) {
                // The index refers to the list from the last getBtnList response.
                TimeItem timeItem = mDialogData.get(index);
                getDisplay().launClockPatchActivity(timeItem);
            }

            @Override
            public boolean checkTimeIsCanClock(String end_dtime) {
                if (TextUtils.isEmpty(end_dtime) || !StringUtils.isNum(end_dtime)) {
                    return true;
                }
                // Integer division truncates toward zero: an end time 11.9 hours ago gives 11 and
                // passes, 12.5 hours ago gives 12 and fails, and 13 hours ahead gives -13 and
                // fails.
                long deltaHour = (System.currentTimeMillis() - Long.parseLong(end_dtime)) / (60 * 60 * 1000);
                if (Math.abs(deltaHour) < 12) {
                    return true;
                } else {
                    return false;
                }
            }
        };
    }

    private void getClockInfo(LocalDate date) {
        // LocalDate.toString gives "yyyy-MM-dd", so removing dashes yields the same yyyyMMdd key
        // used in mWorkPlanMap.
        long selectTime = Long.parseLong(date.toString().replace("-", ""));
        long currentTime = Long.parseLong(TimeUtil.getNowDataYYYYMMDD().replace("-", ""));
        WorkPlanBean workPlanBean = mWorkPlanMap.get(selectTime);
        // A day missing from the map sends three nulls so the view clears its records.
        if (mUiView instanceof WorkPlanUi) {
            ((WorkPlanUi) mUiView).setClockRecords(workPlanBean == null ? null : workPlanBean.scheduling, workPlanBean == null ? null : workPlanBean.tandv, workPlanBean == null ? null : workPlanBean.records);
        }
    }


    @Override
    protected String getUiTitle(BaseClockInAndWorkUi ui) {
        // Either view type gets today's month and day title.
        LocalDate localDate = new LocalDate();
        String title = localDate.getMonthOfYear() + "月" + localDate.getDayOfMonth() + "日打卡";
        String titleWork = localDate.getMonthOfYear() + "月" + localDate.getDayOfMonth() + "日打卡";
        if (mUiView instanceof ClockInUi) {
            return title;
        }
        return titleWork;
    }

    /**
     * Clears the current fix and restarts locating; until a new fix is processed the buttons stay
     * disabled and the timer keeps mHasPass5min false.
     */
    public void reLocate() {
        mMapLocation = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        if (mUiView instanceof ClockInUi) {
            ((ClockInUi) mUiView).enableClockinArea(false, false);
            ((ClockInUi) mUiView).updateAddress(null, false);
        }
    }

}
