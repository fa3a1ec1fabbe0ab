/*
 * Skeleton controller for a web-view screen: its callback and UI interfaces declare no methods,
 * and createUiCallback returns an empty callback instance.
 */
package com.welvitix.hr.controller;

import com.welvitix.base.framework.controller.Controller;

public class WebViewController extends ModuleController<WebViewController.WebViewUI, WebViewController.WebViewCallBack> {
  public static WebViewController getInstance() {
    return new WebViewController();
  }

  @Override
  protected WebViewCallBack createUiCallback(final WebViewUI ui) {
    return new WebViewCallBack() {
    };
  }

  public interface WebViewCallBack {
  }

  public interface WebViewUI extends Controller.Ui<WebViewCallBack> {
  }
}
