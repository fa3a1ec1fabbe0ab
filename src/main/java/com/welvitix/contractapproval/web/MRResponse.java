/*
 * Shared response extended with paging metadata: page size, page number and total count, returned
 * with one page of results.
 */
package com.welvitix.contractapproval.web;

import com.welvitix.http.Response;

/**
 * 分页响应实体
 */

public class MRResponse<T> extends Response<T>{

    public PageInfo pageInfo;


    public static class PageInfo {
        public int pageSize;

        public int pageNum;

        public int totalNum;
    }
}
