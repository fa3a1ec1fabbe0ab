/*
 * Builds the home-screen function menu from a permission list and routes taps on its entries.
 * loadPermission either fetches the list online (platformType 1 or login type 0) or builds a fixed
 * two-entry list locally. The list is then filtered, reordered and grouped by the first two digits
 * of each key into mMenuGroups, which it hands to the view. Once both loadPermission and
 * loadCommonModule have run, makeUpCommonModuleList derives at most four common entries, posts
 * them on the event bus and starts badge-count requests. clickEntrance looks a key up in
 * mMenuGroups and opens it through an ARouter path from pathMap, an embedded web page or the
 * browser.
 */
package com.welvitix.ft_hospital;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.bean.SmartExpenseBean;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetBaseEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.ft_hospital.bean.ContractCountBean;
import com.welvitix.ft_hospital.bean.OesUrl;
import com.welvitix.ft_hospital.web.IWebApi;
import com.welvitix.ft_hospital.web.WebApiFactory;
import com.welvitix.ft_hospital.web.impl.WebApiOes;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter for ICustomHospitalView; most network callbacks check isViewAttached before touching
 * the view, and all menu state lives in the instance fields below plus the two static maps.
 */
public class CustomHospitalPresenter extends BasePresenter<ICustomHospitalView> {

    /**
     * Menu code to drawable resource; parsePermissions copies the entry into MenuItem.menuIcon, or
     * 0 when a code is absent. Several codes share one drawable.
     */
    public static Map<String, Integer> iconMap;
    /**
     * Menu code to ARouter path, used by clickEntrance when an item has no url. It is static but
     * the constructor rewrites the 1401xx and 120303 entries for the current login, so the most
     * recently built presenter decides those routes for every reader.
     */
    public static Map<String, String> pathMap;

    /**
     * Null until a permission load produces it; read by makeUpCommonModuleList,
     * autoLoadTipCountByModule and clickEntrance.
     */
    private List<MenuGroup> mMenuGroups;

    /**
     * Orders items by their keys strings: the same reference, including both null, gives 0;
     * exactly one null key gives -1 whichever side it is on; otherwise plain String.compareTo.
     */
    private Comparator<MenuItem> COMPARATOR_MENU = (oo1, oo2) -> {
        if (oo1.keys == oo2.keys) {
            return 0;
        }

        if (oo1.keys == null || oo2.keys == null) {
            return -1;
        }

        return oo1.keys.compareTo(oo2.keys);
    };

    /**
     * This flag and the next are both required before makeUpCommonModuleList builds anything, so
     * loadPermission and loadCommonModule may finish in either order. Neither is reset in this
     * class.
     */
    private boolean mLoadPermissionStatus = false;
    private boolean mLoadCommonModuleStatus = false;

    /**
     * Preferred common entries; makeUpCommonModuleList keeps only those whose keys also appear
     * among the granted menu items.
     */
    private List<MenuItem> mCloudCommonList = new ArrayList<>();  //云端常用功能列表
    /**
     * Copies of granted items shown as common functions, capped at four; count updates must be
     * applied to these copies separately from the grid items.
     */
    private List<MenuItem> mShowCommonList = new ArrayList<>();   //实际上展示的常用功能列表

    private CustomHospitalModel mModel;
    private IWebApi mWebApi;
    /**
     * Login type from ServerConfig; 0 forces the online permission load and, when platformType is
     * not 1, removal of keys starting with 1301.
     */
    private int mLoginType;
    private LoginInfo mLoginInfo;

