/*
 * Main drawer screen showing the account name, a drawer list of the user's duties, a logout button
 * and a one-item toolbar menu. onCreate builds the views and a progress dialog, then creates a
 * MainDrawerController, hands it an AndroidDisplay for this activity, calls init, and attaches
 * this activity as its MainDrawerUi. Through that interface the controller can set the callback,
 * refresh the duty list, show progress or errors, and close the drawer. Duty-row clicks reach the
 * same callback through the adapter. The application's nav index picks which menu item appears,
 * and logout resets it before returning to login.
 */
package com.welvitix.failureport;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.LoginActivity;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.MainDrawerController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerActivity
		extends AppCompatActivity
		implements MainDrawerController.MainDrawerUi {
	/**
	 * Set in setCallback; the history menu item calls it.
	 */
	private MainDrawerController.MainDrawerCallback mCallback;
	
	TextView mUsername;
	RecyclerView mRecyclerView;
	NavAdapter mAdapter;
	private ProgressDialog progressDialog;
	private DrawerLayout mDrawerLayout;
	
	
	private MainDrawerController mMainDrawerController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_drawer_activity);
		
		mUsername = (TextView) findViewById(R.id.tv_username);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		
		findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
		
		
		LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
		
		String accountName = loginInfo.accountName;
		// A null or empty account name shows as a blank label.
		mUsername.setText(TextUtils.isEmpty(accountName) ? "" : accountName);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays up until showProgress(false) dismisses it.
		progressDialog.setCancelable(false);
		
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this,
				mDrawerLayout,
				toolbar,
				R.string.drawer_open,
				R.string.drawer_close);
		// The toggle follows drawer opens and closes, and syncState matches the toolbar icon to
		// the drawer's current state.
		mDrawerLayout.setDrawerListener(toggle);
		toggle.syncState();
		
		// set up the RecyclerView
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Starts with no data, so the list stays empty until refresh supplies duties.
		mAdapter = new NavAdapter(this);
		
		mRecyclerView.setAdapter(mAdapter);
		
		// mAdapter already exists before the controller is attached, which setCallback needs
		// because it dereferences mAdapter.
		AndroidDisplay display = new AndroidDisplay(this);
		mMainDrawerController = new MainDrawerController();
		mMainDrawerController.setDisplay(display);
		mMainDrawerController.init();
		
		mMainDrawerController.attach(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the attach call in onCreate.
		mMainDrawerController.detach(this);
	}
	
	public MainDrawerController getController() {
		return mMainDrawerController;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Rebuilt from scratch each time, so only one item exists. Nav index 0 shows item 2 ("列表",
		// list); any other index shows item 1 ("历史", history).
		menu.clear();
		if (FailureportApplication.getInstance().getNavIndex() == 0) {
			menu.add(0, 2, 0, "列表").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			menu.add(0, 1, 0, "历史").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Item 1 hands history to the callback. Item 2 starts FailureBillListActivity and posts
		// OnInputAgain on the application's event bus. Both then fall through to the superclass
		// result.
		if (id == 1) {
			mCallback.showHistory();
		} else if (id == 2) {
			FailureBillListActivity.launch(this);
			FailureportApplication.getInstance().getEventBus()
					.post(new BusEvents.OnInputAgain());
		}


		return super.onOptionsItemSelected(item);
	}

	protected void showProgressDialog(String message) {
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Dismisses only while showing, so extra hide calls do nothing.
	 */
	protected void hideProgressDialog() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showToast(String msg) {
		showError(msg);
	}

	protected void logout() {
		// Logout state, nav index and page index are reset before LoginActivity starts, and finish
		// removes this screen from the back stack.
		PreferenceHelper.getInstance().saveLogoutState(1);
		FailureportApplication.getInstance().setNavIndex(0);
		FailureportApplication.getInstance().setPageIndex(0);
		LoginActivity.launch(this);
		finish();
	}

	@Override
	public void refresh(List<LoginInfo.Duty> nav) {
		// A null list clears the rows. Otherwise the list is copied to an array; for example,
		// three duties become a length-3 array and three rows.
		mAdapter.setData(nav == null ? null : nav.toArray(new LoginInfo.Duty[0]));
	}

	@Override
	public void hideNav() {
		// Closes the drawer attached to the left edge.
		mDrawerLayout.closeDrawer(Gravity.LEFT);
	}

	@Override
	public void setCallback(MainDrawerController.MainDrawerCallback mainDrawerController) {
		this.mCallback = mainDrawerController;
		// One object serves both menu actions and duty-row clicks, so it must also fit the
		// adapter's click-listener type.
		mAdapter.setItemClickListener(mainDrawerController);
	}

	@Override
	public void showProgress(boolean loading, String msg) {
		if (loading) {
			showProgressDialog(msg);
		} else {
			hideProgressDialog();
		}
	}
	
	@Override
	public void showError(String msg) {
		// Concatenating with "" turns a null msg into the text "null" instead of passing null.
		Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Binds duty rows: each row shows the duty's value and chooses a left icon from its key,
	 * compared ignoring case. The four icons are loaded once per adapter.
	 */
	public static class NavAdapter extends BaseClickableAdapter<LoginInfo.Duty, NavAdapter.NavItem> {

		private LoginInfo.Duty[] mData;
        private final Drawable ICON_ENGINEER;
        private final Drawable ICON_HEAD;
        private final Drawable ICON_DISPATCHER;
        private final Drawable ICON_INPUT;

        /**
         * setCompoundDrawables draws only with bounds already set, so each icon gets an explicit
         * rect here.
         */
        public NavAdapter(Context context) {
			super(context);
            ICON_ENGINEER = context.getResources().getDrawable(R.drawable.ic_engineer);
            ICON_ENGINEER.setBounds(new Rect(new Rect(0, 0, ICON_ENGINEER.getMinimumWidth(), ICON_ENGINEER.getMinimumHeight())));
            ICON_HEAD = context.getResources().getDrawable(R.drawable.ic_grouper);
            ICON_HEAD.setBounds(new Rect(new Rect(0, 0, ICON_HEAD.getMinimumWidth(), ICON_HEAD.getMinimumHeight())));
            ICON_DISPATCHER = context.getResources().getDrawable(R.drawable.ic_dispatch_blue);
            ICON_DISPATCHER.setBounds(new Rect(new Rect(0, 0, ICON_HEAD.getMinimumWidth(), ICON_HEAD.getMinimumHeight())));
            ICON_INPUT = context.getResources().getDrawable(R.drawable.ic_add_white_24dp);
            ICON_INPUT.setBounds(new Rect(new Rect(0, 0, ICON_HEAD.getMinimumWidth(), ICON_HEAD.getMinimumHeight())));
		}

		/**
		 * Replaces the array reference and rebinds every row; null means no rows.
		 */
		public void setData(LoginInfo.Duty[] data) {
			mData = data;
			notifyDataSetChanged();
		}

		@Override
		public NavItem onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = mInflater.inflate(R.layout.item_nav, parent, false);
			return new NavItem(v, mOnItemClickListener, mOnItemLongClickListener);
		}

		@Override
		public void onBindViewHolder(NavItem holder, int position) {
			// Keys other than engineer, head, manage and input set no icon.
			holder.title.setText(mData[position].value);
			if ("engineer".equalsIgnoreCase(mData[position].key)){
				holder.title.setCompoundDrawables(ICON_ENGINEER,null,null,null);
			}else if ("head".equalsIgnoreCase(mData[position].key)){
                holder.title.setCompoundDrawables(ICON_HEAD,null,null,null);
            }else if ("manage".equalsIgnoreCase(mData[position].key)){
                holder.title.setCompoundDrawables(ICON_DISPATCHER,null,null,null);
            }else if ("input".equalsIgnoreCase(mData[position].key)){
                holder.title.setCompoundDrawables(ICON_INPUT,null,null,null);
            }
		}

		@Override
		public int getItemCount() {
			// Null data counts as zero rows, so binding does not run before setData supplies an
			// array.
			return mData == null ? 0 : mData.length;
		}

	/**
	 * Holds the row's title view; the click listeners go to the base view holder.
	 */
	public static class NavItem extends ClickRecyclerViewAdapter.ViewHolder {
		TextView title;
		
		public NavItem(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
				ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
			super(itemView, listener, longClickListener);
			title = (TextView) itemView.findViewById(R.id.tv_nav);
		}
	}
}

}
