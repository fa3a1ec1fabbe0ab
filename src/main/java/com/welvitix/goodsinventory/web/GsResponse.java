/*
 * Adds an integer power field to the shared generic response.
 */
package com.welvitix.goodsinventory.web;

import com.welvitix.http.Response;

public class GsResponse<T> extends Response<T> {

    public int power;
}
