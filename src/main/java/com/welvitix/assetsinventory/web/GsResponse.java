/*
 * Extends the generic Response with a public integer power field.
 */
package com.welvitix.assetsinventory.web;

import com.welvitix.http.Response;

public class GsResponse<T> extends Response<T> {
    public int power;
}
