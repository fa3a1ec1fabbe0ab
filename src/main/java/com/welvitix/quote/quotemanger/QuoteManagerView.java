/*
 * Callbacks through which QuoteManagerPresenter hands quote pages, the state list and batch-update
 * outcomes to the screen. Each of the three operations has a success and a failure method, and the
 * failure methods receive a message string.
 */
package com.welvitix.quote.quotemanger;

import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.entity.QuoteInfoEntity;
import com.welvitix.quote.entity.StateEntity;

import java.util.List;

/**
 * showLoading and hideLoading, which the presenter also calls, are not declared here and come
 * through IView.
 */
public interface QuoteManagerView extends IView {

    /**
     * 加载询价数据，并加载提交状态下拉框数据
     */
    void loadQuoteListAndStateSuccess(QuoteInfoEntity quoteInfoEntity, List<StateEntity> stateList);

    /**
     * 加载询价数据，并加载提交状态下拉框数据 ，失败
     */
    void loadQuoteListAndStateFailure(String error);


    /**
     * 加载询报价数据Success
     */
    void loadQuoteListSuccess(QuoteInfoEntity quoteListEntity);

    /**
     * 加载询报价数据Failure
     */
    void loadQuoteListFailure(String error);

    /**
     * 提交询价数据Success
     */
    void quoteBatchUpdateSuccess(NetBase2Entity response);

    /**
     * 提交询价数据Failure
     */
    void quoteBatchUpdateFailure(String error);
}
