/*
 * Hosts the RFID scan screen. initView powers the module through GpioUtil, opens a serial port,
 * connects the ReaderSeries reader to its streams, registers a screen on/off receiver, and places
 * an InventoryFragment in flContainer with the launch extras as its arguments. Activity results
 * and key 137 events are forwarded to that fragment, which drives the scanning. onDestroy reverses
 * this setup: it unregisters the receiver, closes the port if it opened, and powers the module
 * off.
 */
package com.welvitix.ft_rfid.u8;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.operate.ReaderSeries;
import com.uhf.uhf.serialport.SerialPort;
import com.utils.GpioUtil;
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity;
import com.welvitix.ft_rfid.R;
import com.welvitix.ft_rfid.databinding.FtRfidActivityMainBinding;

import java.io.File;

@Route(path = "/ft_rfid/U8Activity")
public class U8Activity extends BaseMVVM2Activity<FtRfidActivityMainBinding> {

    private SerialPort serialPort;


    private static String TAG = "U8Activity";
    //设备型号
    private String model = "U8";

    ScreenStatusReceiver screenStatusReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment checks the request and result codes itself.
        inventoryFragment.activityResult(requestCode, resultCode, data);

    }

    @Override
    public String getActivityTitle() {
        return "RFID扫描";
    }

    private ReaderSeries instance;

    @Override
    public void initView() {
        GpioUtil.M11_PowerOn();
        instance = ReaderSeries.getInstance();
        try {
            // If opening fails, the exception is printed, serialPort stays null and reader init is
            // skipped; onDestroy allows for the null.
            serialPort = new SerialPort(new File("/dev/ttyHSL2"), Integer.parseInt("115200"), 8);
            instance.init(serialPort.getInputStream(), serialPort.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenStatusReceiver, filter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The activity becomes the fragment's context for its failure toast, and the launch extras
        // become its arguments, from which it reads rfid_check_id.
        inventoryFragment = new InventoryFragment(this);
        inventoryFragment.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace( R.id.flContainer, inventoryFragment).commit();
    }

    private InventoryFragment inventoryFragment = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key 137 is consumed whenever the fragment exists, whatever the fragment's own handler
        // returns.
        if (keyCode == 137 && inventoryFragment != null) {
            inventoryFragment.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 137 && inventoryFragment != null) {
            inventoryFragment.onKeyUp(keyCode, event);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(screenStatusReceiver);
        // 串口打开失败时为空
        if (serialPort != null) {
            serialPort.close();
        }
        GpioUtil.M11_PowerOFF();
    }
}
