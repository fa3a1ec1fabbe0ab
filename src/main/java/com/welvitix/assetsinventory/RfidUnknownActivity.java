/*
 * Resolves RFID codes that matched no local row by asking the server for an asset card, one code
 * at a time. The search button starts a chain in which each request's onFinish starts the next
 * index, so requests never overlap. Found cards become profit rows in yingData and codes without a
 * card collect in unRecoData. When the index passes the end, the unknown list is replaced by
 * unRecoData and the profit rows are shown. Confirm returns the checked profit rows and every
 * unresolved code to RfidScanActivity with result code 123.
 */
package com.welvitix.assetsinventory;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.adapter.RfidScanAdapter;
import com.welvitix.assetsinventory.adapter.RfidUnknownAdapter;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.DictResponse;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.LogUtils;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

/**
 * RFID 未识别处理
 */
@Route(path = "/ft_assetsinventory/RfidUnknownActivity")
public class RfidUnknownActivity extends Base2Activity {

    public static final String RFID_UNKNOWN_DATA = "rfid_unknown_data";
    public static final String RFID_UNKNOWN_CHECKID = "rfid_unknown_checkid";

    private TextView panYingText;
    private TextView unknownText;
    private RecyclerView recyclerViewYing;
    private RecyclerView recyclerViewUnknown;

    private TextView searchAssetsBtn;
    private TextView ensureBtn;

    private RfidScanAdapter mYingAdapter;
    private RfidUnknownAdapter mUnknownAdapter;

    /**
     * Codes still to look up: initViews replaces it with the intent's list, and the end of a
     * search replaces its content with unRecoData.
     */
    private ArrayList<String> unknowData = new ArrayList<>();
    /**
     * Codes the search could not resolve, collected in index order during the search.
     */
    private ArrayList<String> unRecoData = new ArrayList<>();//未识别的数据，后续返回

    /**
     * Server cards for resolved codes, already marked as profit rows for this check.
     */
    private ArrayList<EquipCheckDetail> yingData = new ArrayList<>();   // 盘盈数据
    private WebApi mWebapi;

    private ForegroundColorSpan foregroundColorSpan;
    private RelativeSizeSpan sizeSpan;
    private ProgressDialog progressDialog;
    /**
     * Set by initProgressDialog so that showProgress builds the dialog only once.
     */
    boolean isInitProgressDialog = false;

    /**
     * Started for result with request code 12, which RfidScanActivity.onActivityResult checks.
     */
    public static void launch(Activity activity, ArrayList<String> data, int checkId) {
        Intent entryIntent = new Intent(activity, RfidUnknownActivity.class);
        entryIntent.putStringArrayListExtra(RFID_UNKNOWN_DATA, data);
        entryIntent.putExtra(RFID_UNKNOWN_CHECKID, checkId);
        activity.startActivityForResult(entryIntent, 12);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_unknown;
    }

