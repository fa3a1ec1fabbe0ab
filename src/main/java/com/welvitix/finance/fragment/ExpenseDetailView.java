/*
 * Shows one expense bill's details in a fragment and sends approval actions back out through a
 * controller callback. The fragment implements ExpenseDetailController.DetailViewUi: it supplies
 * the bill id, entry type, operate type and apply flag from its arguments, and it takes data in
 * through showDetail, setPermissionButtons, showAlert and showUnableCancelProgress. User actions
 * go out through the DetailCallback given to setCallback: agree and reject from the bottom
 * buttons, telphone after the call-permission check, showApprovalDetail from the process view, and
 * image clicks from the picker adapter. onInitView must run before setCallback, and
 * addCollapseView must run before showDetail, because those later methods use the adapter and
 * header holder that the earlier ones create.
 */
package com.welvitix.finance.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.Constants;
import com.welvitix.finance.ExpenseDetailListActivity;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.BudgTypeWithListItemAdapter;
import com.welvitix.finance.adapter.ExpenseDetailLenListAdapter;
import com.welvitix.finance.adapter.ExpenseTypeWithListItemAdapter;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.SimpleProcessView;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.base.framework.utils.PermissionUtils;

public class ExpenseDetailView extends BaseFragment<ExpenseDetailController.DetailViewUi> implements ExpenseDetailController.DetailViewUi {
    /**
     * Receives every user action; it is null until setCallback runs.
     */
    private ExpenseDetailController.DetailCallback mCallback;
    /**
     * Set by showDetail from either the matter item id or the project id, and returned by
     * getProjId.
     */
    private int mProjId;

    ScrollListView mDetailList;
    ScrollListView mDetailBudgList;
    ScrollListView mDetailListLend;
    ImagePickerAdapter mImageAdapter;
    ScrollGridView mImageGridView;
    ExpenseTypeWithListItemAdapter mDetailListAdapter;
    BudgTypeWithListItemAdapter mBudgListAdapter;
    ExpenseDetailLenListAdapter mDetailLendListAdapter;

    TextView reason;
    TextView deptBiz;
    TextView date;
    TextView project;
    TextView payWay;

    TextView expendCostTotal;
    TextView expendBudgTotal;
    TextView expendLendTotal;
    TextView telphone;
    LinearLayout bottomLayout;
    LinearLayout layoutCost;
    LinearLayout layoutBudg;
    LinearLayout layoutLend;
    LinearLayout outLinearLayout;
    ImageView telphoneIcon;
    private ProgressDialog mUnableCancelProgressbar;

    RelativeLayout rateLayout;
    TextView rate;

    RelativeLayout cityLayout;
    TextView city;
    /**
     * Binds all views and creates the adapters that showDetail fills later; setCallback relies on
     * mImageAdapter existing, so it must be called after this method.
     */
    @Override
    protected void onInitView(View view) {
        reason = (TextView) view.findViewById(R.id.tv_expense_reason);
        deptBiz = (TextView) view.findViewById(R.id.tv_expense_dept_biz);
        project = (TextView) view.findViewById(R.id.tv_expense_project);
        payWay = (TextView) view.findViewById(R.id.tv_expense_pay_way);
        date = (TextView) view.findViewById(R.id.tv_expense_date);

        layoutCost = (LinearLayout) view.findViewById(R.id.layout_cost);
        expendCostTotal = (TextView) view.findViewById(R.id.tv_expend_cost);
        mDetailList = (ScrollListView)view.findViewById(R.id.list_expenses);

        layoutBudg = (LinearLayout) view.findViewById(R.id.layout_budg);
        expendBudgTotal = (TextView) view.findViewById(R.id.tv_expend_budg);
        mDetailBudgList = (ScrollListView) view.findViewById(R.id.list_expense_budg);

        layoutLend = (LinearLayout) view.findViewById(R.id.layout_lend);
        expendLendTotal = (TextView) view.findViewById(R.id.tv_expend_lend);
        mDetailListLend = (ScrollListView) view.findViewById(R.id.list_expenses_lend);

        telphone = (TextView) view.findViewById(R.id.tv_telphone);
        telphoneIcon = (ImageView) view.findViewById(R.id.iv_telphone);
        // Clicking the phone icon starts the permission flow in telphone, not a direct call.
        telphoneIcon.setOnClickListener(this::telphone);

        mSimpleProcessView = (SimpleProcessView) view.findViewById(R.id.simpleProcess);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_expensedetail_bottomlayout);
        rateLayout = (RelativeLayout) view.findViewById(R.id.layout_rate);
        rate = (TextView) view.findViewById(R.id.tv_expense_rate);
        cityLayout = view.findViewById(R.id.layout_city);
        city = view.findViewById(R.id.tv_expense_city);
        outLinearLayout = (LinearLayout) view.findViewById(R.id.ll_out_country);
        outHeader = (TextView) view.findViewById(R.id.et_expense_header);
        outCountry = (TextView) view.findViewById(R.id.et_expense_country);
        outPlanPsnNum = (TextView) view.findViewById(R.id.et_expense_plan_psn_num);
        outRealPsnNum = (TextView) view.findViewById(R.id.et_expense_real_psn_num);

