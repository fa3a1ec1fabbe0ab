/*
 * Lists EquipGs entries in a RecyclerView, with pull-to-refresh, a scroll-to-top button and a
 * search box in the options menu that filters the adapter. The controller sets a callback with
 * setCallback, feeds rows through update and toggles the spinner with setRefreshing. The callback
 * reaches the adapter as its item click listener only in onResume. Two dialogs cover the other
 * outcomes: for missing permission it posts OnNoPermissionEvent and backs out through the
 * controller's display, and when no selection is needed it finishes the activity.
 */
package com.welvitix.base.framework.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.adapter.SelectEquipGsAdapter;
import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.base.framework.controller.EquipGsController;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class FragmentEquipGs extends BaseFragment<EquipGsController.EquipGsUi>
    implements EquipGsController.EquipGsUi, SearchView.OnQueryTextListener {

  RecyclerView selectRecyclerView;

  SwipeRefreshLayout swipeRefreshLayout;

  FloatingActionButton scrollToTop;

  private SelectEquipGsAdapter mAdapter;

  private LinearLayoutManager linearLayoutManager;

  private EquipGsController.EquipGsCallBack mCallback;

  @Override
  public void setCallback(EquipGsController.EquipGsCallBack callback) {
    mCallback = callback;
  }

  @Override
  public void showToast(String msg) {
    ToastUtil.showToast(getActivity(), msg);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_equip_gs_setting;
  }

  @Override
  protected void onInitView(View rootView) {
    // Initiate menu option.
    setHasOptionsMenu(true);

    selectRecyclerView = rootView.findViewById(R.id.rv_select_dict);
    scrollToTop = rootView.findViewById(R.id.tv_selectdict_scrollToTop);
    swipeRefreshLayout = rootView.findViewById(R.id.sr_select_dict);

    mAdapter = new SelectEquipGsAdapter(getActivity());
    selectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false));
    selectRecyclerView.setHasFixedSize(true);
    selectRecyclerView.setAdapter(mAdapter);

    // This is the same manager created just above, kept so the scroll listener can query it
    // without casting on every scroll.
    linearLayoutManager = (LinearLayoutManager) selectRecyclerView.getLayoutManager();
    selectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      // Recomputed on every scroll event, so it always reflects the latest position.
      int firstPosition;

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // If the first visible index is 3, the button shows; at 0, or at -1 when the list is
        // empty, it is hidden.
        if (firstPosition > 0) {
          scrollToTop.setVisibility(View.VISIBLE);
        }
        else {
          scrollToTop.setVisibility(View.INVISIBLE);
        }
      }
    });

    rootView.findViewById(R.id.tv_selectdict_scrollToTop).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (v.getId() == R.id.tv_selectdict_scrollToTop) {
          // Jumps straight to the first row without an animated scroll.
          selectRecyclerView.getLayoutManager().scrollToPosition(0);
        }
      }
    });

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
            // A pull before setCallback only shows the spinner, which then stays until
            // setRefreshing(false) is called.
            if (mCallback != null) {
              mCallback.onRefresh();
            }
      }
    });

  }

  @Override
  public void setRefreshing(boolean refreshing) {
    swipeRefreshLayout.setRefreshing(refreshing);
  }

  @Override
  public void update(List<EquipGs> data) {
    mAdapter.setData(data);
  }

  @Override
  public void showNoGsPermission() {
    new AlertDialog.Builder(mActivity)
    .setTitle("提示")
    .setMessage("权限不足，请联系管理员。")
    .setPositiveButton("确定", new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The event is posted first, then the controller's display steps back, removing this
            // screen.
            BaseApplication.getEventBus().post(new EventObjects.OnNoPermissionEvent());
            // 销毁fragment
            getController().getDisplay().backspace();
        }
    }).create().show();
  }

  @Override
  public void showNoNeedSelectGs() {
      new AlertDialog.Builder(mActivity)
              .setTitle("提示")
              .setMessage("检测到服务器不需要选择归属科室")
              .setPositiveButton("确定", new DialogInterface.OnClickListener()
              {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                    // Finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                  }
              }).create().show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The listener is applied here rather than in setCallback, so a callback set after the
    // fragment resumes reaches the adapter only on the next resume.
    mAdapter.setItemClickListener(mCallback);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_search_right_only, menu);
    MenuItem menuItem = menu.findItem(R.id.search);
    SearchView searchView = (SearchView) menuItem.getActionView();
    searchView.setSubmitButtonEnabled(true);
    // An empty hint leaves the search field with no placeholder text.
    searchView.setQueryHint("");
    searchView.setOnQueryTextListener(this);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning true marks the submit as handled, so SearchView does not run its default search
    // action.
    mAdapter.getFilter().filter(query);
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Filters on every keystroke, and clearing the text passes an empty query to the adapter's
    // filter.
    mAdapter.getFilter().filter(newText);
    return true;
  }
}