    @Override
    protected void initViews() {
        panYingText = findViewById(R.id.panYingText);
        unknownText = findViewById(R.id.unknownText);
        recyclerViewYing = findViewById(R.id.recyclerView_ying);

        recyclerViewUnknown = findViewById(R.id.recyclerView_unknown);
        RecyclerView.ItemDecoration linearItemDecoration =
                SimpleItemDecoration.create(this, R.dimen.list_divider_height_thin_half);
        recyclerViewUnknown.addItemDecoration(linearItemDecoration);

        mYingAdapter = new RfidScanAdapter(this, true);
        SimpleItemDecoration yingItemDecoration =
                new SimpleItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.list_divider_height_fat), 0, 0);
        recyclerViewYing.addItemDecoration(yingItemDecoration);

        mUnknownAdapter = new RfidUnknownAdapter();

        recyclerViewYing.setAdapter(mYingAdapter);
        recyclerViewUnknown.setAdapter(mUnknownAdapter);
        // Read before refreshData and before any search, since both work on this list.
        unknowData = getUnknowData();//初始化数据

        searchAssetsBtn = findViewById(R.id.searchAssets);
        ensureBtn = findViewById(R.id.ensure);
        searchAssetsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is never re-enabled and the end branch hides it, so a search runs at
                // most once per screen.
                v.setEnabled(false);
                searchUnknowAssets(0);
            }
        });

        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮的时候，如果有选中的盘盈数据需要返回给上一页面并且处理掉
                ArrayList<EquipCheckDetail> checkedYingData = mYingAdapter.getCheckedYingDatas();
                //把盘盈未选择的和未找到的数据返回
                ArrayList<String> remainDatas = getRemainUnknow();
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("yingDatas", checkedYingData);
                resultIntent.putStringArrayListExtra("remainUnknowDatas", remainDatas);
                // The remaining codes are the still-unknown list plus the archive codes of profit
                // rows left unchecked in the adapter.
                setResult(123, resultIntent);
                finish();
            }
        });

        mWebapi = new WebApi(AssetsApplication.getInstance().getPlatformType());
        refreshData();//初始化显示
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("未识别卡片识别");
    }

    /**
     * Builds a new list, so later changes to unknowData do not reach the result. Example:
     * unresolved code X plus an unchecked profit row with code Y gives [X, Y].
     */
    private ArrayList<String> getRemainUnknow() {
        ArrayList<String> datas = new ArrayList<>(unknowData);
        ArrayList<EquipCheckDetail> remainYingData = mYingAdapter.getUnCheckedYingDatas();
        for (int i = 0; i < remainYingData.size(); i++) {
            datas.add(remainYingData.get(i).getEquiArchCode());
        }
        return datas;
    }

    /**
     * Looks up unknowData[index] and continues from onFinish. Example: with 3 codes, calls run for
     * index 0, 1 and 2, and index 3 takes the end branch.
     */
    private void searchUnknowAssets(final int index) {
        // End of the chain, also taken at once when there is nothing to search: hide the progress,
        // show the profit rows and keep only the unresolved codes in the unknown list.
        if (unknowData == null || unknowData.size() == 0 || unknowData.size() <= index) {
            showProgress(false, null);
            searchAssetsBtn.setVisibility(View.GONE);
            mYingAdapter.setData(yingData);
            unknowData.clear();
            unknowData.addAll(unRecoData);
            refreshData();
            return;
        }

        // Progress is shown once at the start and hidden only by the end branch.
        if (index == 0) {
            showProgress(true, "获取资产卡片");
        }
        // Held in an array so the anonymous callback can set it; it tells onFinish whether
        // onSuccess already filed the code.
        final boolean[] recorded = {false};
        mWebapi.loadCardListByPageRfid(
                PreferenceHelper.getInstance().getLoginInfo().account,
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                PreferenceHelper.getInstance().getCopyBean().getCopyCode(),
                0, 20, unknowData.get(index),
                new HttpRequestCallback<DictResponse<ArrayList<EquipCheckDetail>>>() {
                    @Override
                    public void onSuccess(DictResponse<ArrayList<EquipCheckDetail>> result) {
                        // A non-zero status puts the code in neither list here; onFinish then
                        // keeps it among the codes not found.
                        if (result.status == 0) {
                            if (result.result != null && result.result.size() > 0) {
                                //添加到盘盈集合中
                                EquipCheckDetail checkDetail = result.result.get(0);
                                // Marked as a profit row tied to this screen's check id: not in
                                // the account, found amount one, profit one, and handled.
                                checkDetail.setCheckState(-1);
                                checkDetail.setIsHandled(1);
                                checkDetail.setCheckStateApp(1);
                                checkDetail.setAcctAmount(0);
                                checkDetail.setAmount(1);
                                checkDetail.setProfitAmount(1);
                                checkDetail.setCheckId(getCheckId());
                                yingData.add(checkDetail);
                                recorded[0] = true;
                            } else {
                                //没有找到卡片，加入到未识别集合中
                                ToastUtil.showToast(RfidUnknownActivity.this,
                                        "未找到卡片信息");
                                unRecoData.add(unknowData.get(index));
                                recorded[0] = true;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!recorded[0]) {
                            unRecoData.add(unknowData.get(index));
                        }
                        // 递归寻找
                        searchUnknowAssets(index + 1);
                    }
                });
    }

    /**
     * Redraws both counters and the unknown list from the current collections; the profit count
     * stays 0 until a search has ended.
     */
    private void refreshData() {
        updatePanYingText(yingData.size());
        updateUnknownText(unknowData.size());
        mUnknownAdapter.setNewData(unknowData);
    }

    public ArrayList<String> getUnknowData() {
        return getIntent().getStringArrayListExtra(RFID_UNKNOWN_DATA);
    }

    /**
     * Defaults to -1, unlike the 0 default in RfidScanActivity.
     */
    public int getCheckId() {
        return getIntent().getIntExtra(RFID_UNKNOWN_CHECKID, -1);
    }

    /**
     * Example: count 3 gives "盘盈数量 3", and the spans start at index 4, the space before the
     * number.
     */
    public void updatePanYingText(int count) {
        SpannableString sp = new SpannableString("盘盈数量 " + count);
        // These span objects are shared with updateUnknownText and are created by whichever method
        // runs first.
        if (foregroundColorSpan == null) {
            foregroundColorSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.colorTextBlack));
        }
        if (sizeSpan == null) {
            sizeSpan = new RelativeSizeSpan(1.5f);
        }
        sp.setSpan(foregroundColorSpan, 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(sizeSpan, 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体放大
        panYingText.setText(sp);
    }

    /**
     * Spans cover the space and the number from index 8; unlike the scan screen's version, this
     * text stays visible at 0.
     */
    public void updateUnknownText(int count) {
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
    }


    public void initProgressDialog() {
        initProgressDialog(true);
    }

    /**
     * The cancelable flag is applied in both branches; the cancel listener is empty, so cancelling
     * only closes the dialog and the search chain keeps running.
     */
    public void initProgressDialog(boolean canceledOnTouchOutside) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (canceledOnTouchOutside) {
            progressDialog.setCancelable(canceledOnTouchOutside);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        } else {
            progressDialog.setCancelable(canceledOnTouchOutside);
        }
        isInitProgressDialog = true;
    }

    public void showProgress(boolean showOrHide, String message) {
        // On first use the dialog is built with cancelling allowed.
        if (!isInitProgressDialog()) initProgressDialog();
        if (showOrHide) {
            showProgressDialog(message);
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        LogUtils.d("Toast", msg);
        // A null message is logged as given and shown as an empty toast.
        ToastUtil.showToast(this, msg == null ? "" : msg);
    }

    private boolean isInitProgressDialog() {
        return isInitProgressDialog;
    }

    protected void showProgressDialog(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void showProgressDialog(int resId) {
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    /**
     * Dismisses only when showing, so the end branch can call it even if no progress was shown.
     */
    protected void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