    static {
        // Filled once when the class loads; entries with the same drawable simply repeat the
        // resource id.
        iconMap = new HashMap<String, Integer>();
        iconMap.put("110101", R.drawable.ic_console_picking);
        iconMap.put("110102", R.drawable.ic_console_picking);
        iconMap.put("110302", R.drawable.ic_operation);
        iconMap.put("110303", R.drawable.ic_recycling);
        iconMap.put("110305", R.drawable.ic_recycling);
        iconMap.put("110201", R.drawable.yanshou);
        iconMap.put("110202", R.drawable.ic_wuziyanshou);
        iconMap.put("110203", R.drawable.ic_wuziyanshou);
        iconMap.put("110301", R.drawable.materialinventory);
        iconMap.put("120101", R.drawable.routing_inspection);
        iconMap.put("120201", R.drawable.assetinventory);
        iconMap.put("120301", R.drawable.faultreporting);
        iconMap.put("120302", R.drawable.faultallocation);
        iconMap.put("120303", R.drawable.workhandle);
        iconMap.put("120304", R.drawable.worklist);
        iconMap.put("120305", R.drawable.ic_wbzk);
        iconMap.put("120306", R.drawable.ic_quote);
        iconMap.put("120307", R.drawable.ic_sbcz);
        iconMap.put("120312", R.drawable.ic_device_run_record);//设备运行记录
        iconMap.put("120313", R.drawable.ic_lease_apply);//外租申请
        iconMap.put("120314", R.drawable.ic_lease_deal);//外租处理
        iconMap.put("120315", R.drawable.ic_equipment_guide);//设备指南
        iconMap.put("120316", R.drawable.ic_temporary_inspect);//临时巡检

        iconMap.put("120310", R.drawable.gongdantongji);
        iconMap.put("125001", R.drawable.maintain_eng);
        iconMap.put("125101", R.drawable.ic_console_scan);
        iconMap.put("125102", R.drawable.ic_wzbg);
        iconMap.put("130101", R.drawable.apply);
        iconMap.put("130102", R.drawable.apply);
        iconMap.put("130103", R.drawable.apply);
        iconMap.put("130104", R.drawable.kaoqin);
        iconMap.put("130105", R.drawable.punchclock);
        iconMap.put("130106", R.drawable.punchclock);

        iconMap.put("130107", R.drawable.rulesregulations);

        iconMap.put("130108", R.drawable.salary);
        iconMap.put("130109", R.drawable.ic_bonus);

        iconMap.put("140101", R.drawable.costapproval);
        iconMap.put("140201", R.drawable.costapproval);//OES费用申请审批待办事项
        iconMap.put("140102", R.drawable.loanbill);
        iconMap.put("140103", R.drawable.reimbursement);

        iconMap.put("140202", R.drawable.reimbursement); //智能费用审批

        iconMap.put("140203", R.drawable.ic_invoice_clip);//发票夹

        iconMap.put("145002", R.drawable.ic_xmjf);//项目拨付
        iconMap.put("130201", R.drawable.person_info);
        iconMap.put("130202", R.drawable.loanbill);
        iconMap.put("130203", R.drawable.ic_team_group);   //团队列表
        iconMap.put("130204", R.drawable.ic_messages);   //消息列表
        iconMap.put("130205", R.drawable.ic_cert);   //证书管理
        iconMap.put("130206", R.drawable.ic_hr_form);
        iconMap.put("130301", R.drawable.ic_hr_report);

        iconMap.put("150101", R.drawable.ic_contract);

        iconMap.put("160101", R.drawable.ic_jixiaomap);
        iconMap.put("500101", R.drawable.vhcare);



        // Keys here are mostly six-digit menu codes; "120301-2" carries a suffix and is only
        // reachable if a caller passes that exact string. Codes 140101–140203 and 120303 are added
        // per login in the constructor.
        pathMap = new HashMap<String, String>();
        pathMap.put("110101", "/picknote/main");
        pathMap.put("110102", "/picknote/main2");
        pathMap.put("110302", "/mateConfirm/main");
        pathMap.put("110303", "/mateRecycling/main");
        pathMap.put("110305", "/highValueRecycling/main");
        pathMap.put("110201", "/hightrack/check");
        pathMap.put("110202", "/ft_hightrack/checkbillnew");
        pathMap.put("110203", "/ft_hightrack/CheckBillListNew2Activity");
        pathMap.put("110301", "/goodsinventory/list");
        pathMap.put("120101", "/inspect/list");
        pathMap.put("120201", "/ft_assetsinventory/IntegrateAssetsMainActivity");
        pathMap.put("120301", "/failureport/input");
        pathMap.put("120301-2", "/failureport/inputList");//报修申请个人
        pathMap.put("120302", "/failureport/manage");
        pathMap.put("120304", "/failureport/grouper");
        pathMap.put("120312", "/failureport/DeviceRunRecord");
        pathMap.put("120306", "/ft_quote/quote");
        pathMap.put("120307", "/common/dynamic");//维保动态
        pathMap.put("125001", "/failureport/maintainWorkerwithtab");
        pathMap.put("125101", "/inspect/scanDeviceShow");
        pathMap.put("125102", "/failureport/locationchange");
        pathMap.put("120305", "/failureport/wbzk");
        pathMap.put("120310", "/failureport/total");
        pathMap.put("130101", "/selfhelp/myapply");
        pathMap.put("130102", "/selfhelp/myapply");
        pathMap.put("130103", "/selfhelp/myapply");
        pathMap.put("130104", "/selfhelp/approve");
        pathMap.put("130105", "/selfhelp/clock");//出勤打卡列表
        pathMap.put("130106", "/selfhelp/clock");
        pathMap.put("130107", "/selfhelp/rules");
        pathMap.put("130108", "/selfhelp/salaryEmolument");//薪酬数据列表
        pathMap.put("130109", "/selfhelp/salaryBonus");//奖金数据列表
        pathMap.put("130201", "/hr/psninfo");
        pathMap.put("130202", "/hr/maillist");
        pathMap.put("130203", "/hr/teamlist");
        pathMap.put("130204", "/hr/message");
        pathMap.put("130205", "/hr/cert");

        pathMap.put("130206", "/hr/hrform");
        pathMap.put("130301", "/hr/hrReport");
        pathMap.put("145002", "/finance/todoWeb");
        pathMap.put("150101", "/contractapproval/list");

        pathMap.put("160101", "/jixiao/main");

        pathMap.put("500101", "/doctor/main");
    }

