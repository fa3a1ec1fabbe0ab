/*
 * Supplies the levels of a condition-picker tree one level at a time and remembers which material,
 * store and department item the user chose. Level 0 is answered at once with fixed root entries.
 * Level 1 fetches the whole list for the chosen target from the web API on a background thread and
 * caches it in mData. Any other level filters that cached list by parent code without another
 * request, so a level-1 call must come first. Results reach the caller's HttpRequestCallback on
 * the main thread, and one shared instance holds the cache and the selections until clear() drops
 * it.
 */
package com.welvitix.failureport.util;

import android.text.TextUtils;
import android.util.Log;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.bean.IWbzkConditionInfo;
import com.welvitix.failureport.bean.WbzkDeptInfo;
import com.welvitix.failureport.bean.WbzkDeptListData;
import com.welvitix.failureport.bean.WbzkMateInfo;
import com.welvitix.failureport.bean.WbzkMateListData;
import com.welvitix.failureport.bean.WbzkStoreInfo;
import com.welvitix.failureport.bean.WbzkStoreListData;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ConditionListManager implements IConditionListManager {
    private static final String TAG = "ConditionListManager";
    /**
     * Created lazily by getInstance and dropped by clear(). mData and the three selections live on
     * this object, while webApi and currentLeave are static and outlive clear().
     */
    private static ConditionListManager instance;
    /**
     * Built on the first getListByLeave call from the logged-in platform type and reused for every
     * later call.
     */
    private static IWebApi webApi;

    private ConditionListManager() {
    }

    /**
     * Level of the latest getListByLeave call that passed the superCode check, returned by
     * getLeavel.
     */
    private static int currentLeave;
    /**
     * Full list from the latest level-1 fetch, which deeper levels filter by parent code. It
     * starts as an immutable empty list and is replaced with a new ArrayList only when a fetch
     * returns rows.
     */
    private List<IWbzkConditionInfo> mData = Collections.emptyList();

    /**
     * 清空数据
     */
    public void clear() {
        // Only the shared reference is dropped, so the next getInstance builds a new object with
        // an empty cache and no selections, while callers still holding the old object keep its
        // state.
        instance = null;
    }

    /**
     * Creates the shared instance on first use and returns that same object until clear() is
     * called.
     */
    public static ConditionListManager getInstance() {
        if (instance == null) {
            instance = new ConditionListManager();
        }
        return instance;
    }

    @Override
    public int getLeavel() {
        return currentLeave;
    }

    /**
     * 根据层级获取列表信息
     *
     * @param leave     树的层级
     * @param superCode 父级id
     * @param target    用于选择
     * @param callback  回调
     */
    @Override
    public void getListByLeave(int leave, final String superCode, String target, HttpRequestCallback<List<IWbzkConditionInfo>> callback) {

        Log.e(TAG, "getListByLeave: Level = " + leave);
        Log.e(TAG, "getListByLeave: superCode = " + superCode);
        Log.e(TAG, "getListByLeave: target = " + target);

        if (webApi == null) {
            webApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        }

        // A null or empty superCode fails every level, even level 0 which never reads it, and
        // leaves currentLeave unchanged.
        if (TextUtils.isEmpty(superCode)) {
            callback.onFailure(-1, "superCode 不能为空", new Throwable("superCode 不能为空"));
            return;
        }

        // Entries handed to the callback; on the asynchronous path it is filled on the worker
        // thread before onNext passes it on.
        final List<IWbzkConditionInfo> result = new ArrayList<>();
        currentLeave = leave;
        switch (leave) {
            case LEAVE_0:
                // Root entries are built locally, all with code "-1" and level 0: the goods target
                // gets two roots with ids 01 and 02, any other target one root with id 03. The
                // callback runs synchronously and onPreExecute is not called.
                if (Constants.WbzkUseInfo.targetOfGoods.equals(target)) {
                    WbzkMateInfo info = new WbzkMateInfo();
                    info.mateTypeName = "物资类别";
                    info.mateTypeCode = "-1";
                    info.mateTypeId = "01";
                    info.mateTypeLevel = 0;
                    info.isLast = "0";

                    WbzkMateInfo info1 = new WbzkMateInfo();
                    info1.mateTypeName = "响应库房";
                    info1.mateTypeCode = "-1";
                    info1.mateTypeId = "02";
                    info1.mateTypeLevel = 0;
                    info1.isLast = "0";

                    result.add(info);
                    result.add(info1);
                    callback.onSuccess(result);
                } else {
                    WbzkMateInfo info = new WbzkMateInfo();
                    info.mateTypeName = "所属科室";
                    info.mateTypeCode = "-1";
                    info.mateTypeId = "03";
                    info.mateTypeLevel = 0;
                    info.isLast = "0";
                    result.add(info);
                    callback.onSuccess(result);
                }
                break;

            default:
                // Every level other than 0, negative ones included, takes this asynchronous path,
                // and only this path signals onPreExecute.
                callback.onPreExecute();
                // The task runs on a new thread so it can block on the latch while the web request
                // completes; its result or error is delivered to the callback on the main thread.
                Observable.create((ObservableOnSubscribe<List<IWbzkConditionInfo>>) e -> {
                    // Only level 1 goes to the network; higher levels skip this block and reuse
                    // the list cached by the last level-1 call, so without an earlier level-1
                    // fetch the cache is empty and the call fails.
                    if (leave == LEAVE_1) {
                        // Emptying the cache first means a failed or empty fetch leaves it empty
                        // instead of serving the list of a previous target.
                        mData.clear();
                        // Each success and failure branch below counts down once, which releases
                        // the await after the request answers.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        // The target picks the endpoint: targetOfMate loads condition data,
                        // targetOfStore the store list, and any other value the department list.
                        if (Constants.WbzkUseInfo.targetOfMate.equals(target)) {
                            webApi.getCondition(new HttpRequestCallback<Response<WbzkMateListData>>() {
                                @Override
                                public void onSuccess(Response<WbzkMateListData> response) {
                                    // A non-zero status reports the server message as an error; a
                                    // zero status with no rows leaves mData empty, which the empty
                                    // check below turns into an error.
                                    if (response.status == 0) {
                                        if (response.result.data != null &&
                                                response.result.data.size() > 0) {
                                            mData = new ArrayList<>();
                                            mData.addAll(response.result.data);
                                        }
                                    } else {
                                        e.onError(new Throwable(response.message));
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onFailure(int code, String failMsg, Throwable t) {
                                    super.onFailure(code, failMsg, t);
                                    e.onError(t);
                                    countDownLatch.countDown();
                                }
                            });
                        } else if (Constants.WbzkUseInfo.targetOfStore.equals(target)) {
                            webApi.getStoreList(new HttpRequestCallback<Response<WbzkStoreListData>>() {
                                @Override
                                public void onSuccess(Response<WbzkStoreListData> response) {
                                    if (response.status == 0) {
                                        if (response.result.data != null &&
                                                response.result.data.size() > 0) {
                                            mData = new ArrayList<>();
                                            mData.addAll(response.result.data);
                                        }
                                    } else {
                                        e.onError(new Throwable(response.message));
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onFailure(int code, String failMsg, Throwable t) {
                                    super.onFailure(code, failMsg, t);
                                    e.onError(t);
                                    countDownLatch.countDown();
                                }
                            });
                        } else {
                            webApi.getDeptList(new HttpRequestCallback<Response<WbzkDeptListData>>() {
                                @Override
                                public void onSuccess(Response<WbzkDeptListData> response) {
                                    if (response.status == 0) {
                                        if (response.result.data != null &&
                                                response.result.data.size() > 0) {
                                            mData = new ArrayList<>();
                                            mData.addAll(response.result.data);
                                        }
                                    } else {
                                        e.onError(new Throwable(response.message));
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onFailure(int code, String failMsg, Throwable t) {
                                    super.onFailure(code, failMsg, t);
                                    e.onError(t);
                                    countDownLatch.countDown();
                                }
                            });
                        }
                        // Blocks the worker thread until one of the callbacks above counts down.
                        countDownLatch.await();

                    }

                    // An empty cache ends the task with an error whose message is empty, unless
                    // the stream was already disposed.
                    if (mData.isEmpty()) {
                        if (!e.isDisposed()) {
                            e.onError(new Throwable(""));
                        }
                        return;
                    }

                    // Keeps only children of the requested parent: with cached items whose
                    // superCode values are "01", "01" and "02", a superCode of "01" yields the
                    // first two. This runs synchronously, so result is complete before onNext.
                    Observable.fromIterable(mData)
                            .filter(item -> superCode.equals(item.getSuperCode())).subscribe(result::add);

                    // The task emits onNext but no onComplete, so the observer's onComplete is not
                    // reached.
                    e.onNext(result);
                })
                        .doOnError(e -> Log.e(TAG, "getListByLeave: " + e.getMessage(), e))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<IWbzkConditionInfo>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<IWbzkConditionInfo> result) {
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Web failures, non-zero statuses and empty lists all arrive here
                                // with code -1, so the original status code is not passed on.
                                callback.onFailure(-1, e.getMessage(), e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;

        }
    }


    /**
     * Material item the user chose; hasMateInfo reports whether one is set. The store and
     * department selections below work the same way, and all three are reset only when clear()
     * drops the instance.
     */
    private WbzkMateInfo selectMateInfo;

    public WbzkMateInfo getSelectMateInfo() {
        return selectMateInfo;
    }

    public void setSelectMateInfo(WbzkMateInfo selectMateInfo) {
        this.selectMateInfo = selectMateInfo;
    }

    public boolean hasMateInfo() {
        return selectMateInfo != null;
    }


    private WbzkStoreInfo selectStoreInfo;

    public WbzkStoreInfo getSelectStoreInfo() {
        return selectStoreInfo;
    }

    public void setSelectStoreInfo(WbzkStoreInfo selectStoreInfo) {
        this.selectStoreInfo = selectStoreInfo;
    }

    public boolean hasStoreInfo() {
        return selectStoreInfo != null;
    }

    private WbzkDeptInfo selectDeptInfo;

    public WbzkDeptInfo getSelectDeptInfo() {
        return selectDeptInfo;
    }

    public void setSelectDeptInfo(WbzkDeptInfo selectDeptInfo) {
        this.selectDeptInfo = selectDeptInfo;
    }

    public boolean hasDeptInfo() {
        return selectDeptInfo != null;
    }
}
