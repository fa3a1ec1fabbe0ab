/*
 * Runs an RFID scan for one inventory check. The caller passes the check's detail rows and check
 * id, and each tag id from the reader becomes an ASCII code that is matched against those rows by
 * archive code. Matched rows collect in the recognized list shown by the adapter, and unmatched
 * codes collect in a set that can be passed to RfidUnknownActivity. That screen's result puts
 * looked-up profit rows at the head of the list and replaces the unknown set. All counters are
 * recomputed from these collections and panyingCount. The OK button snapshots the recognized rows,
 * writes the check and its profit rows on a background thread, and closes the screen.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.adapter.RfidScanAdapter;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.utils.HexAsicUtil;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.rfid.RFIDHandler;
import com.welvitix.rfid.RfidBaseActivity;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * RFID 扫描
 */
public class RfidScanActivity extends RfidBaseActivity {

    /**
     * Intent extra keys that launch writes and that getInitData and getCheckId read back.
     */
    public static final String RFID_INIT_DATA_TAG = "rfid_init_data_tag";
    public static final String RFID_CHECK_ID = "rfid_check_id";

    private Toolbar titleView;
    private RecyclerView recyclerView;
    private RfidScanAdapter mAdapter;

    /**
     * Being a set, a code reported more than once still counts once in the unknown total;
     * onActivityResult replaces its whole content with the codes the lookup screen left
     * unresolved.
     */
    private HashSet<String> unknownData = new HashSet<>();//未识别的RFID编码

    /**
     * Rows from the launching intent; scanned codes are only matched against these and never added
     * to them.
     */
    private ArrayList<EquipCheckDetail> originData = new ArrayList<>();  // 旧数据
    /**
     * Rows matched by scanning plus profit rows returned from the lookup screen; a row is appended
     * once per code that matches it.
     */
    private ArrayList<EquipCheckDetail> recoganizedData = new ArrayList<>();  // 已识别数据

    private TextView noDataTextView;
    private ConstraintLayout unknowLayout;
    private TextView unknownText;
    private TextView startBtn;
    private TextView stopBtn;

    private RFIDHandler rfidHandler;

    //统计数据
    private TextView totalScanCountView;
    private TextView recoganizedCountView;
    private TextView panyingCountView;
    /**
     * Profit (盘盈) entries inside recoganizedData: incremented per matching profit row in
     * processScanData and by the returned list size in onActivityResult; updateCounts subtracts it
     * from the recognized total.
     */
    private int panyingCount;
    private TextView okBtn;

