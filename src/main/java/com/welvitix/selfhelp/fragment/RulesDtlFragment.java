/*
 * Shows one rule's HTML text in a WebView, reading the RulesInfo from the fragment arguments. It
 * reuses the layout that also has a document list and hides that list. It keeps no callback and
 * makes no calls, so the screen is display-only.
 */
package com.welvitix.selfhelp.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.RulesDtlListActivity;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.RulesDtlController;

/**
 * The text of one rule, given as RulesDtlListActivity.RULEINFO, without its documents; blank
 * when no rule is given.
 */
public class RulesDtlFragment extends BaseFragment<RulesDtlController.RulesDtlUi>
        implements RulesDtlController.RulesDtlUi {

    @Override
    protected void onInitView(View view) {
        // The shared layout contains a documents list; hiding it leaves only the text.
        view.findViewById(R.id.rv_docs).setVisibility(View.GONE);
        Bundle args = getArguments();
        RulesInfo ruleInfo = args == null ? null : args.getParcelable(RulesDtlListActivity.RULEINFO);
        if (ruleInfo != null && ruleInfo.content != null) {
            WebView wvContent = view.findViewById(R.id.wv_content);
            // With a null base URL, relative links and images in the HTML have nothing to resolve
            // against.
            wvContent.loadDataWithBaseURL(null, ruleInfo.content, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rules_dtl_list_attach_bottom;
    }

    /**
     * The callback is dropped, since this screen never calls the controller.
     */
    @Override
    public void setCallback(RulesDtlController.RulesDtlCallback callback) {
    }
}
