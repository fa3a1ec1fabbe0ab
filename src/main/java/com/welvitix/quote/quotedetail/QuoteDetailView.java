/*
 * Callbacks the presenter uses to report results: a success and failure pair for loading, changing
 * state and approving a quote, plus a toast for input prompts.
 */
package com.welvitix.quote.quotedetail;

import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.entity.QuoteDetailEntity;

public interface QuoteDetailView extends IView {
    /**
     * Receives the unwrapped detail payload.
     */
    void loadQuoteDetailSuccess(QuoteDetailEntity quoteDetailEntity);

    void loadQuoteDetailFailure(String err);

    /**
     * 修改报价状态
     * @param entity 返回结果
     */
    void changeStateSuccess(NetBase2Entity entity);

    void changeStateFailure(String err);

    /**
     * 弹出toast
     * @param msg 消息
     */
    void showToast(String msg);

    /**
     * Called after an approval succeeds, just before the presenter posts the state-change event.
     */
    void quoteApproveSuccess(NetBase2Entity entity);

    void quoteApproveFailure(String err);
}
