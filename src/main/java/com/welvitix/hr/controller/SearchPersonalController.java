/*
 * Searches staff by a query string plus the type the UI reports, stores the result in mData and
 * shows it. A click on an item opens PersonalViewActivity for the record at that position in
 * mData, and refreshing repeats the same search. Requests work only between onInited and
 * onSuspended, while mWebApi is set.
 */
package com.welvitix.hr.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.PersonalViewActivity;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class SearchPersonalController extends ModuleController<SearchPersonalController.SearchUi, SearchPersonalController.SearchCallback> {

  public interface SearchUi extends Controller.Ui<SearchCallback> {
    void updateView(List<PersonalInfo> data);

    String getType();
  }

  public interface SearchCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
    void loadSearchPersonal(String param);

    void refreshSearchPersonal(String param);
  }

  private static SearchPersonalController instance;
  private WebApi mWebApi;
  /**
   * Holds the latest search result; item clicks index into it, so a search must complete before
   * any item click.
   */
  private List<PersonalInfo> mData;

  public static SearchPersonalController getInstance() {
    return new SearchPersonalController();
  }

  @Override protected void onAttached() {
    super.onAttached();
  }

  @Override protected void onInited() {
    super.onInited();
    mWebApi = new WebApi();
  }

  @Override protected void onSuspended() {
    super.onSuspended();
    mWebApi = null;
  }

  @Override protected String getUiTitle(SearchUi ui) {
    return "";
  }

  @Override protected SearchCallback createUiCallback(SearchUi ui) {
    return new SearchCallback() {

      @Override
      public void loadSearchPersonal(String params) {
        // Only onSuccess is overridden here, so a failed search leaves both the view and mData as
        // they were.
        mWebApi.queryStaffInfoByEmpIdAndName(params, mUiView.getType(), new HttpRequestCallback<Response<List<PersonalInfo>>>() {
          @Override
          public void onSuccess(Response<List<PersonalInfo>> response) {
            // mData and the view receive the same list, so click positions line up with what is
            // shown.
            mData = response.result;
            mUiView.updateView(response.result);
          }
        });
      }

      @Override
      public void refreshSearchPersonal(String params) {
        loadSearchPersonal(params);
      }

      @Override
      public void onItemClickListener(View view, int position) {
        PersonalViewActivity.launch(getDisplay().mActivity, mData.get(position));
      }
    };
  }
}
