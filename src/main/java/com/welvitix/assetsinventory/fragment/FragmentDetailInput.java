/*
 * Shows one inventory-check detail record and lets the user mark it checked or edit its reason
 * text. The controller hands the record in through update(), and updateUi() then fills the card
 * fields, shows the bottom check buttons only for state -1 and refreshes the options menu. Both
 * the buttons and the menu's submit item write the trimmed reason and state fields onto the shared
 * mData and pass it to the callback. getData() rebuilds mData from the arguments, replacing
 * whatever update() stored.
 */
package com.welvitix.assetsinventory.fragment;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.DetailInputController;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class FragmentDetailInput extends ModuleBaseFragment<DetailInputController.DetailInputUi> implements DetailInputController.DetailInputUi, View.OnClickListener {
    EditText mEtInputContent;
     TextView mTvCardCode;
     TextView mTvCardName;
     TextView mTvCardBrand;
     TextView mTvCardModel;
     TextView mTvCardSize;
     TextView mTvOrderStatus;
     TextView inputCardSn;
    TextView locIndexName;
    View mBottomButtons;
    TextView prinEmp;
    TextView cardSelfName;
    private MenuItem submit;
    private DetailInputController.DetailInputCallback mCallback;
    private EquipCheckDetail mData;

    @Override
    public void setCallback(DetailInputController.DetailInputCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View contentView) {
        inputCardSn = contentView.findViewById(R.id.input_card_sn);
        mTvCardCode = contentView.findViewById(R.id.input_card_code);
        mTvCardName = contentView.findViewById(R.id.input_card_name);
        mTvCardBrand = contentView.findViewById(R.id.input_card_brand);
        mTvCardSize = contentView.findViewById(R.id.input_card_size);
        mTvCardModel = contentView.findViewById(R.id.input_card_model);
        mTvOrderStatus = contentView.findViewById(R.id.input_order_status);
        mEtInputContent = contentView.findViewById(R.id.input_content);
        mBottomButtons = contentView.findViewById(R.id.layout_check_buttons);
        cardSelfName = contentView.findViewById(R.id.card_self_name);
        prinEmp = contentView.findViewById(R.id.prin_emp);
        locIndexName = contentView.findViewById(R.id.loc_index_name);
        contentView.findViewById(R.id.tv_check_normal).setOnClickListener(this);
        contentView.findViewById(R.id.tv_check_kui).setOnClickListener(this);
        setHasOptionsMenu(true);
        setCustomTitle(getString(R.string.assets_detail));
        mTvCardName.setSelected(true);
        mTvCardCode.setSelected(true);
        //过滤一下特殊字符
        mEtInputContent.setFilters(Objects.extraArrays(mEtInputContent.getFilters(), new ForbiddenEmojiFliter()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_input;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt from scratch on every prepare, so the submit item never accumulates;
        // updateUi() triggers this through invalidateOptionsMenu().
        menu.clear();
        // Submit (item id 1) is offered only for records whose state is not -1; records in state
        // -1 use the bottom buttons instead.
        if (mData!=null&&mData.getCheckState()!=-1){
            submit = menu.add(Menu.NONE, 1, 0, "确定");
            submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submitting keeps the current check state and only marks the record handled and stores
        // the trimmed reason; without a callback the changes stay on mData.
        if (item.getItemId()==1){//点击确定
            mData.setIsHandled(1);
            mData.setPandlReason(mEtInputContent.getText().toString().trim());
            if (mCallback!=null){
                mCallback.clickSubmit(mData);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only tv_check_kui and tv_check_normal are registered with this listener, so the else branch
     * handles tv_check_normal.
     */
    protected void clickCheck(View iv) {
        if (iv.getId() == R.id.tv_check_kui) { // 盘亏
            mData.setCheckState(3);
            mData.setIsHandled(1);
            mData.setCheckStateApp(1);
            mData.setAcctAmount(1);
            mData.setAmount(0);
            // Here profitAmount -1 equals amount 0 minus acctAmount 1.
            mData.setProfitAmount(-1);
        } else { // 正常
            mData.setCheckState(0);
            mData.setIsHandled(1);
            mData.setCheckStateApp(1);
            // acctAmount is left as loaded, so with acctAmount 1 the profitAmount 0 again equals
            // amount 1 minus acctAmount.
            mData.setAmount(1);
            mData.setProfitAmount(0);
        }
        mData.setPandlReason(mEtInputContent.getText().toString().trim());
        if (mCallback!=null){
            mCallback.clickSubmit(mData);
        }
    }

    @Override
    public EquipCheckDetail getData() {
        // A non-empty bundle without an "arg" entry makes getParcelable return null and leaves
        // mData null; a missing or empty bundle yields a blank record instead.
        if (getArguments()!=null&&getArguments().size()>0){
            mData = getArguments().getParcelable("arg");
        }else {
            mData = new EquipCheckDetail();
        }
        return mData;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void update(EquipCheckDetail data) {
        // mData is replaced even by null, but only a non-null record refreshes the views, so they
        // keep the previous values.
        mData = data;
        if (data!=null){
            updateUi();
        }
    }

    private void updateUi() {
        // Name and code fall back to the dictionary values when the record's own are empty; if
        // both are empty a placeholder is shown without the label prefix.
        String name = TextUtils.isEmpty(mData.getEquiName()) ? mData.getEquiDictName() : mData.getEquiName();
        String code = TextUtils.isEmpty(mData.getEquiArchCode()) ? mData.getEquiDictCode() : mData.getEquiArchCode();
        mTvCardCode.setText(TextUtils.isEmpty(code) ? getString(R.string.no_code) : "编码：" + code);
        mTvCardName.setText(TextUtils.isEmpty(name) ? getString(R.string.no_name) : "名称：" + name);
        // These three optional rows are only ever made visible here, never hidden, so an empty
        // value leaves a row at its existing visibility.
        if (!TextUtils.isEmpty(mData.getLocIndexName())) {
            locIndexName.setVisibility(View.VISIBLE);
            locIndexName.setText("区域：" + mData.getLocIndexName());
        }

        if (!TextUtils.isEmpty(mData.getPrinEmp())) {
            prinEmp.setVisibility(View.VISIBLE);
            prinEmp.setText("负责人：" + mData.getPrinEmp());
        }
        if (!TextUtils.isEmpty(mData.getCardSelfname())){
            cardSelfName.setVisibility(View.VISIBLE);
            cardSelfName.setText("别名：" + mData.getCardSelfname());
        }
        inputCardSn.setText(TextUtils.isEmpty(mData.getSelfCardNo()) ? getString(R.string.no_sn) : "SN号：" + mData.getSelfCardNo());
        mTvCardBrand.setText(TextUtils.isEmpty(mData.getEquiBrand()) ? getString(R.string.no_brand) : "品牌：" + mData.getEquiBrand());
        mTvCardSize.setText(TextUtils.isEmpty(mData.getEquiSpec()) ? getString(R.string.no_spec) : "规格：" + mData.getEquiSpec());
        mTvCardModel.setText(TextUtils.isEmpty(mData.getEquiModel()) ? getString(R.string.no_model) : mData.getEquiModel());
        if (mData.getPandlReason() != null) {
            mEtInputContent.setText(mData.getPandlReason());
            // Placing the cursor after the saved reason lets the user continue it rather than type
            // before it.
            mEtInputContent.setSelection(mData.getPandlReason().length());
        }
        int checkState = mData.getCheckState();
        // States outside -1 to 3 match no case and leave the status text unchanged.
        switch (checkState) {
            case -1:
                mTvOrderStatus.setText(R.string.not_check);
                break;
            case 0:
                mTvOrderStatus.setText(R.string.normal);
                break;
            case 1:
                mTvOrderStatus.setText(R.string.panying);
                break;
            case 2:
                mTvOrderStatus.setText(R.string.place_error);
                break;
            case 3:
                mTvOrderStatus.setText(R.string.pankui);
                break;
        }
        if (checkState == -1) { // 判断该条记录是否已盘，如果没有盘点，可以选择盘亏或正常
            mBottomButtons.setVisibility(View.VISIBLE);
            // The normal button is hidden when the parent check's way is 1, leaving only the kui
            // button.
            mBottomButtons.findViewById(R.id.tv_check_normal).setVisibility(shouldShowPingPing() ? View.VISIBLE : View.GONE);
        } else {
            mBottomButtons.setVisibility(View.GONE);
        }
        mActivity.invalidateOptionsMenu();
    }

    /**
     * Loads the parent EquipCheck by the record's checkId through the service on the calling
     * thread. Returns true when the record, activity or parent check is missing, and false only
     * when checkWay is exactly 1.
     */
    private boolean shouldShowPingPing() {
        boolean result = true;
        if (mData == null || mActivity == null)
            return result;
        EquipCheck equipCheck = EquipCheckService.getInstance(mActivity).loadByCheckId(mData.getCheckId());
        if (equipCheck == null)
            return result;
        result = equipCheck.getCheckWay() != 1;
        return result;
    }

    @Override
    public void onClick(View v) {
        clickCheck(v);
    }
}
