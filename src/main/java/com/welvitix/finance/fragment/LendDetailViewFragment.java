/*
 * Shows one lend bill's details, lets an approver agree or reject it, and gathers attachment
 * images. onInitView binds the views and reads the "type_into_detail" argument to decide whether
 * the approval buttons show. setCallback then hands the controller callback to the image adapter
 * and passes it the arguments bundle. The controller pushes results back through refresh,
 * reFreshImage and addImageDatas. Camera and picture-selector results come in through
 * onActivityResult and are appended to the same adapter that shows the controller's images.
 */
package com.welvitix.finance.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.Constants;
import com.welvitix.finance.R;
import com.welvitix.finance.TodoApprovalInfoActivity;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.controller.LendDetailController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.SimpleProcessView;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

public class LendDetailViewFragment extends BaseFragment<LendDetailController.LendDetailViewUi> implements LendDetailController.LendDetailViewUi, DialogInterface.OnClickListener {
    LinearLayout checkingBtnLayout;
    RelativeLayout projLinearLayout;
    TextView mLendSummary;
    TextView mLendMoney;
    TextView mProject;
    TextView mFoundSource;
    TextView tvLendTime,tvReturnTime;
    ImageView ivPhone;
    TextView mManaDept;
    TextView tvDeptName;
    TextView mPHone;
    ScrollGridView scrollGridView;

    private ImagePickerAdapter mAdapterImage;
    SimpleProcessView mSimpleProcessView;

    /**
     * Request code matched in onRequestPermissionsResult; a grant there makes the controller place
     * the phone call.
     */
    private static final int REQ_CODE_CALL_PHONE = 16;

    ScrollView scrollView;

    private LendDetailController.LendDetailCallback mCallback;
    /**
     * Set from the arguments in onInitView: 1 shows the agree/reject bar, and any other value
     * hides it.
     */
    private int mType;
    /**
     * Created in addCollapseView; refresh writes into its TextViews, so the holder must exist and
     * be initialised before the first refresh.
     */
    private LendDetailCollapseHolder mCollapseHolder;

