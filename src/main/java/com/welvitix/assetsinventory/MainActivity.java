/*
 * Standalone main screen: it sets up a toolbar with a drawer toggle, replaces content_main with a
 * FragmentMain, attaches an AndroidDisplay to MainController and calls init, and requests storage
 * permission at startup. A drawer list shows two of three DrawerMenu rows (unit, account set,
 * asset attribution). refreshData rebuilds these rows on every onResume according to the login's
 * platformType. An app-bar offset listener tracks whether the toolbar is expanded, collapsed or in
 * between. onPrepareOptionsMenu uses that state to show either the floating button or a menu item,
 * and both open ChooseDeptStoreActivity with an empty mode.
 */
package com.welvitix.assetsinventory;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welvitix.assetsinventory.adapter.MainDrawerAdapter;
import com.welvitix.assetsinventory.bean.CompBean;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.database.service.SysCopyService;
import com.welvitix.assetsinventory.fragment.FragmentMain;
import com.welvitix.assetsinventory.utils.AlertUtil;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    AppBarLayout appBarLayout;
    TextView button;
    /**
     * Stays null until the first offset callback, and onPrepareOptionsMenu treats null like
     * COLLAPSED, so the menu item rather than the button shows until then.
     */
    CollapsingToolbarLayoutState state;

    DrawerLayout mDrawerLayout;
    RecyclerView drawerRecyclerView;
    private MainDrawerAdapter mainDrawerAdapter;
    private List<DrawerMenu> dataList;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    MainController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appBarLayout = findViewById(R.id.appBarLayout);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        button = findViewById(R.id.button_normal_check);
        button.setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        drawerRecyclerView = findViewById(R.id.recyclerView_drawer);
        EquipCheckService.getInstance(this).loadAll();

        verifyStoragePermissions(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("资产");
        setSupportActionBar(toolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new FragmentMain()).commit();

        // The display is attached here so that later getController().getDisplay() calls, for the
        // login and attribution screens, have one to use.
        mController = MainController.getInstance(this);
        mController.setDisplay(new AndroidDisplay(this));
        mController.init();

        // An offset of 0 means fully expanded, and an absolute offset at or past the total scroll
        // range means fully collapsed. For example, with a range of 300, offsets 0, -150 and -300
        // give EXPANDED, INTERNEDIATE and COLLAPSED. Each branch only acts on a change of state,
        // so the menu is not rebuilt on every scroll pixel.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (state != CollapsingToolbarLayoutState.EXPANDED) {
                    state = CollapsingToolbarLayoutState.EXPANDED;
                    supportInvalidateOptionsMenu();
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout1.getTotalScrollRange()) {
                if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                    state = CollapsingToolbarLayoutState.COLLAPSED;
                    supportInvalidateOptionsMenu();
                }
            } else {
                if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    // Only leaving COLLAPSED needs a rebuild, because EXPANDED and INTERNEDIATE
                    // produce the same menu and button in onPrepareOptionsMenu.
                    if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                        supportInvalidateOptionsMenu();
                    }
                    state = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
        });

        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mainDrawerAdapter = new MainDrawerAdapter(this);
        drawerRecyclerView.setAdapter(mainDrawerAdapter);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private DrawerMenu compDrawer;
    private DrawerMenu guishu;

    /**
     * Rows start as unit, account set, attribution, each with the "未选择" placeholder. refreshData
     * later drops one row and addresses the remaining two by index 0 and 1, so this order matters.
     */
    private void loadData() {
        dataList = new ArrayList<>();
        DrawerMenu zhangtao = new DrawerMenu("账套:", "未选择");
        guishu = new DrawerMenu("资产归属:", "未选择");
        compDrawer = new DrawerMenu("单位:", "未选择");
        dataList.add(compDrawer);
        dataList.add(zhangtao);
        dataList.add(guishu);
        mainDrawerAdapter.setData(dataList);
    }

    /**
     * With platformType 1 the list becomes [unit, account set]: row 0 gets the saved company name
     * and row 1 the saved copy name. Otherwise it becomes [account set, attribution]: row 0 gets
     * the selected SysCopy name, and row 1 gets the attName from the base framework's
     * PreferenceHelper. Each row falls back to "未选择" when its value is empty. In the second case
     * row 0 is left unchanged when no SysCopy is selected. The contains checks stop a row from
     * being added twice across repeated resumes.
     */
    private void refreshData() {
        if (dataList != null && dataList.size() > 0) {
            BaseApplication.getAppContext();
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                dataList.remove(guishu);
                if (!dataList.contains(compDrawer)) dataList.add(0, compDrawer);
                CompBean compCopy = PreferenceHelper.getInstance().getCompCopy();
                CompBean.CopyBean copyBean = PreferenceHelper.getInstance().getCopyBean();
                String compName = compCopy != null ? compCopy.getCompName() : null;
                String copyCode = copyBean != null ? copyBean.getCopyName() : null;
                dataList.get(0).setValue(TextUtils.isEmpty(compName) ? "未选择" : compName);
                dataList.get(1).setValue(TextUtils.isEmpty(copyCode) ? "未选择" : copyCode);
            } else {
                dataList.remove(compDrawer);
                if (!dataList.contains(guishu)) dataList.add(guishu);
                SysCopyService instance = SysCopyService.getInstance(this);
                SysCopy selectedItem = instance.getSelectedItem();
                if (selectedItem != null) {
                    dataList.get(0).setValue(TextUtils.isEmpty(selectedItem.getCopyName()) ? "未选择" : selectedItem.getCopyName());
                }

                String attName = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getAttName();
                dataList.get(1).setValue(TextUtils.isEmpty(attName) ? "未选择" : attName);
            }
        }
        mainDrawerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        // The listener is set again on each resume. Positions refer to the rows as arranged by
        // refreshData, so position 0 is either unit or account set, depending on platformType.
        mainDrawerAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                switch (position) {
                    case 0:
                        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1)
                            ChooseCompCopyActivity.launch(MainActivity.this);
                        else SelectSysCopyActivity.launch(MainActivity.this);
                        break;
                    case 1:
                        // On platformType 1 both rows open the same company and account-set
                        // chooser.
                        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1)
                            ChooseCompCopyActivity.launch(MainActivity.this);
                        else {
                            BaseApplication.getAppContext();
                            String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                            CompBean.CopyBean copyBean = PreferenceHelper.getInstance().getCopyBean();
                            String copyCode = copyBean == null ? null : copyBean.getCopyCode();
                            // The attribution screen opens only when the login's compCode and the
                            // saved CopyBean's copy code are both non-empty; otherwise a
                            // no-account-set alert is shown.
                            if (!TextUtils.isEmpty(compCode) && !TextUtils.isEmpty(copyCode)) {
                                getController().getDisplay().showGsSettingActivity();
                            } else {
                                showNoSysCopy();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showNoSysCopy() {
        AlertUtil.showNoCopyCode(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When expanded or in between, the menu is cleared and the in-layout button is shown. When
        // collapsed the button is hidden and the same action appears as toolbar item 1.
        if (state == CollapsingToolbarLayoutState.EXPANDED || state == CollapsingToolbarLayoutState.INTERNEDIATE) {
            menu.clear();
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
            menu.add(0, 1, 0, "直接盘点").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    public MainController getController() {
        return mController;
    }

    @Override
    public void onClick(View v) {
        // Besides the logout button, only button_normal_check is registered with this listener, so
        // every other click comes from it.
        if (v.getId() == R.id.btn_logout) clickLogout();
        else ChooseDeptStoreActivity.launch(this, "");
    }

    /**
     * Logout state 1 is stored before the login screen is shown. finish removes this activity so
     * Back does not return to it.
     */
    public void clickLogout() {
        PreferenceHelper.getInstance().saveLogoutState(1);
        getController().getDisplay().showLoginActivity();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            ChooseDeptStoreActivity.launch(this, "");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request code is 1. Both read and write storage are requested, but only the write
     * permission is checked to decide whether to ask.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Any exception from the check or the request is only printed, so startup continues either
        // way.
        try {
            // Check if we have write permission
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
