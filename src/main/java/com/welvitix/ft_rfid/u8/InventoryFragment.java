/*
 * Runs an RFID stock check on a handheld reader. The activity forwards scan-key presses, onKeyDown
 * starts the ReaderSeries inventory, and each tag read comes back through success into
 * processScanData. That method turns the EPC into candidate asset codes and either marks every
 * matching row of the view model's originData as recognized or adds the code to the unknown set,
 * then refreshes the list and counters on the UI thread. Releasing the key stops the reader. The
 * unknown list opens in another screen whose result returns through activityResult, and the OK
 * button saves a copy of the recognized rows in the background and closes the activity.
 */
package com.welvitix.ft_rfid.u8;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.orhanobut.logger.Logger;
import com.reader.helper.InventoryBuffer;
import com.draledor.inter.InventoryInterface;
import com.draledor.operate.ReaderSeries;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp;
import com.welvitix.ft_rfid.R;
import com.welvitix.ft_rfid.adapter.RfidScanAdapter;
import com.welvitix.ft_rfid.c72.C72TagStringUtils;
import com.welvitix.ft_rfid.databinding.FtRfidFragmentInventoryBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InventoryFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "InventoryFragment";
    private FtRfidFragmentInventoryBinding binding;
    private RfidScanAdapter scanAdapter;
    /**
     * Replaced wholesale by each view-model emission; processScanData and updateListData iterate
     * whichever list is current.
     */
    private ArrayList<EquipCheckDetail> originData = new ArrayList<>();
    /**
     * Rows recognized so far, plus profit rows put at the front by activityResult; the displayed
     * recognized count is its size minus panyingCount.
     */
    private ArrayList<EquipCheckDetail> recognizedData = new ArrayList<>();
    private InventoryViewModel viewModel;
    //识别盘点资产数据
    private List<InventoryBuffer.InventoryTagMap> inventoryTagData = new ArrayList<>();
    /**
     * A set, so a code read many times counts once in the unknown total; activityResult replaces
     * its contents when the unknown screen returns a remaining list.
     */
    private HashSet<String> unknownData = new HashSet<>();
    // 扫描总次数
    private int invetoryTotal = 0;
    private Context context;
    // 创建一个新的Handler
    private Handler mHandler;
    // 创建一个循环任务，每500毫秒执行一次
    private Runnable mRefreshRunnable = new Runnable() {
        // Once posted, it keeps rescheduling itself until stopInventory removes its callbacks from
        // mHandler.
        @Override
        public void run() {
            // 刷新扫描总数文本
            refreshText();
            // 循环执行
            mHandler.postDelayed(this, 500);
        }
    };
    //盘盈个数
    private int panyingCount;

    /**
     * Only this constructor sets context, which the inventory fail callback prefers for its toast.
     */
    public InventoryFragment(Context context) {
        this.context = context;
    }

    public InventoryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from ReaderSeries.getInstance(), the same accessor U8Activity uses when it
        // connects the serial streams.
        readerSeries = ReaderSeries.getInstance();
        mHandler = new Handler();
        // Scoped to this fragment, so the view model and its originData survive view recreation
        // but not the fragment itself.
        viewModel = new ViewModelProvider(this).get(InventoryViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own getLayoutInflater and no container; initView needs
        // binding set before it runs.
        binding = FtRfidFragmentInventoryBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private void initView() {

        scanAdapter = new RfidScanAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(scanAdapter);


        binding.btnOk.setOnClickListener(this);
        binding.unknowLayout.setOnClickListener(this);

        // The observer is tied to the fragment's lifecycle, not the view's; each emission replaces
        // originData and shows the rows in their original order.
        viewModel.getOriginData().observe(this, new Observer<ArrayList<EquipCheckDetail>>() {
            @Override
            public void onChanged(ArrayList<EquipCheckDetail> datas) {
                originData = datas;
                scanAdapter.setData(datas);
            }
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            // init runs only when arguments exist; without them originData stays an empty list and
            // checkId stays 0.
            viewModel.init(getContext(), getArguments());
            // checkId is passed both to the unknown-tag screen and to the database save.
            checkId = arguments.getInt("rfid_check_id");
        }
    }

    public void activityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.e("activityResult  ---------");
        // Only this request and result code pair with non-null data is handled; any other result
        // leaves the state unchanged.
        if (requestCode == 12 && resultCode == 123 && data != null) {
            ArrayList<EquipCheckDetail> yingDatas = data.getParcelableArrayListExtra("yingDatas");
            //返回数据
            ArrayList<String> remainUnknowDatas = data.getStringArrayListExtra("remainUnknowDatas");
            if (yingDatas != null && yingDatas.size() > 0) {

                panyingCount += yingDatas.size();
                // Returned profit rows go to the front and raise panyingCount by the same amount,
                // so the shown recognized count is unchanged: with 4 recognized and 2 returned,
                // size becomes 6 and panyingCount rises by 2, still showing 4 minus the earlier
                // profit count.
                recognizedData.addAll(0, yingDatas);
            }
            if (remainUnknowDatas != null) {
                // Replaces rather than merges, so codes resolved on the other screen drop out of
                // the unknown count; a null list leaves the set as it was.
                unknownData.clear();
                unknownData.addAll(remainUnknowDatas);
            }
            updateListData();
        }
    }

    private int checkId;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.unknowLayout) {
            // Passes a new list copied from the set, so the other screen gets a list separate from
            // unknownData.
            AssetsInventoryImp.getInstance().startRfidUnknownActivity(getActivity(), new ArrayList<>(unknownData), checkId);
        } else if (id == R.id.btn_ok) {
            // Prevents saving, and closing the activity, when nothing has been recognized.
            if (recognizedData.size() == 0) {
                Toast.makeText(getContext(), "识别资产为空", Toast.LENGTH_SHORT).show();
                return;
            }
            saveToDataBase();
        }
    }

    private void saveToDataBase() {
        Logger.d("----saveToDataBase执行---");

        // The copy is taken on the calling thread, so scan callbacks that keep adding to
        // recognizedData during the save do not change the list being written.
        final ArrayList<EquipCheckDetail> snapshot = new ArrayList<>(recognizedData);
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... param) {
                // 耗时操作
                AssetsInventoryImp.getInstance().saveToDataBase(getContext(), snapshot,checkId);
                // The result is always true, and onPostExecute does not read it.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // 执行结束，关闭Activity
                if (getActivity() != null) {
                    // getActivity() is null once the fragment is detached, and then nothing is
                    // closed.
                    getActivity().finish();
                }
                Logger.d("----结束执行---");
            }
        };
        task.execute();
    }


    public void processScanData(InventoryBuffer.InventoryTagMap map) {
        if (map == null) return;

        // 1. 获取并清洗原始数据
        String rawEpc = map.strEPC.replace(" ", "");

        if (TextUtils.isEmpty(rawEpc)) return;

        // 2. 核心：Hex 转 ASCII (获取资产编码)
        String assetCode = safeHexToAscii(rawEpc);

        // A second candidate code; both candidates are tried against every row.
        String parseTagToCode = C72TagStringUtils.INSTANCE.parseTagToCode(rawEpc);
        // ASCII 编码为空时退回标签解析结果
        String oneAssetCode;
        // The ASCII form is preferred for the unknown set, and the parsed form is used only when
        // ASCII decoding produced nothing.
        if (!TextUtils.isEmpty(assetCode)) {
            oneAssetCode = assetCode;
        } else {
            oneAssetCode = parseTagToCode;
        }

        Log.e("ViewHigh", "处理数据：rawEpc=" + rawEpc + " ascii=" + assetCode);

        boolean isMatched = false; // 标记是否匹配到了任何资产
        // There is no early exit, so one tag can mark several rows as recognized.
        for (int i = 0; i < originData.size(); i++) {
            EquipCheckDetail info = originData.get(i);
            // 匹配逻辑：ASCII 编码或标签解析结果任一匹配即可
            if (matchAsset(info, assetCode) || matchAsset(info, parseTagToCode)) {

                // 只有当识别成功时，才需要处理这些业务逻辑
                // Depends on EquipCheckDetail equality to skip rows that are already recognized.
                boolean contains = recognizedData.contains(info);
                // 避免重复添加
                if (!contains) {
                    // 盘盈统计
                    if (info.getCheckState() == -1 && info.getProfitAmount() > 0 && info.getAcctAmount() == 0) {
                        panyingCount++;
                    }
                    recognizedData.add(info);
                    // updateListData sorts on this exact string, so the two must stay identical.
                    info.rfidStatusDes = "识别成功";
                }
                // Set even for rows already recognized, so a repeat read of a known tag never
                // lands in unknownData.
                isMatched = true; // 标记成功匹配！
            }
        }

        // 遍历完所有列表后依然没有匹配成功，才标记为未知
        if (!isMatched) {
            // The HashSet drops repeats, so the unknown count grows only for new codes.
            unknownData.add(oneAssetCode);
        }

        // Views are touched only through runOnUiThread, so processScanData itself can be called
        // off the main thread.
        ThreadUtils.runOnUiThread(() -> {
            // 刷新列表
            updateListData();
        });
        ThreadUtils.runOnUiThread(() -> {
            // 刷新文字
            refreshText();
        });
    }

    // 判断资产是否与扫描到的编码匹配
    private boolean matchAsset(EquipCheckDetail info, String targetStr) {
        // An empty candidate never matches; without this check, contains("") is true for every
        // non-null arch code or serial number.
        if (TextUtils.isEmpty(targetStr)) return false;
        String infoArchCode = info.getEquiArchCode();
        String infoSN = info.getAssetSerialNumber();

        // An arch-code substring match counts only for candidates longer than 10 characters, e.g.
        // an 11-character code inside the arch code matches but a 10-character one does not.
        boolean matchRfid = infoArchCode != null &&
                infoArchCode.contains(targetStr) && targetStr.length() > 10;
        // Serial numbers match on any substring with no length floor, while rfidCode needs exact
        // equality.
        boolean matchSN = infoSN != null &&
                infoSN.contains(targetStr);
        boolean matchContains = info.getRfidCode() != null &&
                info.getRfidCode().equals(targetStr);
        return matchRfid || matchSN || matchContains;
    }

    // Hex 转 ASCII 工具
    private String safeHexToAscii(String hexStr) {
        // 如果字符串为空或长度是奇数，说明不是合法的 Hex，直接返回空，避免越界
        if (TextUtils.isEmpty(hexStr) || hexStr.length() % 2 != 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Each pair of hex digits becomes one value, e.g. "410D42" gives 65, 13 and 66; 13 is
            // outside 32..126 and dropped, leaving "AB".
            for (int i = 0; i < hexStr.length(); i += 2) {
                String str = hexStr.substring(i, i + 2);
                int decimal = Integer.parseInt(str, 16);
                // 过滤不可见字符 (比如回车换行等)，只保留可打印字符
                if (decimal >= 32 && decimal <= 126) {
                    sb.append((char) decimal);
                }
            }
            return sb.toString();
        } catch (NumberFormatException e) {
            // 遇到解析失败，返回空
            return "";
        }
    }

    private void updateListData() {
        // When nothing is recognized, the adapter keeps the list set by the observer, but the
        // counts are still refreshed below.
        if (!recognizedData.isEmpty()) {
            // 创建一个新的 ArrayList，保存最终排序结果
            ArrayList<EquipCheckDetail> sortedData = new ArrayList<>();
            // 先添加识别成功的数据
            for (EquipCheckDetail data : originData) {
                // Two passes keep originData order within each group: recognized rows first, then
                // the rest.
                if ("识别成功".equals(data.rfidStatusDes)) {
                    sortedData.add(data);
                }
            }
            // 再添加其他数据
            for (EquipCheckDetail data : originData) {
                if (!"识别成功".equals(data.rfidStatusDes)) {
                    sortedData.add(data);
                }
            }
            // 使用新的数据集更新适配器
            scanAdapter.setData(sortedData);
        }
        updateCounts();
    }

    private ForegroundColorSpan foregroundColorSpan;
    private RelativeSizeSpan sizeSpan;

    private void updateCounts() {
        binding.panyingCount.setText(String.valueOf(panyingCount));
        // Profit rows have their own counter and are subtracted here, e.g. 5 recognized rows of
        // which 2 are profit rows show 3.
        binding.tvRecognizedCount.setText(String.valueOf(recognizedData.size() - panyingCount));
        binding.panyingCount.setText(String.valueOf(panyingCount));
        int unknownSize = unknownData.size();
        updateUnknownText(unknownSize);
    }

    public void updateUnknownText(int unknownSize) {
        // The unknown row is shown only for a positive count; tapping it opens the unknown-tag
        // screen through onClick.
        if (unknownSize > 0) {
            binding.unknowLayout.setVisibility(View.VISIBLE);

            SpannableString spannableString = new SpannableString("未识别RFID码 " + unknownSize);
            // Both spans are created once and reused for every new string.
            if (foregroundColorSpan == null) {
                foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlack));
            }
            if (sizeSpan == null) {
                sizeSpan = new RelativeSizeSpan(1.5f); // 设置字体大小倍数
            }
            // The prefix before the space is eight characters, so offset 8 is the space; colour
            // and 1.5x size cover the space and number. For a count of 3 the length is 10, so the
            // span 8..10 covers " 3".
            spannableString.setSpan(foregroundColorSpan, 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.unknownText.setText(spannableString);
        } else {
            binding.unknowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it is shared by all instances; start and onKeyDown set it, and stopInventory
     * clears it.
     */
    public static boolean isInventory = false;
    ReaderSeries readerSeries;

    /**
     * Errors from stop are only printed, and the refresh runnable is removed whether or not stop
     * succeeded.
     */
    private void stopInventory() {
        try {
            isInventory = false;
            readerSeries.stop();
            Logger.d("stopInventory result is : ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacks(mRefreshRunnable);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshText() {
        // Shows invetoryTotal, which only ever increases after the fragment is created.
        binding.totalScanCount.setText(String.valueOf(invetoryTotal));
    }

    /**
     * 0 while the scan key is up and 1 after the first key-down, so repeated key-down events while
     * the key is held do not start a second inventory.
     */
    private int scanKeyHeld = 0;

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Stops for whatever key code it is given; U8Activity forwards only 137.
        stopInventory();
        scanKeyHeld = 0;
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealKeyDown = false;
        switch (keyCode) {

            // Only this key code starts scanning; for any other code the method returns false.
            case 137:
                if (scanKeyHeld == 0) {
                    Logger.d("onKeyDown 137");
                    scanKeyHeld = 1;
                    start();
                    dealKeyDown = true;
                    isInventory = true;
                }
                break;
        }
        return dealKeyDown;
    }

    private void start() {
        isInventory = true;
        try {
            ArrayList<Integer> ants = new ArrayList<Integer>();
            ants.add(0);
            readerSeries.setAnts(ants);
            readerSeries.setCustomSession(0, 0, 1);
            Logger.d("启动盘点");
            readerSeries.inventory(new InventoryInterface() {
                @Override
                public void success(Object o) {
                    // Counted before the cast and before processScanData's checks, so every
                    // success callback adds to the total.
                    invetoryTotal++;
                    final InventoryBuffer.InventoryTagMap tagMap = (InventoryBuffer.InventoryTagMap) o;
                    Logger.d(tagMap.strEPC + "   " + tagMap.strRSSI);
                    processScanData(tagMap);
                }

                @Override

                public void fail(String message) {
                    ThreadUtils.runOnUiThread(() -> {
                        // Prefers the constructor context so the toast can still show when
                        // getContext() is null; if both are null, no toast is shown.
                        Context ctx = context != null ? context : getContext();
                        if (ctx != null) {
                            Toast.makeText(ctx, ctx.getResources().getText(R.string.ft_rfid_Disk_failure) + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
