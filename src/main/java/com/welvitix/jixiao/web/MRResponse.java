/*
 * Response body whose pageInfo holds the page number, page size and total count alongside the
 * inherited fields.
 */
package com.welvitix.jixiao.web;

import com.welvitix.http.Response;

/**@classname:    MRResponse
 * @description:  扩展Response，带分页信息
 *
 */
public class MRResponse<T> extends Response<T> {
    public PageInfo pageInfo;

    public static class PageInfo {
        public int pageNum;
        public int pageSize;
        public int totalNum;
    }
}
