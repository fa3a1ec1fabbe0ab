/*
 * Shows a pull-to-refresh list of stores for the controller's ChooseStoreUi and passes user
 * actions back through the callback the controller installs. onInitView builds the list, its
 * adapter and its listeners. setCallback then gives the same callback to the adapter for item
 * clicks, so it has to run after onInitView. Store rows arrive through updateStore and text
 * filtering through onQueryTextChange. Refresh progress shows on the pull-down spinner, and other
 * progress goes to the base fragment.
 */
package com.welvitix.goodsinventory.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.ChooseStoreAdapter;
import com.welvitix.goodsinventory.bean.SysStore;
import com.welvitix.goodsinventory.controller.ChooseDeptStoreController;
import com.welvitix.goodsinventory.utils.AlertUtil;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;

import java.util.List;

public class FragmentChooseStore extends ModuleBaseFragment<ChooseDeptStoreController.ChooseStoreUi>
  implements ChooseDeptStoreController.ChooseStoreUi {
  RecyclerView recyclerView;
  FloatingActionButton scrollToTop;
  SwipeRefreshLayout swipeRefreshLayout;
  ChooseStoreAdapter mAdapter;
  private LinearLayoutManager linearLayoutManager;
  private ChooseDeptStoreController.ChooseDeptStoreCallback mCallback;

  @Override
  public void setCallback(ChooseDeptStoreController.ChooseDeptStoreCallback mCallback) {
    this.mCallback = mCallback;
    // mAdapter is created in onInitView, so calling setCallback before the view is initialised
    // throws a NullPointerException.
    mAdapter.setItemClickListener(mCallback);
  }

  @Override
  public void showError(String message) {
    // Prefixing an empty string turns a null message into the text "null" rather than passing null
    // to the toast.
    Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();

  }

  @Override
  protected void onInitView(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.wz_recyclerView);
    scrollToTop = (FloatingActionButton) view.findViewById(R.id.wz_tv_choose_dept_store_scrollToTop);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.wz_sr_choosedeptstore_refresh);
    view.findViewById(R.id.wz_tv_choose_dept_store_scrollToTop).setOnClickListener(this::onClick);
    mAdapter = new ChooseStoreAdapter(mActivity);
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setHasFixedSize(true);
    recyclerView.addItemDecoration(
        new SimpleItemDecoration(0, 2, 0, 0,
            getResources().getColor(R.color.layout_bg_grey)));
    recyclerView.setAdapter(mAdapter);
    // Kept so the scroll listener can ask for the first visible row on each scroll event without
    // looking up the layout manager again.
    linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      int firstPosition;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // Position 0 means the top row is showing. If row 3 is first visible the button appears,
        // and scrolling back to row 0 hides it. INVISIBLE keeps the button's layout space.
        if (firstPosition > 0) {
          scrollToTop.setVisibility(View.VISIBLE);
        } else {
          scrollToTop.setVisibility(View.INVISIBLE);
        }
      }
    });

    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull made before setCallback reaches no controller.
        if (mCallback != null) {
          mCallback.onRefreshStore();
        }
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.wz_fragment_recyclerview;
  }

  public void onQueryTextChange(String newText) {
    mAdapter.getFilter().filter(newText);
  }

  @Override
  public void updateStore(List<SysStore> sysStores) {
    // A null or empty list keeps the rows already shown instead of clearing them.
    if (sysStores != null && sysStores.size() > 0) {
      mAdapter.setData(sysStores);
    }
  }

  protected void onClick(View v) {
    if (v.getId() == R.id.wz_tv_choose_dept_store_scrollToTop) {
      recyclerView.getLayoutManager().scrollToPosition(0);
    }
  }

  @Override
  public void showProgress(boolean show, String message, boolean isRefresh) {
    // Refresh-type progress reuses the swipe spinner, and every other kind is left to
    // ModuleBaseFragment's own display.
    if (isRefresh) {
      swipeRefreshLayout.setRefreshing(show);

    } else {
      super.showProgress(show, message, isRefresh);
    }
  }

  @Override
  public void showNoSysCopy() {
    AlertUtil.showNoCopyCode(mActivity);
  }

  @Override
  public void showNoEquipGs() {
    AlertUtil.showNoEquipGs(mActivity);
  }

}
