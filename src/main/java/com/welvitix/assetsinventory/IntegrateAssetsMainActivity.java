/*
 * Hosts the inventory main screen on the module's base activity: handleIntent wraps the launching
 * intent's extras in a FragmentMain and hands it to the display, and getController supplies
 * MainController. The options menu always offers a new-check item (id 1) and an overflow cache
 * item (id 3). It adds a write item (id 2) only when the RFID service reports it can write.
 * Starting a new check asks for confirmation first when the fragment tagged "main" already holds
 * data, and the cache item calls the controller's cacheAllData after the user confirms.
 */
package com.welvitix.assetsinventory;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.fragment.FragmentMain;
import com.welvitix.base.framework.componentservice.ft_rfid.RfidWrap;
import com.welvitix.base.framework.controller.Controller;

@Route(path = "/ft_assetsinventory/IntegrateAssetsMainActivity")
public class IntegrateAssetsMainActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The extras are passed through as they are, so the fragment sees exactly what the caller
        // put on the intent, and gets no arguments when the bundle is null.
        FragmentMain fragment = new FragmentMain();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MainController.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "新建盘点").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Each link of the RFID chain (wrapper instance, then service) is null-checked before
        // rfidWriteable is asked, so a device without an RFID service simply shows no write item.
        if (RfidWrap.Companion.getInstance() != null){
            if (RfidWrap.Companion.getInstance().service != null) {
                if (RfidWrap.Companion.getInstance().service.rfidWriteable()) {
                    menu.add(0, 2, 1, "写入数据").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }
        }
        menu.add(0, 3, 2, "缓存盘点单").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // If no fragment is registered under the tag "main", or it reports zero rows, the
            // new-check flow starts straight away without the dialog.
            FragmentMain fragment = (FragmentMain) getSupportFragmentManager().findFragmentByTag("main");
            if (fragment != null && fragment.getDataSize() > 0) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("已存在盘点单，是否继续新建盘点单")
                        .setPositiveButton("是", (dialog, which) -> ChooseDeptStoreActivity.launch(this, ""))
                        .setNegativeButton("否", (dialog, which) -> dialog.dismiss()).show();
            } else {
                ChooseDeptStoreActivity.launch(this, "");
            }
            // Returning true consumes item 1 here, while items 2 and 3 fall through to the
            // superclass handler after their action.
            return true;
        }
        if (item.getItemId() == 2) {
            // Passing "write" as the mode is the only difference from the new-check launch, which
            // passes an empty string.
            ChooseDeptStoreActivity.launch(this, "write");
        } else if (item.getItemId() == 3) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("缓存盘点会把所有盘点单信息下载到本地，可以进行离线盘点。是否缓存所有盘点单？")
                    .setPositiveButton("是", (dialog, which) -> ((MainController) mController).cacheAllData())
                    .setNegativeButton("否", (dialog, which) -> dialog.dismiss()).show();
        }
        return super.onOptionsItemSelected(item);
    }
}