    /**
     * Created on first use and reused by every later call to updateUnknownText.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private RelativeSizeSpan sizeSpan;

    /**
     * A checkId of 0 makes saveToDataBase skip all database writes while still closing the screen.
     */
    public static void launch(Activity activity, ArrayList<EquipCheckDetail> datas, int checkId) {
        Intent entryIntent = new Intent(activity, RfidScanActivity.class);
        entryIntent.putParcelableArrayListExtra(RFID_INIT_DATA_TAG, datas);
        entryIntent.putExtra(RFID_CHECK_ID, checkId);
        activity.startActivity(entryIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfid_scan);

        titleView = (Toolbar) findViewById(R.id.tb_rfid_scan);
        titleView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataTextView = (TextView) findViewById(R.id.tv_no_data_text);
        mAdapter = new RfidScanAdapter(RfidScanActivity.this);
        recyclerView.setAdapter(mAdapter);

        // 底部RFID未识别的布局
        unknownText = (TextView) findViewById(R.id.unknownText);
        unknowLayout = (ConstraintLayout) findViewById(R.id.unknowLayout);
        unknowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RfidUnknownActivity.launch(RfidScanActivity.this,
                        new ArrayList<String>(unknownData), getCheckId());
            }
        });

        // 扫描开始和结束按钮
        startBtn = (TextView) findViewById(R.id.btn_start_scan);
        // The start button stays disabled and gray until setStatus receives status_connected;
        // onResume resets it the same way on every return.
        startBtn.setEnabled(false);
        startBtn.setBackground(getResources().getDrawable(R.drawable.bg_onebtn_colors_gray));
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始扫描
                rfidHandler.startScanByHand();
            }
        });

        stopBtn = (TextView) findViewById(R.id.btn_stop_scan);
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止扫描
                rfidHandler.stopScanByHand();
            }
        });

        // 扫描统计数据布局TextView
        totalScanCountView = findViewById(R.id.total_scan_count);
        recoganizedCountView = findViewById(R.id.recoganized_count);
        panyingCountView = findViewById(R.id.panying_count);

        okBtn = findViewById(R.id.tv_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存到数据库，并退出页面
                saveToDataBase();
            }
        });

        // Built here, but the reader is started from onResume through rfidHandler.onCreate and
        // released in onStop, so the connection follows resume and stop rather than create and
        // destroy.
        rfidHandler = new RFIDHandler(this);
        // Filled before any scan arrives, so processScanData has rows to match against.
        originData.addAll(getInitData());

        // Starts with the unknown-code bar hidden until the first unmatched code arrives.
        updateUnknownText(0);
        titleView.setTitle("RFID扫码");
    }

    /**
     * Saving takes three steps: snapshot, background writes, then finish; doInBackground always
     * returns true, so the screen closes whenever it completes.
     */
    private void saveToDataBase() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            private ArrayList<EquipCheckDetail> savedData;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Copied on the UI thread before the background work starts, so codes scanned
                // during the save do not change the list being written.
                savedData = new ArrayList<>(recoganizedData);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                setRecoCheckState();
                return true;
            }

            // 已识别数据保存到DB
            private void setRecoCheckState() {
                int checkId = getCheckId();
                // With the default id 0, neither the check nor any row is written.
                if (checkId != 0) {
                    // The check is marked as in progress and incomplete before its rows are saved.
                    EquipCheck check = EquipCheckService.getInstance(RfidScanActivity.this)
                            .loadByCheckId(checkId);
                    check.setCheckStateApp(1);
                    check.setCheckState(MainController.STATE_DOING);
                    check.setState(NormalCheckController.CHECK_UNCOMPLETE_STATE);
                    EquipCheckService.getInstance(RfidScanActivity.this).save(check);

                    for (int i = 0; i < savedData.size(); i++) {
                        EquipCheckDetail reDetail = savedData.get(i);
                        // Only rows with checkState -1 are written; other recognized rows are left
                        // untouched in the database.
                        if (reDetail.getCheckState() == -1) {
                            //是盘盈数据
                            reDetail.setIsHandled(1);
                            reDetail.setCheckStateApp(1);
                            // Amount picks the final state. Amount 0 becomes checkState 0, profit
                            // 0 and amount 1. Amount 1 becomes checkState 1, profit 1 and is
                            // flagged as created locally. Any other amount only gets the handled
                            // flags. Rows from RfidUnknownActivity arrive with amount 1 and take
                            // the second branch.
                            if (reDetail.getAmount() == 0) {
                                reDetail.setCheckState(0);
                                reDetail.setProfitAmount(0);
                                reDetail.setAmount(1);
                            } else if (reDetail.getAmount() == 1) {
                                reDetail.setCheckState(1);
                                reDetail.setProfitAmount(1);
                                reDetail.setCreatedLocal(1);
                            }
                            EquipCheckDetailService.getInstance(RfidScanActivity.this).save(reDetail);
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    //保存成功
                    finish();
                }
                super.onPostExecute(aBoolean);
            }
        };
        task.execute();
    }

    @Override
    public void setStatus(final String notificationStatus, final String notificationStatusMessage) {
        runOnUiThread(new Runnable() {
            public void run() {
                switch (notificationStatus) {
                    case "status_connecting":
                        noDataTextView.setText("正在连接");
                        break;
                    case "status_connected":
                        //连接成功之后方可点击扫描按钮
                        noDataTextView.setText("等待扫描");
                        startBtn.setEnabled(true);
                        startBtn.setBackground(getResources().getDrawable(R.drawable.bg_onebtn_colors));
                        break;
                    case "status_scanning":
                        noDataTextView.setText("正在扫描");
                        // After scanning starts, the start button is hidden for the rest of this
                        // screen; status_scan_stop hides both buttons.
                        startBtn.setVisibility(View.GONE);
                        break;
                    case "status_scan_stop":
                        noDataTextView.setText("无已识别数据");
                        startBtn.setVisibility(View.GONE);
                        stopBtn.setVisibility(View.GONE);
                        break;
                    case "status_error":
                        noDataTextView.setText(notificationStatusMessage);
                        break;
                }
            }
        });
    }

    /**
     * Each code is compared with every row in originData, so one code can match several rows and
     * each match is appended. Example: code A matches one profit row and code B matches nothing.
     * This gives one recognized entry, panyingCount 1 and one unknown code.
     */
    public void processScanData(ArrayList<String> scanData) {
        if (scanData == null || scanData.size() == 0) {
            return;
        }
        for (int i = 0; i < scanData.size(); i++) {
            String rfidNum = scanData.get(i);
            if (!TextUtils.isEmpty(rfidNum)) {
                Log.e("RfidScanDebug", "处理数据：" + rfidNum);
                boolean unknown = true;
                for (int j = 0; j < originData.size(); j++) {
                    EquipCheckDetail detail = originData.get(j);
                    // A profit row has checkState -1, a positive profitAmount and zero acctAmount;
                    // it still joins the recognized list but is also counted in panyingCount.
                    if (!TextUtils.isEmpty(rfidNum) && rfidNum.equals(detail.getEquiArchCode())) {
                        //是已识别
                        if (detail.getCheckState() == -1 && detail.getProfitAmount() > 0
                                && detail.getAcctAmount() == 0) {
                            //是盘盈数据
                            ++panyingCount;
                        }
                        recoganizedData.add(detail);
                        unknown = false;
                    }
                }
                if (unknown) {
                    unknownData.add(rfidNum);
                }
            }
        }

        // When called from handleTagdata this already runs on the UI thread, so runOnUiThread runs
        // the update at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateListData();
            }
        });
    }

    /**
     * Rebuilds the adapter from the whole recognized list and refreshes every counter; the
     * empty-state text shows only while the list is empty.
     */
    private void updateListData() {
        if (recoganizedData == null || recoganizedData.size() <= 0) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else {
            noDataTextView.setVisibility(View.GONE);
        }
        mAdapter.setData(recoganizedData);
        updateCounts();
    }

    private void updateCounts() {
        // Example: 5 recognized entries, 2 of them profit rows, plus 3 unknown codes show
        // recognized 3, profit 2 and total 8.
        recoganizedCountView.setText(String.valueOf(recoganizedData.size() - panyingCount));
        panyingCountView.setText(String.valueOf(panyingCount));
        totalScanCountView.setText(String.valueOf(recoganizedData.size() + unknownData.size()));
        updateUnknownText(unknownData.size());
    }

    /**
     * Holds every code received in this screen, so a tag read again later is dropped before
     * matching, even if the lookup screen returned it as still unknown.
     */
    private HashSet<String> receiveData = new HashSet<>();  // 已经接收到的数据

    /**
     * Called by the reader with a batch of tags; each tag id goes through HexAsicUtil.hexToAscii
     * before it is compared with archive codes.
     */
    @Override
    public void handleTagdata(TagData[] tagData) {
        HashSet<String> rfidDataTmp = new HashSet<>();
        if (tagData.length > 0) {
            for (TagData tag : tagData) {
                //把RFID HEXString转成ASIC码
                String rfidAsCode = HexAsicUtil.hexToAscii(tag.getTagID());
                // Only codes unseen in earlier batches pass, and repeats inside one batch collapse
                // in the temporary set.
                if (!receiveData.contains(rfidAsCode)) {
                    rfidDataTmp.add(rfidAsCode);
                }
            }
            // Recorded before processing is posted, so the next batch is filtered against them
            // even if processScanData has not run yet.
            receiveData.addAll(rfidDataTmp);
            final ArrayList<String> newData = new ArrayList<>(rfidDataTmp);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processScanData(newData);
                }
            });
        }
    }

    @Override
    public void handleTriggerPress(boolean pressed) {

    }

    @Override
    public void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(RfidScanActivity.this, msg);
        }
    }

    public ArrayList<EquipCheckDetail> getInitData() {
        return getIntent().getParcelableArrayListExtra(RFID_INIT_DATA_TAG);
    }

    /**
     * Defaults to 0, which saveToDataBase treats as no check.
     */
    public int getCheckId() {
        return getIntent().getIntExtra(RFID_CHECK_ID, 0);
    }

    /**
     * Example: count 12 gives "未识别RFID码 12", which is 11 characters; the color and size spans
     * cover indexes 8 to 11, the space and the number. A count of 0 hides the bar.
     */
    public void updateUnknownText(int count) {
        if (count > 0) {
            unknowLayout.setVisibility(View.VISIBLE);
            SpannableString sp = new SpannableString("未识别RFID码 " + count);
            if (foregroundColorSpan == null) {
                foregroundColorSpan = new ForegroundColorSpan(
                        getResources().getColor(R.color.colorTextBlack));
            }
            if (sizeSpan == null) {
                sizeSpan = new RelativeSizeSpan(1.5f);
            }
            sp.setSpan(foregroundColorSpan, 8, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(sizeSpan, 8, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体放大
            unknownText.setText(sp);
        } else {
            unknowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        rfidHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disabled again on each resume because the reader reconnects; it is re-enabled by
        // status_connected.
        startBtn.setEnabled(false);
        startBtn.setBackground(getResources().getDrawable(R.drawable.bg_onebtn_colors_gray));
        rfidHandler.onCreate(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        rfidHandler.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 and result code 123 are the values RfidUnknownActivity uses in launch
        // and on its confirm button.
        if (requestCode == 12 && resultCode == 123 && data != null) {
            ArrayList<EquipCheckDetail> yingDatas =
                    data.getParcelableArrayListExtra("yingDatas");
            ArrayList<String> remainUnknowData =
                    data.getStringArrayListExtra("remainUnknowDatas");
            if (yingDatas != null && yingDatas.size() > 0) {
                // Returned rows are profit lookups, so each one adds to panyingCount, and they go
                // to the front of the list.
                panyingCount += yingDatas.size();
                recoganizedData.addAll(0, yingDatas);
            }
            // A returned list replaces the unknown set entirely, even when empty, which drops the
            // codes that were resolved as profit rows.
            if (remainUnknowData != null) {
                unknownData.clear();
                unknownData.addAll(remainUnknowData);
            }
            updateListData();
        }
    }
}