        mImageGridView = view.findViewById(R.id.sgv_imgs);

        // Both buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_expense_agree).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_expense_reject).setOnClickListener(this::onClick);

        // This dialog cannot be dismissed by the user; only showUnableCancelProgress(false) hides
        // it.
        mUnableCancelProgressbar = new ProgressDialog(mActivity);
        mUnableCancelProgressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mUnableCancelProgressbar.setCancelable(false);

        mDetailLendListAdapter = new ExpenseDetailLenListAdapter(mActivity);
        mDetailListLend.setAdapter(mDetailLendListAdapter);

        mDetailListAdapter = new ExpenseTypeWithListItemAdapter(view.getContext());
        mDetailList.setAdapter(mDetailListAdapter);

        mBudgListAdapter = new BudgTypeWithListItemAdapter(mActivity, 1);
        mDetailBudgList.setAdapter(mBudgListAdapter);

        // This listener checks for a null callback, because setCallback may not have run yet;
        // showDetail later replaces it.
        mSimpleProcessView.setOnClickMoreListener(new SimpleProcessView.OnClickMoreListener() {
            @Override
            public void onClickMore(View view) {
                if (mCallback != null) {
                    mCallback.showApprovalDetail();
                }
            }
        });

        mImageAdapter = new ImagePickerAdapter(mActivity, false);
        mImageGridView.setAdapter(mImageAdapter);

    }

    TextView outHeader;
    TextView outCountry;
    TextView outPlanPsnNum;
    TextView outRealPsnNum;


    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_expense_detail_view;
    }

    /**
     * The same callback also serves as the picked-image click listener, so it must implement that
     * listener type as well.
     */
    @Override
    public void setCallback(ExpenseDetailController.DetailCallback callback) {
        mCallback = callback;
        mImageAdapter.setOnPickedImageClickedListener(mCallback);
    }

    /**
     * Creates the collapsing header holder and keeps a reference to it, because showDetail writes
     * straight into its text views.
     */
    @Override
    protected CollapseViewHolder addCollapseView() {
        mCollapseHolder = new ExpenseDetailCollapseHolder();
        return mCollapseHolder;
    }

    /**
     * Returns -1 when there are no arguments or the "bill_id" key is absent.
     */
    @Override
    public int getParamBillId() {
        Bundle parameters = getArguments();
        if (parameters != null) {
            return parameters.getInt("bill_id", -1);
        }
        return -1;
    }

    /**
     * Falls back to 3 when there are no arguments or the "type_into_detail" key is absent.
     */
    @Override
    public int getParamTypeIntoDetail() {
        Bundle parameters = getArguments();
        if (parameters != null) {
            return parameters.getInt("type_into_detail", 3);
        }
        return 3;
    }


    private ExpenseDetailCollapseHolder mCollapseHolder;

    /**
     * Holds the collapsing header views: the account, bill code, state and money, plus the
     * over-budget and over-standard flags.
     */
    class ExpenseDetailCollapseHolder extends CollapseViewHolder {
        TextView mTvAccount;
        TextView mTvBillCode;
        TextView mTvState;
        TextView mTvMoney;
        TextView mTvIsOverbudg;
        TextView mTvIsOverproof;

        @Override
        public void init(View view) {
            super.init(view);
            mTvAccount = (TextView) view.findViewById(R.id.tv_account);
            mTvBillCode = (TextView) view.findViewById(R.id.tv_billCode);
            mTvState = (TextView) view.findViewById(R.id.tv_state);
            mTvMoney = (TextView) view.findViewById(R.id.tv_money);
            mTvMoney = (TextView) view.findViewById(R.id.tv_money);
            mTvIsOverbudg = (TextView) view.findViewById(R.id.is_over_budg);
            mTvIsOverproof = (TextView) view.findViewById(R.id.is_over_proof);

            // Both flags open the same dialog, which reads whichever message showDetail stored as
            // that view's tag.
            view.findViewById(R.id.is_over_budg).setOnClickListener(this::overBudgDialog);
            view.findViewById(R.id.is_over_proof).setOnClickListener(this::overBudgDialog);
        }

        @Override
        public int setLayout() {
            return R.layout.oes_toolbar_expsens_detail_view;
        }

        /**
         * The tag is rendered as HTML, so markup in the over-budget or over-standard message is
         * formatted; the button has no listener and only closes the dialog.
         */
        protected void overBudgDialog(View view) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(Html.fromHtml(view.getTag().toString()))
                    .setPositiveButton("我知道了", null)
                    .create()
                    .show();
        }
    }

    /**
     * Always reports operate type 1 to the controller.
     */
    @Override
    public int getParamOperateType() {
        return 1;
    }

    /**
     * Fills every section from one ExpenseDetail; a null detail leaves the screen unchanged.
     * Sections without data are hidden, and payout types 2 and 5 turn on extra rows.
     */
    @Override
    public void showDetail(final ExpenseDetail detail) {
        if (detail == null) {
            return;
        }

        // The rate row appears only for payout type 5; the rate text itself is set near the end of
        // this method whatever the type.
        if (detail.getPayoutTypeId() == 5) {
            rateLayout.setVisibility(View.VISIBLE);
        } else {
            rateLayout.setVisibility(View.GONE);
        }

        // The three amounts are formatted once here and reused in the header and in the section
        // totals.
        String costM = StringUtils.floatLeftTwoUp(detail.getRequestMoney());
        String bugM = StringUtils.floatLeftTwoUp(detail.getPaymentMoney());
        String lendM = StringUtils.floatLeftTwoUp(detail.getLendMoney());

        mCollapseHolder.mTvAccount.setText(detail.getEmpName());
        mCollapseHolder.mTvState.setText(Constants.BillState.convert(detail.getState()).text());
        mCollapseHolder.mTvBillCode.setText(StringUtils.ifNull(detail.getBillCode(), ""));
        // A settle state of 3 gives the paid suffix; every other value gives the pending suffix.
        String state = (detail.getSettleState() == 3) ?  "(已支付)":"(待支付)";
        // For example, request 120.5, payment 100 and settle state 3 become "¥" plus the parsed
        // "120.50" plus "(报销)/¥" plus the parsed "100.00" plus "(已支付)".
        mCollapseHolder.mTvMoney.setText("¥" + StringUtils.parseMoney(costM) + "(报销)/¥" + StringUtils.parseMoney(bugM) + state);


        // The message goes into the view tag only when the flag is nonzero, and overBudgDialog
        // reads it back from there.
        if (detail.getIsOverBudg() != 0) {
            mCollapseHolder.mTvIsOverbudg.setVisibility(View.VISIBLE);
            mCollapseHolder.mTvIsOverbudg.setTag(detail.getOverBudgMsg());
        } else {
            mCollapseHolder.mTvIsOverbudg.setVisibility(View.GONE);
        }

        if (detail.getIsOverproof() != 0) {
            mCollapseHolder.mTvIsOverproof.setVisibility(View.VISIBLE);
            mCollapseHolder.mTvIsOverproof.setTag(detail.getOverproofMsg());
        } else {
            mCollapseHolder.mTvIsOverproof.setVisibility(View.GONE);
        }

        reason.setText(StringUtils.ifNull(detail.getPayReason(), ""));
        deptBiz.setText(detail.getCostDeptName());
        String applyDate = detail.getApplyDate();
        // Keeps only the first 10 characters, so a value such as "yyyy-MM-dd HH:mm:ss" shows just
        // the date part; shorter strings are shown as they are.
        date.setText(applyDate.length() > 10 ? applyDate.substring(0,10):applyDate);
        project.setText(StringUtils.ifNull(detail.getProjName(), ""));
        payWay.setText(StringUtils.ifNull(detail.getPayTypeName(), ""));
        // The phone number and icon are touched only when a number exists; otherwise they keep
        // whatever state the layout gave them.
        if (!TextUtils.isEmpty(detail.getLinkTel())) {
            telphone.setText(detail.getLinkTel());
            telphoneIcon.setVisibility(View.VISIBLE);
        }

        if(detail.getWorkflow() != null) {
            String datetime = detail.getWorkflow().create_time;
            if (datetime != null) {
                // Replacing the space puts the date and the time on separate lines in the process
                // view.
                datetime = datetime.replace(" ", "\n");
            }
            mSimpleProcessView.setDatetime(datetime);
            mSimpleProcessView.setDescript(detail.getWorkflow().user_entity_name + "   " + detail.getWorkflow().name);
        } else {
            mSimpleProcessView.setVisibility(View.GONE);
        }
        // Replaces the listener set in onInitView, so this one calls the callback directly.
        mSimpleProcessView.setOnClickMoreListener(new SimpleProcessView.OnClickMoreListener() {
            @Override
            public void onClickMore(View view) {
                mCallback.showApprovalDetail();
            }
        });

        mDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the adapter's item count.
                if(mDetailListAdapter.getCount() > position) {
                    // Each row is an ExpenseTypeChild; its sub-table name and id, plus the bill id
                    // and the payout type, rate and city captured from this detail, open the item
                    // list screen.
                    ExpenseTypeChild child = (ExpenseTypeChild) mDetailListAdapter.getItem(position);

                    ExpenseDetailItem expenseItem = new ExpenseDetailItem();
                    expenseItem.subTableName = child.subTableName;
                    expenseItem.subTable = child.getTableId();
                    ExpenseDetailListActivity.launch(ExpenseDetailView.this.getActivity(),
                            expenseItem, 1, getParamBillId(),
                            detail.getPayoutTypeId(), detail.getRate(), detail.getCity());
                }
            }
        });

        // A null or empty list hides the whole section, together with its total.
        if (detail.getDetailList() != null && detail.getDetailList().size() > 0) {
            expendCostTotal.setText("¥" + StringUtils.parseMoney(costM));
            mDetailListAdapter.setData(detail.getDetailList());
        } else {
            layoutCost.setVisibility(View.GONE);
        }

        // The budget total is built from the same request amount, costM, as the cost total.
        if (detail.getBudg() != null && !detail.getBudg().isEmpty()) {
            expendBudgTotal.setText("¥" + StringUtils.parseMoney(costM));
            mBudgListAdapter.setData(detail.getBudg());
        } else {
            layoutBudg.setVisibility(View.GONE);
        }

        if (detail.getLendList() != null && detail.getLendList().size() > 0) {
            expendLendTotal.setText("¥" + StringUtils.parseMoney(lendM));
            mDetailLendListAdapter.setData(detail.getLendList());
        } else {
            layoutLend.setVisibility(View.GONE);
        }

        // Bill kind 2 stores the matter item id in place of the project id.
        if (detail.getBillKindId() == 2) {
            mProjId = detail.getMatterItemId();
        } else {
            mProjId = detail.getProjId();
        }

        // Payout type 5 shows the out-of-country block; missing values are shown as empty text.
        if (detail.getPayoutTypeId() == 5) {
            outLinearLayout.setVisibility(View.VISIBLE);
            outHeader.setText(StringUtils.ifNull(detail.getCapt_name(), ""));
            outCountry.setText(StringUtils.ifNull(detail.getDist_country(), ""));
            outPlanPsnNum.setText(StringUtils.ifNull(detail.getPlan_person_num(), ""));
            outRealPsnNum.setText(StringUtils.ifNull(detail.getReal_person_num(), ""));
        } else {
            outLinearLayout.setVisibility(View.GONE);
        }
        // The city row is shown for payout types 2 and 5.
        if (detail.getPayoutTypeId() == 2 || detail.getPayoutTypeId() == 5) {
            cityLayout.setVisibility(View.VISIBLE);
            city.setText(detail.getCityName());
        } else {
            cityLayout.setVisibility(View.GONE);
        }
        rate.setText(String.valueOf(detail.getRate()));
        mImageAdapter.setDocPrevData(detail.getDocPrev());
    }

    @Override
    public int getProjId() { return mProjId; }

    /**
     * Only a value of 1 shows the agree and reject bar; any other value hides it.
     */
    @Override
    public void setPermissionButtons(int value) {
        if (value == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlert(String message) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Returns true only when the arguments exist and "bill_is_apply" is true; a missing key counts
     * as false.
     */
    @Override
    public Boolean getIsApply() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("bill_is_apply")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The message is updated before each show, so one dialog instance can serve different
     * operations.
     */
    @Override
    public void showUnableCancelProgress(boolean isShow, String msg) {
        if (isShow) {
            mUnableCancelProgressbar.setMessage(msg);
            mUnableCancelProgressbar.show();
        } else {
            mUnableCancelProgressbar.dismiss();
        }
    }

    /**
     * Request code that onRequestPermissionsResult uses to recognise the call-permission reply.
     */
    private static final int REQ_CODE_CALL_PHONE =  16;
    static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE; //电话

    /**
     * With the permission already granted it calls the callback at once; otherwise it shows a
     * rationale dialog or asks directly, and the call then happens in onRequestPermissionsResult.
     */
    protected void telphone(View view) {
        if (PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_CALL_PHONE)) {
            mCallback.telphone();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity, PERMISSION_CALL_PHONE)) {
                AlertUtil.showRationaleDialog(mActivity,
                        "程序需要拨打电话权限，才可以进行操作",
                        new String[]{PERMISSION_CALL_PHONE}, REQ_CODE_CALL_PHONE);
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{PERMISSION_CALL_PHONE}, REQ_CODE_CALL_PHONE);
            }
        }
    }

    /**
     * Handles two request codes: 16 places the call once the grant results pass verifyPermissions,
     * and 1 checks the permission from Constants and shows a toast when it is refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_CALL_PHONE) {
            // On target SDK below 23 the grant results are not used; only the actual permission
            // state decides, and without it nothing happens.
            if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_CALL_PHONE)) {
                return;
            }else if(PermissionUtils.verifyPermissions(grantResults)){
                //允许
                mCallback.telphone();
            }
        } else  if (requestCode == 1) {
            // Same target SDK check as above, applied to the permission from Constants.
            if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_RADIO)) {
                return;
            }else if(!PermissionUtils.verifyPermissions(grantResults)){
                showToast("权限受限");
            }
        }
    }

    /**
     * Each button opens an input dialog. Agree passes the entered text to mCallback.agree, and
     * reject also passes the chosen rejectPosition to mCallback.reject.
     */
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_expense_agree) {
            AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见",
                    "同意", "同意", new AlertUtil.OnInputDialogEnsureClickListener() {
                        @Override
                        public void onEnsureClicked(String result,int rejectPosition) {
                            mCallback.agree(result);
                        }
                    }, null);
        } else if (id == R.id.tv_expense_reject) {
            AlertUtil.showAudioInputDialogTwoButtonReject(mActivity, "审批意见",
                    "否决", "驳回", new AlertUtil.OnInputDialogEnsureClickListener() {
                        @Override
                        public void onEnsureClicked(String result,int rejectPosition) {
                            mCallback.reject(result, rejectPosition);
                        }
                    }, null);
        }
    }

    /**
     * Shows the latest workflow step; showDetail hides it when the bill has no workflow.
     */
    SimpleProcessView mSimpleProcessView;
}
