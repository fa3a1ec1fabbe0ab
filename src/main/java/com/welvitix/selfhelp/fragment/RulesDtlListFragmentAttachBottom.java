/*
 * Shows one rule's HTML text above a horizontal row of its documents. The RulesInfo is read from
 * the arguments and cached by getRuleInfo, which the controller can also call, and refreshData
 * fills the row. Tapping a document picks a route by file name: a video plays from its server
 * path, a file already on the device opens directly, and anything else goes to the download screen
 * through the controller's AndroidDisplay.
 */
package com.welvitix.selfhelp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.RulesDtlListActivity;
import com.welvitix.selfhelp.adapter.RulesDtlListAdapterAttachBottom;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RulesDtlListController;
import com.welvitix.selfhelp.utils.SelfHelpFileUtils;

import java.util.List;

/**
 * One rule or regulation, given as RulesDtlListActivity.RULEINFO: its text, with its documents in
 * a row at the bottom. A document opens as on the rules list: a video plays, a file already
 * downloaded opens, any other file goes to its download screen.
 */
public class RulesDtlListFragmentAttachBottom extends BaseFragment<RulesDtlListController.RulesDtlListUi>
        implements RulesDtlListController.RulesDtlListUi {

    private RulesDtlListAdapterAttachBottom mAdapter;
    private RulesInfo mRuleInfo;
    private RulesDtlListController.RulesDtlListCallback mCallback;

    @Override
    protected void onInitView(View view) {
        WebView wvContent = view.findViewById(R.id.wv_content);
        RecyclerView rvDocs = view.findViewById(R.id.rv_docs);
        rvDocs.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mAdapter = new RulesDtlListAdapterAttachBottom(mActivity);
        // The doc is looked up by position at click time, so it reflects the latest refreshData.
        mAdapter.setItemClickListener((v, position) -> openDoc(mAdapter.getData().get(position)));
        rvDocs.setAdapter(mAdapter);

        // Goes through the cache, so later getRuleInfo calls from the controller return this same
        // object.
        RulesInfo ruleInfo = getRuleInfo();
        if (ruleInfo != null) {
            // Empty or null text hides the WebView instead of loading a blank page.
            if (TextUtils.isEmpty(ruleInfo.content)) {
                wvContent.setVisibility(View.GONE);
            } else {
                wvContent.loadDataWithBaseURL(null, ruleInfo.content, "text/html", "UTF-8", null);
            }
            // The documents are shown even when the text is empty; with no rule at all, the row
            // stays empty.
            refreshData(ruleInfo.docs);
        }
    }

    private void openDoc(RulesInfo.Doc doc) {
        // The cast needs the controller's display to be an AndroidDisplay; any other kind throws
        // ClassCastException.
        AndroidDisplay display = (AndroidDisplay) getController().getDisplay();
        // The order matters: a video always plays from its server path and is never looked up on
        // the device.
        if (SelfHelpFileUtils.isVideo(doc.fileName)) {
            display.launchVideoPalyActivity(doc.filePath);
        } else if (SelfHelpFileUtils.isFileExist(doc.fileName)) {
            SelfHelpFileUtils.openFile(mActivity, SelfHelpFileUtils.getFilePath(doc.fileName));
        } else {
            display.launchFileDtlActivity(doc);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rules_dtl_list_attach_bottom;
    }

    @Override
    public void setCallback(RulesDtlListController.RulesDtlListCallback callback) {
        mCallback = callback;
    }

    @Override
    public void refreshData(List<RulesInfo.Doc> docList) {
        mAdapter.setData(docList);
    }

    @Override
    public RulesInfo getRuleInfo() {
        // A null result is not cached, so a missing argument is read again on every call.
        if (mRuleInfo == null) {
            Bundle args = getArguments();
            mRuleInfo = args == null ? null : args.getParcelable(RulesDtlListActivity.RULEINFO);
        }
        return mRuleInfo;
    }
}
