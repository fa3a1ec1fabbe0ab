/*
 * Extends the base Response with paging data: page number, page size and total count.
 */
package com.welvitix.materialrecycling.web;

import com.welvitix.http.Response;

public class MRResponse<T> extends Response<T> {
    public PageInfo pageInfo;


    public static class PageInfo{
        public int pageNum;
        public int pageSize;
        public int totalNum;
    }
}
