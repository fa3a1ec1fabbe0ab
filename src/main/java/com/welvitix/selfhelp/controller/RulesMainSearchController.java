/*
 * Runs the rules search screen. loadData fetches entries matching a keyword, and optionally a
 * category id, into mData and hands them to the view, and a tap on a row opens the entry. Unlike
 * the main rules screen, nothing is loaded on attach; the first request comes from the view
 * calling refreshData. A single document is opened by file kind: videos go to the video player,
 * and locally stored files go to an image preview, a PDF viewer or the generic opener. Any other
 * document goes to the file detail screen.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.widget.pdfviewer.VhPdfViewerActivity;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.FileDtlActivity;
import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.utils.SelfHelpFileUtils;
import com.welvitix.selfhelp.web.impl.ResultList;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class RulesMainSearchController extends ModuleController<RulesMainSearchController.RulesSearchUi, RulesMainSearchController.RulesMainSearchCallback> {

    WebApi mWebApi;
    private List<RulesInfo> mData;

    private RulesMainSearchController() {}

    public static final RulesMainSearchController getInstance() {
        return new RulesMainSearchController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The WebApi is created here, so loadData works only after onAttached.
        mWebApi = new WebApi();
    }

    public void loadData(String keyword, String categoryId) {

        // Without a network, the view shows its no-network state, no request is made and mData
        // keeps its previous value.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        mUiView.showProgress(true, "正在加载");
        mWebApi.loadRegulation(categoryId, keyword, new HttpRequestCallback<Response<ResultList<RulesInfo>>>() {

            @Override
            public void onSuccess(Response<ResultList<RulesInfo>> reasonResponse) {
                mUiView.showProgress(false, null);

                // A non-zero status sets mData to null and refreshes the view with null. A
                // transport failure leaves mData and the view's list unchanged and only shows a
                // toast.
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
    protected RulesMainSearchCallback createUiCallback(RulesSearchUi ui) {

        return new RulesMainSearchCallback() {

            @Override
            public void refreshData(String keyword) {
                // A search always covers every category, because categoryId is passed as null.
                loadData(keyword, null);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // position indexes mData, the list last handed to refreshData by onSuccess.
                RulesInfo data = mData.get(position);
                //content为空且只包含一个doc时，直接打开该doc；否则启动列表页
                if (TextUtils.isEmpty(data.content) && data.docs != null && data.docs.size() == 1) {
                    RulesInfo.Doc doc = data.docs.get(0);
                    //判断是否是视频
                    if(SelfHelpFileUtils.isVideo(doc.fileName)) {
                        //视频调用播放器进行播放
                        VideoPlayActivity.launch(getDisplay().mActivity, doc.filePath);
                    } else {
                        //文件在本地存在则直接打开，不存在则跳转到文件详情
                        if (SelfHelpFileUtils.isFileExist(doc.fileName)) {
                            //图片类型文件用预览页打开
                            if (SelfHelpFileUtils.isImage(doc.fileName)) {
                                List<LocalMedia> selectMedia = new ArrayList<>();
                                LocalMedia media = new LocalMedia();
                                String filePath = SelfHelpFileUtils.getFilePath(doc.fileName);
                                media.setPath(filePath);
                                selectMedia.add(media);
                                // The preview gets a one-element list, so the start index
                                // selectMedia.size() - 1 is 0.
                                SimplePicturePreviewActivity.launch(getDisplay().mActivity, selectMedia.size() - 1, selectMedia);
                            } else {
                                // The type string is taken from the local path built from the file
                                // name, the same path later passed to the viewer.
                                String typeStr = FileUtils.getTypeStr(SelfHelpFileUtils.getFilePath(doc.fileName));
                                // The comparison ignores case, so a type of "PDF" also opens the
                                // PDF viewer; any other type goes to the generic opener.
                                if ("pdf".equalsIgnoreCase(typeStr)) {
                                    VhPdfViewerActivity.launch(getDisplay().mActivity, SelfHelpFileUtils.getFilePath(doc.fileName));
                                } else {
                                    SelfHelpFileUtils.openFile(getDisplay().mActivity, SelfHelpFileUtils.getFilePath(doc.fileName));
                                }
                            }
                        } else {
                            // A document with no local copy goes to the file detail screen, which
                            // receives the whole Doc.
                            FileDtlActivity.launch(getDisplay().mActivity, doc);
                        }
                    }
                } else {
                    getDisplay().launchRulesDtlListActivity(data);
                }
            }
        };
    }

    @Override
    protected String getUiTitle(RulesSearchUi ui) {
        return "规章制度";
    }

    public interface RulesSearchUi extends Controller.Ui<RulesMainSearchCallback> {

        void refreshData(List<RulesInfo> dataList);
        void showNoNetwork();
    }

    public interface RulesMainSearchCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refreshData(String keyword);

    }
}