    /**
     * Reads login type and saved login info once; mLoginInfo is dereferenced immediately and in
     * later calls, so a login must already be stored before the presenter is created.
     */
    public CustomHospitalPresenter() {
        mModel = new CustomHospitalModel();
        mWebApi = WebApiFactory.obtainApi();
        mLoginType = ServerConfig.buildInstance().getLoginType();
        mLoginInfo = PreferenceHelper.getInstance().getLoginInfo();

        // platformType 1 points 140101–140203 at the /finance routes; any other value points
        // 140101–140103 at /financerp and leaves 140201–140203 as they already were in the static
        // map.
        if (mLoginInfo.platformType == 1) {
            pathMap.put("140101", "/finance/todo");//待办事务列表
            pathMap.put("140201", "/finance/todoWeb");
            pathMap.put("140202", "/finance/todoWeb");
            pathMap.put("140203", "/finance/todoWeb");

            pathMap.put("140102", "/finance/lend");//借款单申请
            pathMap.put("140103", "/finance/expanse");//费用支出单
        } else {
            pathMap.put("140101", "/financerp/todo");
            pathMap.put("140102", "/financerp/lend");
            pathMap.put("140103", "/financerp/expanse");
        }
        // A null interfaceVersion is treated as "0.0". Any result other than -1 (not lower than
        // 5.1.1) selects the tabbed worker page, e.g. "5.2" gives /failureport/workerwithtab while
        // null gives /failureport/worker.
        if (VersionUtils.compareVersion(StringUtils.ifNull(mLoginInfo.interfaceVersion, "0.0"), "5.1.1") != -1) {
            pathMap.put("120303", "/failureport/workerwithtab");
        } else {
            pathMap.put("120303", "/failureport/worker");
        }
    }

