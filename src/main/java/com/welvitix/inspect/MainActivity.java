/*
 * Shows the signed-in user's tasks in a horizontal RecyclerView inside a navigation drawer, and
 * hands user actions to a MainController. The activity is the controller's MainUi. onCreate builds
 * the views and a SwitcherHelper that swaps between the loading, no-network, empty and data
 * states. It then creates the controller, gives it an AndroidDisplay and attaches itself. The
 * controller answers through setCallback; after that, every user event (item tap, pull-to-refresh,
 * empty-view tap, history menu, new intent) goes to that callback, and results come back through
 * showTasks, showError and showProgress.
 */
package com.welvitix.inspect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.LoginActivity;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.inspect.adapter.MyTaskAdapter;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.MainController;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

/**
 * Registered under this route path so other modules can open the list by path rather than by
 * class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/inspect/list")
public class MainActivity extends BaseActivity implements MainController.MainUi {

    TextView mUsername;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    MyTaskAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;
    private MainController.MainCallback mMainCallback;
    private MainController mMainController;

    @Override
    protected int getContentViewId() {
        return R.layout.inspect_main_content;
    }

    @Override
    protected int getMainViewId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUsername = findViewById(R.id.tv_username);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerview);

        findViewById(R.id.btn_logout).setOnClickListener(view -> MainActivity.this.logout());

        initProgressDialog();

        // getLoginInfo() is dereferenced directly, so it must not return null; a null or empty
        // account name becomes an empty label.
        String userName = LoginServiceImp.Companion.getInstance().getLoginInfo().accountName;
        mUsername.setText(TextUtils.isEmpty(userName) ? "" : userName);


        Toolbar toolbar = findViewById(R.id.toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);

        drawer.setDrawerListener(toggle);

        toggle.syncState();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Tasks scroll sideways in a single row; setHasFixedSize above lets the list skip
        // re-measuring itself when its items change.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new MyTaskAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener((view, position) -> {
            Log.i("MainActivity", "onItemClickListener: ");
            // Only the position is forwarded, so it must index the same list most recently passed
            // to showTasks.
            mMainCallback.itemClick(position);
        });

        // The helper wraps the swipe layout and feeds the adapter: showTasks goes through
        // updateData rather than the adapter, and a tap on the empty view reloads the tasks.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMainCallback.loadTasks();
                    }
                })
                .create();

        // Order matters here. The display is set before attach, and mMainCallback is only ever
        // assigned in setCallback. The loadTasks call below therefore relies on attach having
        // delivered the callback; called any earlier, it would throw a NullPointerException.
        mMainController = new MainController();
        mMainController.init();
        mMainController.setDisplay(new AndroidDisplay(this));
        mMainController.attach(this);

        mMainCallback.loadTasks();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance reloads the list without rebuilding the
        // views.
        mMainCallback.loadTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach made in onCreate.
        mMainController.dettach(this);
    }

    protected void logout() {
        // Stores the logout flag before opening the login screen, then finishes so this list does
        // not stay on the back stack.
        PreferenceHelper.getInstance().saveLogoutState(1);
        LoginActivity.launch(this);
        finish();
    }

    @Override
    public void showTasks(List<MyTask> tasks) {
        mSwitcherHelper.updateData(tasks);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setCallback(MainController.MainCallback callback) {
        mMainCallback = callback;
        // The callback doubles as the swipe layout's refresh listener, so a pull-to-refresh goes
        // straight to the controller.
        swipeRefreshLayout.setOnRefreshListener(callback);
    }

    @Override
    public void showProgress(boolean is) {
        if (is) {
            mSwitcherHelper.showLoading();
        } else if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the value onOptionsItemSelected checks to trigger the history action.
        menu.add(0, 1, 0, R.string.history_task)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 1) { // 历史
            mMainCallback.menuHistoryClick();
        }
        // Every item is reported as handled, after the superclass has had its turn.
        return true;
    }
}
