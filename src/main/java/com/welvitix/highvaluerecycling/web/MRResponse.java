/*
 * Extends the common response with a page block that carries the page number, the page size and
 * the total count.
 */
package com.welvitix.highvaluerecycling.web;

import com.welvitix.http.Response;

/**
 * @description:分页体返回内容,用于分页的返回
 */
public class MRResponse<T> extends Response<T> {
    public PageInfo pageInfo;

    public static class PageInfo {
        public int pageNum;
        public int pageSize;
        public int totalNum;
    }
}
