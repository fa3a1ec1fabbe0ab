/*
 * Wraps one page of quote rows in a list with a getter and setter; quoteList stays null until it
 * is set.
 */
package com.welvitix.quote.entity;

import java.util.List;

/**
 * One page of the quote list, as equiQuote_equiQuoteQueryAppBO_bo returns it.
 */
public class QuoteInfoEntity {
    private List<QuoteItemEntity> quoteList;

    public List<QuoteItemEntity> getQuoteList() {
        return quoteList;
    }

    public void setQuoteList(List<QuoteItemEntity> quoteList) {
        this.quoteList = quoteList;
    }
}
