/*
 * Controller for the list of documents that belong to one rule. It takes its screen title from the
 * RulesInfo supplied by the view, and its only callback, refreshData, just hides the progress
 * indicator.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.List;

public class RulesDtlListController extends ModuleController<RulesDtlListController.RulesDtlListUi, RulesDtlListController.RulesDtlListCallback> {

    WebApi mWebApi;

    private RulesDtlListController() {}

    public static final RulesDtlListController getInstance() {
        return new RulesDtlListController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // mWebApi is assigned only in onInited, so after a suspend it stays null until onInited
        // runs again.
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected String getUiTitle(RulesDtlListUi ui) {
        // Falls back to "详情" when there is no view yet or the view returns no RulesInfo; otherwise
        // the rule's own title is used.
        RulesInfo ruleInfo = mUiView == null ? null : mUiView.getRuleInfo();
        return ruleInfo == null ? "详情" : ruleInfo.title;
    }

    @Override
    protected RulesDtlListCallback createUiCallback(RulesDtlListUi ui) {
        return new RulesDtlListCallback() {
            @Override
            public void refreshData() {
                mUiView.showProgress(false, null);
            }
        };
    }

    public interface RulesDtlListUi extends Controller.Ui<RulesDtlListCallback> {
        void refreshData(List<RulesInfo.Doc> docList);
        RulesInfo getRuleInfo();
    }
    public interface RulesDtlListCallback {
        void refreshData();
    }

}
