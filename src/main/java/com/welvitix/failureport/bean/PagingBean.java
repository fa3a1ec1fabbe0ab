/*
 * Holds the paging state of a list request. The second constructor copies the three counts from a
 * response entity, while loadMore is set only through its setter afterwards.
 */
package com.welvitix.failureport.bean;

import com.welvitix.base.framework.network.entity.NetBase2Entity;

/**
 * 分页信息：总条数、当前页、总页数，以及本次结果是否为加载更多
 */
public class PagingBean {
    private int totalNum;
    private int currentPage;
    private int pageTotal;
    /**
     * The entity constructor does not fill this; it stays false until setLoadMore is called, so
     * the caller must mark whether the result is a further page.
     */
    private boolean loadMore;

    public PagingBean() {
    }

    /**
     * Takes the paging fields the server sent with the response.
     */
    public PagingBean(NetBase2Entity<?> entity) {
        // entity must be non-null; a null response throws NullPointerException here.
        this.totalNum = entity.getTotalNum();
        this.currentPage = entity.getCurrentPage();
        this.pageTotal = entity.getPageTotal();
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