    /**
     * Saves the copy code for a cloud user; body status 0 reports success, any other status or a
     * transport failure reports failure, and a null body reports nothing.
     */
    public void saveCopyCodeToCloud(String cloudUserId, String copyCode) {
        mModel.cloudSaveCopyCode(cloudUserId, copyCode, new Callback<NetBaseEntity>() {
            @Override
            public void onResponse(Call<NetBaseEntity> call, Response<NetBaseEntity> response) {

                if (isViewAttached()) {
                    NetBaseEntity item = response.body();
                    if (item != null) {
                        if (item.getStatus() == 0) {
                            getView().saveCopyCodeSuccess();
                        } else {
                            getView().saveCopyCodeFail();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NetBaseEntity> call, Throwable t) {
                if (isViewAttached()) {
                    getView().saveCopyCodeFail();
                }
            }
        });
    }

    /**
     * Both guards report to the view themselves (error message or copy-code dialog), so returning
     * early here needs no further notice.
     */
    public void loadPermission() {
        if (!hasLogined()) {
            return;
        }

        if (!validCompCopy()) {
            return;
        }


        // Online path for platformType 1 or login type 0; every other combination falls through to
        // the fixed local list below.
        if (mLoginInfo.platformType == 1 || mLoginType == 0) { //OES版本权限拉取走在线接口
            if (!UIHelper.isNetworkOk()) {
                getView().loadPermissionFail("网络未连接");
                return;
            }
            // Loading indicator is shown only after the network check, so an offline device sees
            // just the failure message.
            getView().showLoading(false, "获取权限配置...");
            //load permission by online
            mWebApi.loadPermissions(new HttpRequestCallback<com.welvitix.http.Response<List<MenuItem>>>() {
                @Override
                public void onSuccess(com.welvitix.http.Response<List<MenuItem>> res) {
                    if (isViewAttached()) {
                        // Set before the status check; on a non-zero status the common list is not
                        // rebuilt here, but the flag lets a later loadCommonModule call build it.
                        mLoadPermissionStatus = true;
                        if (res.status == 0) {
                            if (res.result != null) {
                                // Order matters: unsupported entries are removed and 120303/120304
                                // swapped before grouping, and mMenuGroups is assigned before
                                // autoRedirect because clickEntrance searches mMenuGroups.
                                removeUnsupportedPermission(res);
                                exceptHandleOrder(res.result);
                                mMenuGroups = parsePermissions(res);
                                getView().refreshMenuList(mMenuGroups);

                                checkoutHrPermission(res.result);
                                autoRedirect(res.result);
                            } else {
                                getView().refreshMenuList(null);
                            }
                            // Runs after mMenuGroups is updated so the common list is built from
                            // the new groups; with a null result it uses whatever groups were set
                            // earlier, if any.
                            makeUpCommonModuleList();
                        } else {
                            getView().loadPermissionFail(res.message);
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    // A failed request still counts as loaded, so the common list is built from
                    // any previously loaded groups, or comes out empty if there are none.
                    if (isViewAttached()) {
                        mLoadPermissionStatus = true;
                        makeUpCommonModuleList();
                        getView().loadPermissionFail(s);
                    }
                }
            });
        } else {
            // Fixed two-entry menu built from a HashMap, so the order of the two items follows
            // HashMap iteration. This path does not set mLoadPermissionStatus, so it never enables
            // the common-list build.
            Map<String, String> map = new HashMap<>();
            map.put("130109", "奖金");
            map.put("130108", "薪酬");
            mMenuGroups = parsePermissions(buildFixResponse(map));
            getView().refreshMenuList(mMenuGroups);
        }
    }

    /**
     * Marks the common-module side ready; the list is only built if permissions have also
     * finished.
     */
    public void loadCommonModule() {
        mLoadCommonModuleStatus = true;
        makeUpCommonModuleList();
    }

    //自动跳转到对应功能
    private void autoRedirect(List<MenuItem> result) {
        if (result == null) {
            return;
        }

        if (result.size() == 0) {
            return;
        }

        List<MenuItem> list = new ArrayList<>();
        for (MenuItem it : result) {
            // Keys ending in 0000 are skipped when counting; parsePermissions drops the wider set
            // ending in 000.
            if (it.keys.endsWith("0000")) {
                continue;
            }
            list.add(it);
        }

        if (list.size() != 1) {
            return;
        }

        MenuItem item = list.get(0);
        // Reads the redirect code from LoginServiceImp rather than the cached mLoginInfo.
        String redirectCode = LoginServiceImp.Companion.getInstance().getLoginInfo().appRedirect;

        if ("0".equals(redirectCode)) {
            return;
        }

        if (StringUtils.isEmpty(redirectCode)) {
            return;
        }

        if (redirectCode.equals(item.keys)) {
            Logger.v("autoRedirect to : " + redirectCode);
            clickEntrance(item.keys);
        }
    }

    /**
     * Clears first so a second call rebuilds from scratch; the rest runs only once both load flags
     * are true.
     */
    private void makeUpCommonModuleList() {
        mShowCommonList.clear();

        if (mLoadCommonModuleStatus && mLoadPermissionStatus) {
            // All granted items across groups in group order; hidden codes such as 130202 are
            // absent because parsePermissions never put them in a group.
            List<MenuItem> single = new ArrayList<>();
            if (mMenuGroups != null) {
                for (MenuGroup group : mMenuGroups) {
                    single.addAll(group.list);
                }
            }

            //二次处理
            for (MenuItem it : mCloudCommonList) {
                for (MenuItem o : single) {
                    if (it.keys.equals(o.keys)) {
                        mShowCommonList.add(new MenuItem(o));
                        break;
                    }
                }
            }

            // No cloud match shows every granted item; one to three matches are topped up with
            // every other granted item not already shown, and the sort and cut below trim the
            // result to four.
            if (mShowCommonList.size() == 0) {
                mShowCommonList.addAll(single);
            } else if (mShowCommonList.size() < 4) {  //补全到至少4个
                List<MenuItem> list = new ArrayList<>();
                for (MenuItem it : single) {
                    boolean exist = false;
                    for (MenuItem shown : mShowCommonList) {
                        if (shown.keys.equals(it.keys)) {
                            exist = true;
                        }
                    }

                    if (!exist) {
                        list.add(it);
                    }
                }
                mShowCommonList.addAll(list);
            }

            // Sorts by the integer "order" in each item's desc object, highest first; e.g. orders
            // 5 and 2 give 5 then 2. This replaces the cloud order from above.
            Collections.sort(mShowCommonList, (m1, m2) -> {
                int a = m1.getDescObject().getIntValue("order");
                int b = m2.getDescObject().getIntValue("order");
                return b - a;
            });

            if (mShowCommonList.size() >= 4) {
                // subList returns a view of the sorted list, which becomes the new
                // mShowCommonList.
                mShowCommonList = mShowCommonList.subList(0, 4);
            }

            EventObjects.OnCommonUsedModuleEvent event = new EventObjects.OnCommonUsedModuleEvent();
            event.data = mShowCommonList;
            // The common list is delivered through the event bus rather than the view interface.
            BaseApplication.getEventBus().post(event);

            // Badge counts are requested only after the common list exists, because the
            // smart-expense count updates its entries.
            autoLoadTipCountByModule(null);
        }
    }


    /**
     * Scans the raw result rather than mMenuGroups, because parsePermissions leaves 130202 out of
     * the group lists; at most one event is posted.
     */
    private void checkoutHrPermission(List<MenuItem> result) {
        if (result == null) {
            return;
        }

        if (result.size() <= 0) {
            return;
        }

        for (MenuItem it : result) {
            if ("130202".equals(it.keys)) {
                Log.e("MainController", "has permission hr contacts");
                BaseApplication.getEventBus().post(new EventObjects.OnCheckHrPermissionEvent());
                break;
            }
        }
    }

    /**
     * The event argument is not read, and makeUpCommonModuleList passes null. Each matching code
     * starts its own asynchronous count request that later updates that grid item and refreshes it
     * in the view.
     */
    public void autoLoadTipCountByModule(EventObjects.OnHrApproveListChangedEvent event) {
        if (mMenuGroups != null) {
            for (MenuGroup group : mMenuGroups) {
                // Groups can be empty when every item in them was hidden by parsePermissions.
                if (group.list == null || group.list.isEmpty()) {
                    continue;
                }
                for (MenuItem item : group.list) {
                    if ("130104".equalsIgnoreCase(item.keys.trim())) {
                        autoLoadHrApprove(item);
                    }
                    if ("130204".equalsIgnoreCase(item.keys.trim())) {
                        autoLoadMessageCount(item);
                    }
                    if ("150101".equalsIgnoreCase(item.keys.trim())) {
                        autoLoadContractCount(item);
                    }
                    // Code 140201 gets a count only when its desc is exactly "count=true".
                    if ("140201".equalsIgnoreCase(item.keys.trim()) && "count=true".equals(item.desc)) {
                        autoLoadSmartExpense(item);
                    }
                }
            }
        }
    }

    /**
     * Resolves an item url of the form "OES###path" by stripping the marker and asking the OES/HRP
     * service for the real address, e.g. "OES###abc" requests "abc". Status 0 opens the returned
     * url in the browser; anything else goes to loadPermissionFail.
     */
    private void getOesUrl(MenuItem item) {
        String oesUrl = item.url.replace("OES###", "");

        Retrofit retrofit = RetrofitManager.getOesOrHrpRetrofit();
        INetWorkService service = retrofit.create(INetWorkService.class);
        Call<NetBase2Entity<OesUrl>> reservationsCall = service.getOesUrl(oesUrl);
        reservationsCall.enqueue(new retrofit2.Callback<NetBase2Entity<OesUrl>>() {
            @Override
            public void onResponse(Call<NetBase2Entity<OesUrl>> call, Response<NetBase2Entity<OesUrl>> response) {
                NetBase2Entity<OesUrl> res = response.body();
                if (null != res) {
                    if (res.getStatus() == 0) {
                        OesUrl data = res.getResult();
                        getView().startBrowser(data.getUrl());
                    } else {
                        getView().loadPermissionFail(res.getMessage());
                    }
                } else {
                    getView().loadPermissionFail("响应结果为null");
                }
            }

            @Override
            public void onFailure(Call<NetBase2Entity<OesUrl>> call, Throwable t) {
                getView().loadPermissionFail("OES url 地址请求出错" + t.getMessage());
            }
        });
    }

    //智能费用申请待审批事项
    private void autoLoadSmartExpense(MenuItem item) {
        // Requests the pending payout-check count with a fixed method name, business object name
        // and empty "{}" parameters.
        Retrofit retrofit = RetrofitManager.getOesOrHrpRetrofit();
        INetWorkService service = retrofit.create(INetWorkService.class);
        Call<NetBase2Entity<SmartExpenseBean>> reservationsCall = service.getSmartExpense("getPayoutCheckListCount",
                "ctrlReimb_CtrlAppReimbBOImpl_bo", "{}");
        reservationsCall.enqueue(new Callback<NetBase2Entity<SmartExpenseBean>>() {
            @Override
            public void onResponse(Call<NetBase2Entity<SmartExpenseBean>> call, Response<NetBase2Entity<SmartExpenseBean>> response) {
                if (response.body() != null) {
                    SmartExpenseBean bean = response.body().getResult();
                    if (bean != null) {
                        // The count goes on the grid item and on each matching copy in
                        // mShowCommonList; the common list is then re-posted so its badges update
                        // too.
                        item.count = bean.payoutCheckListCount;
                        for (MenuItem it : mShowCommonList) {
                            if (item.keys.equals(it.keys)) {
                                it.count = item.count;
                            }
                        }

                        EventObjects.OnCommonUsedModuleEvent event = new EventObjects.OnCommonUsedModuleEvent();
                        event.data = mShowCommonList;
                        BaseApplication.getEventBus().post(event);

                        getView().refreshSingleMenu(item);
                    }
                }
            }

            @Override
            public void onFailure(Call<NetBase2Entity<SmartExpenseBean>> call, Throwable t) {
                // Failures are only logged; the badge keeps its previous count.
                Logger.d(t.getMessage());
            }
        });
    }


    //考勤待审批事项
    private void autoLoadHrApprove(MenuItem item) {
        // Only the OES platform with a WebApiOes instance supports this count; other logins leave
        // the badge unchanged. The same guard applies to the message and contract counts below.
        if (mLoginInfo.platformType == 1 && mWebApi instanceof WebApiOes) {
            ((WebApiOes) mWebApi).loadApproveList(new HttpRequestCallback<com.welvitix.http.Response<String>>() {
                @Override
                public void onSuccess(com.welvitix.http.Response<String> res) {
                    if (isViewAttached()) {
                        if (res.status == 0 && !TextUtils.isEmpty(res.result)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(res.result);
                                // The count is the length of the "list" array in the JSON result,
                                // e.g. three entries give 3; a missing array gives 0, and
                                // malformed JSON leaves the count as it was.
                                JSONArray array = jsonObject.optJSONArray("list");
                                int size = array == null ? 0 : array.length();
                                item.count = size;
                                getView().refreshSingleMenu(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    //消息盒子待办事项
    private void autoLoadMessageCount(MenuItem item) {
        if (mLoginInfo.platformType == 1 && mWebApi instanceof WebApiOes) {
            ((WebApiOes) mWebApi).queryMessageSize(new HttpRequestCallback<com.welvitix.http.Response<String>>() {
                @Override
                public void onSuccess(com.welvitix.http.Response<String> res) {
                    if (isViewAttached()) {
                        if (res.status == 0 && !TextUtils.isEmpty(res.result)) {
                            // The result string is taken as the count itself, e.g. "7" gives 7.
                            item.count = Integer.parseInt(res.result);
                            getView().refreshSingleMenu(item);
                        }
                    }
                }
            });
        }
    }

    //合同待审批事项
    private void autoLoadContractCount(MenuItem item) {
        if (mLoginInfo.platformType == 1 && mWebApi instanceof WebApiOes) {
            ((WebApiOes) mWebApi).queryContractSize(new HttpRequestCallback<com.welvitix.http.Response<List<ContractCountBean>>>() {
                @Override
                public void onSuccess(com.welvitix.http.Response<List<ContractCountBean>> res) {
                    if (isViewAttached()) {
                        // The count comes from the entry whose bussType is "all", ignoring case;
                        // the last such entry wins, and with none the count is unchanged though
                        // the view is still refreshed.
                        if (res.status == 0 && res.result != null && !res.result.isEmpty()) {
                            for (ContractCountBean bean : res.result) {
                                if ("all".equalsIgnoreCase(bean.getBussType())) {
                                    item.count = bean.getApproveCount();
                                }
                            }

                            getView().refreshSingleMenu(item);
                        }
                    }
                }
            });
        }
    }


    //维修工单处理和受理 顺序调整
    private void exceptHandleOrder(List<MenuItem> result) {
        if (result == null || result.isEmpty()) {
            return;
        }


        int index = 0;
        int order_handle = -1;
        int order_receive = -1;
        for (MenuItem item : result) {
            if ("120303".equalsIgnoreCase(item.keys.trim())) {
                order_handle = index;
            } else if ("120304".equalsIgnoreCase(item.keys.trim())) {
                order_receive = index;
            }

            // Stops scanning once both codes have been found.
            if (order_handle != -1 && order_receive != -1) {
                break;
            }
            index++;
        }

        if (order_handle != -1 && order_receive != -1) {
            MenuItem handleItem = result.get(order_handle);
            MenuItem receiveItem = result.get(order_receive);
            result.remove(order_handle);
            result.add(order_handle, receiveItem);
            result.remove(order_receive);
            result.add(order_receive, handleItem);
        }
    }

    /**
     * Removes every key starting with 1301 only when login type is 0 and platformType is not 1;
     * otherwise nothing is removed.
     */
    private void removeUnsupportedPermission(com.welvitix.http.Response<List<MenuItem>> res) {
        List<MenuItem> result = res.result;
        if (result != null) {
            // Matches are collected first and removed afterwards, since removing while iterating
            // would throw ConcurrentModificationException.
            List<MenuItem> removed = new ArrayList<>();
            for (MenuItem item : result) {
                if (item.keys.trim().startsWith("1301")) {
                    if (mLoginType == 0 && mLoginInfo.platformType != 1) {   //离线版本排除掉所有人力资源菜单
                        removed.add(item);
                    }
                }
            }

            res.result.removeAll(removed);
        }
    }


    /**
     * Checks the account from LoginServiceImp and, when it is empty, tells the view to ask for a
     * new login before returning false.
     */
    private boolean hasLogined() {
        String account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
        if (TextUtils.isEmpty(account)) {
            getView().loadPermissionFail("登录失败，请重新登录");
            return false;
        } else {
            return true;
        }
    }

    /**
     * A missing copy bean or an empty copy code both show the copy-code dialog and return false.
     */
    private boolean validCompCopy() {
        if (PreferenceHelper.getInstance().getCopyBean() == null) {
            getView().showNoCopyCodeDialog();
            return false;
        } else if (TextUtils.isEmpty(PreferenceHelper.getInstance().getCopyBean().getCopyCode())) {
            getView().showNoCopyCodeDialog();
            return false;
        } else {
            return true;
        }
    }

    //构建权限
    private com.welvitix.http.Response<List<MenuItem>> buildFixResponse(String key, String value) {
        String tmp = "{\n" +
                "  \"status\": \"0\",\n" +
                "  \"isSuccess\": \"成功！\",\n" +
                "  \"message\": \"\",\n" +
                "  \"result\": [\n" +
                "    {\n" +
                "      \"keys\": \"" + key + "\",\n" +
                "      \"value\": \"" + value + "\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        Type type = new TypeToken<com.welvitix.http.Response<List<MenuItem>>>() {
        }.getType();
        com.welvitix.http.Response<List<MenuItem>> res = JSON.parseObject(tmp, type);
        return res;
    }


    //构建权限
    private com.welvitix.http.Response<List<MenuItem>> buildFixResponse(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\n");
        builder.append("  \"status\": \"0\",\n");
        builder.append("  \"isSuccess\": \"成功！\",\n");
        builder.append("  \"message\": \"\",\n");
        builder.append("  \"result\": [\n");

        for (String key : map.keySet()) {
            builder.append("    {\n");
            builder.append("      \"keys\": " + "\"" + key + "\"" + ",\n");
            builder.append("      \"value\": " + "\"" + map.get(key) + "\"\n");
            builder.append("    }\n" + ",");
        }
        builder.subSequence(0, builder.length() - 1);
        builder.append("  ]\n");
        builder.append("}");

        Type type = new TypeToken<com.welvitix.http.Response<List<MenuItem>>>() {
        }.getType();
        com.welvitix.http.Response<List<MenuItem>> res = JSON.parseObject(builder.toString(), type);
        return res;
    }


    /**
     * Turns the flat permission list into named groups keyed by the first two characters of each
     * key. Keys are trimmed in place on the caller's objects, and each key needs at least two
     * characters for substring. Groups keep first-seen order through LinkedHashMap.
     */
    private List<MenuGroup> parsePermissions(com.welvitix.http.Response<List<MenuItem>> res) {
        if (res.result == null) {
            return null;
        }

        Map<String, List<MenuItem>> groupOfMenu = new LinkedHashMap<>();
        Map<String, String> groupKeyOfMenu = new HashMap<>();

        for (MenuItem item : res.result) {
            item.keys = item.keys.trim();
            String left2char = item.keys.substring(0, 2);
            // Keys ending in 000 are skipped entirely and never appear in any group.
            if (item.keys.endsWith("000")) {
                continue;
            }

            if (iconMap.containsKey(item.keys)) {
                item.menuIcon = iconMap.get(item.keys);
            } else {
                item.menuIcon = 0;
            }

            String groupName = null;
            // Prefixes 11–19 map to fixed group names, with 120201 moved to 资产管理; prefix 50 is
            // grouped only outside the LAN environment, and any other prefix gets no group, so the
            // item is dropped.
            switch (left2char) {
                case "11": {
                    groupName = "物流管理";
                }
                break;
                case "12": {
                    groupName = "设备管理";
                    if ("120201".equals(item.keys)) {
                        groupName = "资产管理";
                    }
                }
                break;
                case "13": {
                    groupName = "人力资源";
                }
                break;
                case "14": {
                    groupName = "费用管理";
                }
                break;
                case "50": {
                    if (!BaseApplication.isLanEnv()) {
                        groupName = "更多服务";
                    }
                }
                break;
                case "15": {
                    groupName = "合同管理";
                }
                break;
                case "16": {
                    groupName = "绩效管理";
                }
                break;
                case "17": {
                    groupName = "资产管理";
                }
                break;
                case "18": {
                    groupName = "采购管理";
                }
                break;
                case "19": {
                    groupName = "预算管理";
                }
                break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(groupName)) {
                // Records the prefix of the first item seen for each name, so 资产管理 gets "12" or
                // "17" depending on which arrives first.
                if (!groupKeyOfMenu.containsKey(groupName)) {
                    groupKeyOfMenu.put(groupName, left2char);
                }

                // The group is created before the hidden-code check, so a group can end up with an
                // empty list.
                List<MenuItem> groupList = groupOfMenu.get(groupName);
                if (groupList == null) {
                    groupList = new ArrayList<>();
                    groupOfMenu.put(groupName, groupList);
                }
                // 130102, 130103, 130202 and, on LAN, 500101 are kept out of the lists, which also
                // means clickEntrance cannot find them.
                if ("130102".equals(item.keys) || "130103".equals(item.keys) || "130202".equals(item.keys) || (BaseApplication.isLanEnv() && "500101".equals(item.keys))) {
                    //这些菜单不在列表中展示
                } else {
                    groupList.add(item);
                }
            }
        }

        List<MenuGroup> list = new ArrayList<>();
        for (String key : groupOfMenu.keySet()) {
            MenuGroup group = new MenuGroup();
            group.key = groupKeyOfMenu.get(key);
            group.groupName = key;
            group.list = groupOfMenu.get(key);
            list.add(group);
        }

        // Moves the 更多服务 group to the end; Collections.sort is stable, so all other groups keep
        // their first-seen order.
        Collections.sort(list, (oo1, oo2) -> {
            if ("更多服务".equals(oo1.groupName)) {
                return 1;
            }

            if ("更多服务".equals(oo2.groupName)) {
                return -1;
            }

            return 0;
        });
        return list;
    }

    /**
     * Opens the function for a menu code. The item is looked up in mMenuGroups, and the last match
     * wins if a code appears more than once. Groups must already be loaded, since mMenuGroups is
     * iterated without a null check.
     */
    public void clickEntrance(String menuCode) {
        if (menuCode == null) {
            return;
        }

        MenuItem targetItem = null;
        for (MenuGroup group : mMenuGroups) {
            for (MenuItem item : group.list) {
                if (menuCode.equals(item.keys)) {
                    targetItem = item;
                }
            }
        }

        if (targetItem == null) {
            return;
        }

        Postcard postcard;
        String path = pathMap.get(menuCode);
        if (!TextUtils.isEmpty(targetItem.url)) {
            if (!targetItem.openInBrowser) {
                postcard = ARouter.getInstance().build("/finance/todoWeb");
            } else {
                if (targetItem.url.startsWith("OES###")) {  //先请求OES地址再打开
                    getOesUrl(targetItem);
                } else {
                    getView().startBrowser(targetItem.url);
                }

                return;
            }
        } else {
            // Without a url the route must come from pathMap; a missing entry shows the
            // configure-URL message instead of navigating.
            if (pathMap.get(menuCode) == null) {
                getView().loadPermissionFail("请联系管理员，配置URL");
                return;
            } else {
                postcard = ARouter.getInstance().build(pathMap.get(menuCode));
            }
        }

        // The item's desc is passed along whenever it is non-empty, whichever route was chosen.
        if (!StringUtils.isEmpty(targetItem.desc)) {
            postcard.withString("desc", targetItem.desc);
        }


        // Per-code extras; the failure-report entries instead check the user's duties and abort
        // navigation with a message when none qualifies.
        if (menuCode.equals("110101")) {
            postcard.withString("intentType", "typeAll");
        } else if ("130106".equals(menuCode)) {
            postcard.withInt("show_index", 0);
        } else if ("130105".equals(menuCode)) {
            postcard.withInt("show_index", 1);
        } else if ("145001".equals(menuCode)) {
            postcard.withBoolean("isTypeGZY", true);
        } else if ("120302".equals(menuCode) || "120303".equals(menuCode) || "120304".equals(menuCode)) {   //根据入口进行权限校验
            if (!validUserDutyForFailure(menuCode)) {
                getView().loadPermissionFail("请联系管理员，配置用户职责权限！");
                return;
            }
        } else if (menuCode.startsWith("125001")) {        //根据入口进行权限校验
            if (!validUserDutyForFailure(menuCode)) {
                getView().loadPermissionFail("请联系管理员，配置用户职责权限！");
                return;
            }
        } else if ("140202".equals(menuCode)) {
            postcard.withString("page_key", "140202");
        } else if ("140203".equals(menuCode)) {
            postcard.withString("page_key", "140203");
        } else if ("145002".equals(menuCode)) {
            postcard.withString("page_key", "145002");
        }

        // Every navigation that gets this far carries the full MenuItem as a Serializable extra.
        postcard.withSerializable("menu_item", targetItem);
        postcard.navigation();
    }

    /**
     * Allows a failure-report entry when any duty of the user matches it: 120302 needs "manage",
     * 120303 and 125001 need "engineer", 120304 needs "head". A null or empty duty list and any
     * other code return false.
     */
    private boolean validUserDutyForFailure(String menu) {
        List<LoginInfo.Duty> markDuties = mLoginInfo.userDuty;

        if (markDuties == null || markDuties.size() == 0) {
            return false;
        }

        for (LoginInfo.Duty duty : markDuties) {
            if ("120302".equals(menu) && "manage".equals(duty.key)) {
                return true;
            } else if ("120303".equals(menu) && "engineer".equals(duty.key)) {
                return true;
            } else if ("125001".equals(menu) && "engineer".equals(duty.key)) {
                return true;
            } else if ("120304".equals(menu) && "head".equals(duty.key)) {
                return true;
            }
        }

        return false;
    }

}