    @Override
    protected void onInitView(View view) {
        scrollView = view.findViewById(R.id.scrollView);
        mLendSummary = view.findViewById(R.id.lendSummary);
        mLendMoney = view.findViewById(R.id.requestMoney);
        mProject = view.findViewById(R.id.project);
        mFoundSource = view.findViewById(R.id.found_source);
        mFoundSource = view.findViewById(R.id.found_source);
        tvDeptName = view.findViewById(R.id.tv_deptName);
        mManaDept = view.findViewById(R.id.manaDept);

        mPHone = view.findViewById(R.id.phone);
        ivPhone = view.findViewById(R.id.iv_phone);

        tvLendTime = view.findViewById(R.id.tv_lend_time);
        tvReturnTime = view.findViewById(R.id.tv_return_time);

        checkingBtnLayout =  view.findViewById(R.id.checkingBtn);
        projLinearLayout =  view.findViewById(R.id.projLine);

        mSimpleProcessView = view.findViewById(R.id.simpleProcess);
        scrollGridView= (ScrollGridView) view.findViewById(R.id.rv_costdetail_gridview);


        view.findViewById(R.id.lend_detail_btn_agree).setOnClickListener(this::agreeBtnOnclick);
        view.findViewById(R.id.lend_detail_btn_reject).setOnClickListener(this::rejectBtnOnclick);


        // getArguments must be non-null here; Bundle.getInt returns 0 for a missing key, which
        // hides the buttons.
        mType = getArguments().getInt("type_into_detail");
        if(mType == 1){
            checkingBtnLayout.setVisibility(View.VISIBLE);
        }else {
            checkingBtnLayout.setVisibility(View.GONE);
        }
        // 创建并设置图片选择器的 Adapter
        mAdapterImage = new ImagePickerAdapter(mActivity, false);
        scrollGridView.setAdapter(mAdapterImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_lend_detail_view;
    }

    @Override
    public void setCallback(LendDetailController.LendDetailCallback callback) {
        this.mCallback = callback;
        // setCallback needs mAdapterImage, so it must follow onInitView; the callback also becomes
        // the adapter's picked-image click listener, and handleBundle gives it the same arguments
        // so it can load the bill.
        if(this.mCallback != null){
            mAdapterImage.setOnPickedImageClickedListener(callback);
            mCallback.handleBundle(getArguments());
        }
    }

    @Override
    protected CollapseViewHolder addCollapseView() {
        // The base class gets the collapsed-toolbar holder from here; refresh fills its account,
        // bill code, state and money fields.
        mCollapseHolder = new LendDetailCollapseHolder();
        return mCollapseHolder;
    }


    @Override
    public void refresh(Lend data) {
        // A null bill is ignored and every view keeps what it showed before.
        if(data == null ) return;
        if(data.getWorkflow() != null){
            String dateTime = data.getWorkflow().getCreate_time();
            // Turns the first space into a line break so the date and time stack; "A B" becomes
            // "A\nB", and a value with no space stays on one line.
            if( dateTime!=null ){
                //换行显示
                dateTime = dateTime.replace(" ","\n");
            }
            mSimpleProcessView.setDatetime(dateTime);
            // Plain string concatenation, so a null user or step name appears as the text "null".
            mSimpleProcessView.setDescript(data.getWorkflow().getUSER_ENTITY_NAME()
                    + "   " + data.getWorkflow().getNAME());
        }else{
            // Nothing in this class sets the view back to visible, so once it is hidden it stays
            // hidden for later refreshes.
            mSimpleProcessView.setVisibility(View.GONE);
        }

        // Set even when there is no workflow; it opens the approval history for bill type
        // "CTRL_LEND" with this bill's id.
        mSimpleProcessView.setOnClickMoreListener(new SimpleProcessView.OnClickMoreListener() {
            @Override
            public void onClickMore(View v) {
                TodoApprovalInfoActivity.launch(mActivity,
                        "CTRL_LEND", data.getBillId());
            }
        });
        //collapse
        mCollapseHolder.mTvAccount.setText(data.getEmpName());
        mCollapseHolder.mTvBillCode.setText(data.getBillCode());
        mCollapseHolder.mTvMoney.setText(StringUtils.parseMoney(data.getLendMoney()));

       // getState must be non-null, since a switch on a null String throws; any value other than
       // "0", "1" or "2" leaves the state label unchanged.
       switch (data.getState() ) {
            case "0":
                mCollapseHolder.mTvState.setText("未提交");
                break;
            case "1":
                mCollapseHolder.mTvState.setText("审核中");
                break;
            case "2":
                mCollapseHolder.mTvState.setText("已审核");
                break;
        }

        mLendSummary.setText(data.getLendSummary());
        // The detail amount gets a "¥" prefix, unlike the collapsed amount above.
        mLendMoney.setText("¥"+StringUtils.floatLeftTwoUp(data.getLendMoney()));
        tvLendTime.setText(data.getApplyDayDate());
        tvReturnTime.setText(data.getReturnDayDate());

        mManaDept.setText(data.getManaDetpName());
        // The ids ride along as view tags next to the shown names.
        mManaDept.setTag(data.getManaDetpId());

        tvDeptName.setText(data.getDeptName());
        tvDeptName.setTag(data.getDeptId());

        // Bill kind 2 shows the matter item and its id; every other kind shows the project.
        if(data.getBillKindId() == 2){
            mProject.setText(data.getMatterItemName());
            mProject.setTag(data.getMatterItemId());
        }else{
            mProject.setText(data.getProjName());
            mProject.setTag(data.getProjId());
        }

        mFoundSource.setText(data.getFundSourceName());
        mPHone.setText(data.getNote());

        // Posted with a 10 ms delay so the scroll to the top happens after the new text has laid
        // out; new Handler() uses the calling thread's looper, so refresh must run on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //重置ScrollView到顶部
                scrollView.scrollTo(0, 0);
            }
        },10);
    }

    @Override
    public void setNoData(boolean isNoData) {

    }

    @Override
    public void showChooseImageType() {
        // Passes the number of images already in the adapter to the selection dialog.
        AlertUtil.showPictureSelectDialog(this, mAdapterImage.getImageCount());
    }

    @Override
    public void reFreshImage(List<DocPrev> data) {
        mAdapterImage.setDocPrevData(data);
    }

    @Override
    public void addImageDatas(List<LocalMedia> selectList) {
        // Guards calls that arrive before onInitView has built the adapter.
        if( mAdapterImage!=null ){
            mAdapterImage.addData(selectList);
        }
    }

    /**
     * The agree dialog forwards only the typed reason and ignores the reason type; mCallback must
     * already be set.
     */
    public void agreeBtnOnclick(View view){
        AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见","同意","同意",
                new AlertUtil.OnInputDialogEnsureClickListener(){
                    @Override
                    public void onEnsureClicked(String reason, int resaonType){
                        mCallback.agree(reason);
                    }
                },null);
    }

    /**
     * Unlike agree, reject passes both the reason text and the reason type to the controller.
     */
    public void rejectBtnOnclick(View view){
        AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见","驳回","驳回",
                new AlertUtil.OnInputDialogEnsureClickListener(){
                    @Override
                    public void onEnsureClicked(String reason, int resaonType){
                        mCallback.reject(reason, resaonType);
                    }
                },null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void showAlert(String msg) {
        new AlertDialog.Builder(mActivity).setTitle("提示")//设置对话框标题
                .setMessage(msg)//设置显示的内容
                .setPositiveButton("确定", null)
                .setCancelable(true)
                .create().show();//在按键响应事件中显示此对话框
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result carries one file path in "result_file" and is wrapped as a one-item
        // list; a result without an intent is skipped.
        if(requestCode == CameraActivity.REQUEST_CODE && data != null ){
            String path = data.getStringExtra("result_file");
            LocalMedia media = new LocalMedia();
            media.setPath(path);

            List<LocalMedia> list = new ArrayList<>();
            list.add(media);
            addImageDatas(list);
        }else{
            // Picture-selector results can hold several items, and all of them are appended.
            if( requestCode == PictureConfig.CHOOSE_REQUEST){
                // 图片、视频、音频选择结果回调
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                addImageDatas(localMedias);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQ_CODE_CALL_PHONE ){
            // Apps that target below API 23 get no real runtime grant result, so the permission is
            // checked directly, and the method stops if it is missing.
            if(PermissionUtils.getTargetSdkVersion(mActivity) < Build.VERSION_CODES.M){
                if(!PermissionUtils.hasSelfPermissions(mActivity, Manifest.permission.CALL_PHONE)){
                    return;
                }
            }

            if(PermissionUtils.verifyPermissions(grantResults)){
                mCallback.telphone();
            }
        }else if( requestCode == 1){

            if(PermissionUtils.getTargetSdkVersion(mActivity) < Build.VERSION_CODES.M){
                if(!PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_RADIO)){
                    return;
                }
            }

            if( !PermissionUtils.verifyPermissions(grantResults) ){
                showToast("权限受限");
            }
        }
    }

    /**
     * Holds the collapsed toolbar's account, bill code, state and money views, which are bound
     * from the layout that setLayout returns.
     */
    class LendDetailCollapseHolder extends CollapseViewHolder{
        TextView mTvAccount;
        TextView mTvBillCode;
        TextView mTvState;
        TextView mTvMoney;
        @Override
        public void init(View view) {
            super.init(view);
            mTvAccount = view.findViewById(R.id.tv_account);
            mTvBillCode = view.findViewById(R.id.tv_billCode);
            mTvState = view.findViewById(R.id.tv_state);
            mTvMoney = view.findViewById(R.id.tv_money);

        }

        @Override
        public int setLayout() {
            return R.layout.oes_toolbar_expsens_detail_edit;
        }

    }

}
