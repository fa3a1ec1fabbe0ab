/*
 * Lists Bluetooth devices reported by BtService in two expandable groups and returns the one the
 * user taps to the calling activity. Each onResume checks the two location permissions. When they
 * are granted, it binds to the service, and the connection callback starts a scan with this
 * activity as listener. Otherwise it asks for them, showing a rationale dialog first when the
 * system recommends one. Scan callbacks feed DeviceAdapter. Tapping a child stops the scan and
 * finishes with the device in the "bt_device" extra.
 */
package com.welvitix.bt;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.HashMap;
import java.util.List;

public class BtScanActivity extends AppCompatActivity implements BtService.ScanListener,
    ExpandableListView.OnChildClickListener, BtExpandableListView.OnHeaderUpdateListener {

    /**
     * Both permissions must be held before the service is bound; the same array is checked in
     * onResume and onRequestPermissionsResult, always under request code 1.
     */
    private static String[] PERMISSION_BLE = new String[]{
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};
        BtExpandableListView mListView;
        private BtService mService;
        DeviceAdapter mAdapter;
        /**
         * Starting the scan on connect means every successful bind, one per onResume with
         * permissions granted, begins a scan.
         */
        final ServiceConnection mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                // Cleared so the rescan menu item does nothing while no service is connected.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to be BtService.LocalBinder; mService then serves
                // both rescans from the menu and stopping the scan on selection.
                mService = ((BtService.LocalBinder) service).getService();
                mService.scanBluetooth(BtScanActivity.this);
            }
        };

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 1) {
                //targetSdkVersion<23 且未获得权限时不处理，直接返回
                if (PermissionUtils.getTargetSdkVersion(this) < 23 && !PermissionUtils.hasSelfPermissions(this, PERMISSION_BLE)) {
                    return;
                }
                // Any denied permission shows a toast and closes the screen; on success nothing is
                // bound here, which relies on onResume running again once the system permission
                // dialog closes.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    Toast.makeText(this, "权限受限", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        /**
         * The dialog cannot be cancelled, so the user must pick one: allow requests the
         * permissions with the given code, while deny only dismisses it, leaving the screen open
         * and unbound until the next onResume asks again.
         */
        private void showRationaleDialog(final String message, final String[] permissions, final int requestCode) {
            new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BtScanActivity.this, permissions, requestCode);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).setMessage(message).show();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
             setContentView(R.layout.bt_scan_list);
             ActionBar actionBar = getSupportActionBar();
             if (actionBar != null) {
                actionBar.setTitle("请选择蓝牙设备");
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.title_bar_back);
            }

            // The service is started as well as bound, so it keeps running after onPause unbinds.
            startService(new Intent(this, BtService.class));

            mListView = (BtExpandableListView) findViewById(R.id.list);
            mListView.setOnHeaderUpdateListener(this);
            // The adapter starts with no data, so no groups show until the first scan result
            // arrives.
            mAdapter = new DeviceAdapter();
            mListView.setAdapter(mAdapter);
            mListView.setOnChildClickListener(this);
        }

        /**
         * Records whether onResume actually called bindService, so onPause unbinds only then;
         * unbinding a connection that was never bound throws IllegalArgumentException.
         */
        boolean isBindService = false;

        @Override
        protected void onResume() {
            super.onResume();
            // Reset on every resume so a resume without permissions leaves nothing for onPause to
            // unbind.
            isBindService = false;
            if (PermissionUtils.hasSelfPermissions(this, PERMISSION_BLE)) {
                isBindService = true;
                bindService(new Intent(BtScanActivity.this, BtService.class), mServiceConnection, BIND_AUTO_CREATE);
            } else {
                // The rationale dialog is shown when the user has denied before; otherwise the
                // system request is made directly.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSION_BLE)) {
                    showRationaleDialog("程序需要位置相关的权限，才能使用蓝牙", PERMISSION_BLE, 1);
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSION_BLE, 1);
                }
            }

        }

        @Override
        protected void onPause() {
            super.onPause();
            if (isBindService) {
                unbindService(mServiceConnection);
                isBindService = false;
            }
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Item id 1 identifies the scan action in onOptionsItemSelected, distinct from
            // android.R.id.home.
            menu.add(Menu.NONE, 1, Menu.NONE, "扫描").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            android.util.Log.i("BtScan", "onOptionsItemSelected: " + item.getItemId());
            if (item.getItemId() == android.R.id.home) {
                finish();
                return true;
            } else if (item.getItemId() == 1) {
                // Before the service connects or after it disconnects the tap is ignored, yet
                // still reported as handled.
                if (mService != null) {
                    mService.scanBluetooth(this);
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onStartScan() {
            // Passing null makes getGroupCount return 0, emptying the list for the new scan.
            mAdapter.setData(null);

        }

        @Override
        public void onUpdateScanResult(HashMap<Integer, List<BluetoothDevice>> result) {
            // Replaces the whole data set each time and re-expands every group.
            mAdapter.setData(result);
        }

        @Override
        public void onStopScan() {

        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The scan is stopped before the chosen device is put into the result intent and the
            // activity finishes.
            mService.stopScanBluetooth();
            BluetoothDevice device = mAdapter.getChild(groupPosition, childPosition);
            Intent data = new Intent();
            data.putExtra("bt_device", device);
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }

        /**
         * Shows a map from group index to device list; group positions are used directly as map
         * keys, so group 0 reads key 0 and group 1 reads key 1.
         */
        class DeviceAdapter extends BaseExpandableListAdapter {
            HashMap<Integer, List<BluetoothDevice>> mData = null;
            private final LayoutInflater mInflater;
            public DeviceAdapter() {
                mInflater = LayoutInflater.from(BtScanActivity.this);
            }
            /**
             * notifyDataSetChanged runs before the loop so the list already knows the new group
             * count when each group is expanded, which shows every device without a tap.
             */
            public void setData(final HashMap<Integer, List<BluetoothDevice>> data) {
                mData = data;
                notifyDataSetChanged();
                for (int i = 0; i < getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
            }
            @Override
            public int getGroupCount() {
                return mData == null ? 0 : mData.size();
            }
            @Override
            public int getChildrenCount(int group) {
                // A key absent from the map counts as a group with no children.
                return mData.get(group) == null ? 0 : mData.get(group).size();
            }
            @Override
            public List<BluetoothDevice> getGroup(int groupPosition) {
                return mData.get(groupPosition);
            }
            @Override
            public BluetoothDevice getChild(int group, int child) {
                return mData.get(group).get(child);
            }
            /**
             * Every id is 0, which matches hasStableIds returning false, so the list never relies
             * on ids.
             */
            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }
            @Override
            public long getGroupId(int groupPosition) {
                return 0;
            }
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                TextView group = null;
                // The label view is kept as the row's tag so recycled rows skip findViewById.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_group_device, null);
                    group = (TextView) convertView.findViewById(R.id.item_group_name);
                    convertView.setTag(group);
                } else {
                    group = ((TextView) convertView.getTag());
                }
                // Group 0 is labelled as paired devices and every other group as available
                // devices.
                group.setText(groupPosition == 0 ? "已配对" : "可用设备");
                return convertView;
            }
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
                ViewHolder child = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_child_device, null);
                    child = new ViewHolder();
                    child.name = (TextView) convertView.findViewById(R.id.item_device_name);
                    child.mac = (TextView) convertView.findViewById(R.id.item_device_mac);
                    convertView.setTag(child);
                } else {
                    child = (ViewHolder) convertView.getTag();
                }
                BluetoothDevice device = mData.get(groupPosition).get(childPosition);
                // An empty or null address shows a placeholder instead of a blank line.
                child.mac.setText(TextUtils.isEmpty(device.getAddress()) ? "未知" : device.getAddress());
                String type = "CLASSIC";
                // getType exists only from API 18 (JELLY_BEAN_MR2), so on older systems every
                // device is labelled CLASSIC.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    switch (device.getType()) {
                        case BluetoothDevice.DEVICE_TYPE_LE:
                            type = "LE";
                            break;
                        case BluetoothDevice.DEVICE_TYPE_DUAL:
                            type = "DUAL";
                            break;
                        case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                            type = "CLASSIC";
                            break;
                        default:
                            type = "Unknow";
                            break;
                    }
                }
                // Text is the name, or a placeholder when it is empty or null, followed by the
                // type, e.g. a dual-mode device named "Scanner" shows as "Scanner [DUAL]".
                child.name.setText((TextUtils.isEmpty(device.getName()) ? "无名称" : device.getName()) + " [" + type + "]");
                return convertView;
            }
            @Override
            public boolean hasStableIds() {
                return false;
            }
            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Children must be selectable for onChildClick to be called.
                return true;
            }
        }

        /**
         * Holds the two text views of one device row, stored as the row's tag.
         */
        static class ViewHolder {
            TextView name;
            TextView mac;
        }

        @Override
        public View getPinnedHeader() {
            // Inflates a new full-width header on each call, leaving its text to
            // updatePinnedHeader.
            View headerView = LayoutInflater.from(this).inflate(R.layout.item_group_pinned_device, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return headerView;
        }

        @Override
        public void updatePinnedHeader(View headerView, int groupPosition) {
            // Uses the same two labels as getGroupView, but keys on group 1 for available devices
            // and gives every other group the paired label.
            if (groupPosition == 1) {
                ((TextView) headerView.findViewById(R.id.item_group_name)).setText("可用设备");
            } else {
                ((TextView) headerView.findViewById(R.id.item_group_name)).setText("已配对");
            }
        }
    }
