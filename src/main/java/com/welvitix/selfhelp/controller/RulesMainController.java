/*
 * Runs the main rules screen: a list of rule entries that can be filtered by keyword or by a
 * category picked from a popup. Tapping an entry opens either a single document directly or a
 * detail list. loadData fetches entries into mData and pushes them to the view, and the click
 * handler reads mData back by position. Categories are fetched into mDataCategory when the popup
 * is requested and reused until a refresh is asked for. selectCategory maps a popup position back
 * to a category id. onAttached creates the WebApi used by both requests, so it must run first.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;
import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.FileDtlActivity;
import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.selfhelp.bean.RuleCategory;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.utils.SelfHelpFileUtils;
import com.welvitix.selfhelp.web.impl.ResultList;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class RulesMainController extends ModuleController<RulesMainController.RulesUi, RulesMainController.RulesMainCallback> {

    WebApi mWebApi;
    private List<RulesInfo> mData;
    private List<RuleCategory> mDataCategory;

    private RulesMainController() {}

    public static final RulesMainController getInstance() {
        return new RulesMainController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();

        // Drops any category list cached from an earlier attachment, so the next loadCategoryList
        // call fetches from the server.
        if (null != mDataCategory) {
            mDataCategory.clear();
            mDataCategory = null;
        }

        // Only a RulesMainUi gets an automatic unfiltered load. Any other RulesUi view starts
        // empty until refreshData is called.
        if(mUiView instanceof RulesMainUi) {
            loadData(null, null);
        }
    }

    /**
     * Both arguments may be null, and loadData(null, null) asks for all entries. Without a
     * network, the view's no-network state is shown and no request is made.
     */
    public void loadData(String keyword, String categoryId) {

        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        mUiView.showProgress(true, "正在加载");
        mWebApi.loadRegulation(categoryId, keyword, new HttpRequestCallback<Response<ResultList<RulesInfo>>>() {

            @Override
            public void onSuccess(Response<ResultList<RulesInfo>> reasonResponse) {
                mUiView.showProgress(false, null);

                // A non-zero status sets mData to null and passes null to refreshData. A transport
                // failure leaves mData unchanged and only shows a toast.
                if (0 == reasonResponse.status) {
                    mData = reasonResponse.result.list;
                } else {
                    mData = null;
                    mUiView.showToast(reasonResponse.message);
                }

                mUiView.refreshData(mData);
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                super.onFailure(code, msg, t);
                mUiView.showToast(msg);
                mUiView.showProgress(false, null);
            }
        });
    }

    @Override
    protected RulesMainCallback createUiCallback(RulesUi ui) {

        return new RulesMainCallback() {

            @Override
            public void refreshData(String keyword) {
                loadData(keyword, null);
            }

            @Override
            public void selectCategory(int position) {
                //选择了某个类型条目
                RuleCategory category = mDataCategory.get(position);
                // position indexes the list last passed to updateCategoryListPopup. A 全部 entry
                // carries a null or empty categoryId, which loads entries of every category.
                String categoryId = category.categoryId;
                loadData(null, categoryId);
            }

            @Override
            public void loadCategoryList(boolean isRefresh) {
                if (!UIHelper.isNetworkOk()) {
                    ((RulesMainUi)ui).showNoNetworkPopup();
                    return;
                }

                // Queries the server when forced or when nothing usable is cached; otherwise the
                // cached list is shown again without a request.
                if (isRefresh || null == mDataCategory || mDataCategory.isEmpty()) {
                    ((RulesMainUi)ui).showLoadingPopup();

                    mWebApi.loadRuleCategory(new HttpRequestCallback<Response<ResultList<RuleCategory>>>() {
                        @Override
                        public void onSuccess(Response<ResultList<RuleCategory>> reasonResponse) {
                            if (0 == reasonResponse.status) {
                                mDataCategory = reasonResponse.result.list;
                                // A null or empty list from the server is replaced with a new
                                // ArrayList, so the insert below always has a mutable list and the
                                // result holds at least one entry.
                                if (null == mDataCategory || mDataCategory.isEmpty()) {
                                    mDataCategory = new ArrayList<>();
                                }

                                // categoryId为空的条目表示“全部”，没有时补一个放在首位
                                boolean hasAll = false;
                                // For example, if the server returns categories with ids "3" and
                                // "7", no entry has an empty id, so a 全部 entry with a null id is
                                // inserted at index 0, giving three entries. If an entry already
                                // has an empty id, nothing is inserted.
                                for (int i=0; i<mDataCategory.size(); i++) {
                                    RuleCategory category = mDataCategory.get(i);
                                    if (TextUtils.isEmpty(category.categoryId)) {
                                        hasAll = true;
                                        break;
                                    }
                                }

                                if (!hasAll) {
                                    RuleCategory category = new RuleCategory();
                                    category.categoryId = null;
                                    category.categoryName = "全部";
                                    mDataCategory.add(0, category);
                                }

                                // Marks the entry at index 0 as selected; when a 全部 entry was
                                // inserted, that entry is the one marked.
                                mDataCategory.get(0).isChecked = true;

                            } else {
                                ui.showToast(reasonResponse.message);
                                mDataCategory = null;
                            }
                            ((RulesMainUi)ui).updateCategoryListPopup(mDataCategory);
                        }

                        @Override
                        public void onFailure(int code, String msg, Throwable t) {
                            super.onFailure(code, msg, t);
                            ui.showToast(msg);
                            // A failed fetch resets the cache to null, so the popup receives null
                            // and the next call queries the server again.
                            mDataCategory = null;
                            ((RulesMainUi)ui).updateCategoryListPopup(mDataCategory);
                        }
                    });

                } else {
                    ((RulesMainUi)ui).updateCategoryListPopup(mDataCategory);
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // For example, a rule with empty content and exactly one doc opens that doc
                // directly. A rule with content, or with zero or several docs, goes to the detail
                // list.
                RulesInfo data = mData.get(position);
                //content为空且只包含一个doc时，直接打开该doc；否则启动列表页
                if (TextUtils.isEmpty(data.content) && data.docs != null && data.docs.size() == 1) {
                    RulesInfo.Doc doc = data.docs.get(0);
                    //判断是否是视频
                    if(SelfHelpFileUtils.isVideo(doc.fileName)) {
                        //视频调用播放器进行播放
                        VideoPlayActivity.launch(getDisplay().mActivity, doc.filePath);
                    }else {
                        //文件在本地存在则直接打开，不存在则跳转到文件详情
                        if (SelfHelpFileUtils.isFileExist(doc.fileName)) {
                            // The local copy is found by file name through
                            // SelfHelpFileUtils.getFilePath, not by the doc's filePath.
                            SelfHelpFileUtils.openFile(getDisplay().mActivity, SelfHelpFileUtils.getFilePath(doc.fileName));
                        }else {
                            FileDtlActivity.launch(getDisplay().mActivity, doc);
                        }
                    }
                }else {
                    getDisplay().launchRulesDtlListActivity(data);
                }

            }
        };
    }

    @Override
    protected String getUiTitle(RulesUi ui) {
        return "规章制度";
    }

    public interface RulesUi extends Controller.Ui<RulesMainCallback> {

        void refreshData(List<RulesInfo> dataList);
        void showNoNetwork();
    }

    public interface RulesSearchUi extends RulesUi {
    }

    public interface RulesMainUi extends RulesUi {
        void updateCategoryListPopup(List<RuleCategory> data);
        void showLoadingPopup();
        void showNoNetworkPopup();
    }

    public interface RulesMainCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refreshData(String keyword);

        /**
         * @param position 分类List索引
         */
        void selectCategory(int position);

        void loadCategoryList(boolean isRefresh);
    }
}
