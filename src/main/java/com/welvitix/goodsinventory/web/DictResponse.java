/*
 * Adds an integer count field to the shared generic response.
 */
package com.welvitix.goodsinventory.web;

import com.welvitix.http.Response;

public class DictResponse<T> extends Response<T> {
  public int count;
}
