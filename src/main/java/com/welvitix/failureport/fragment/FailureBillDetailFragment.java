/*
 * Shows one failure bill's details and lets the user act on it. View fields are bound once in
 * onInitView, and every click is routed to click. showDetail then fills those views from a
 * FailureBill, the attachment grid and the bottom buttons; it can run again, and each call
 * refreshes the screen. Attachments and the cancel and close actions go through the callback given
 * to setCallback, so setCallback must run before showDetail. click's phone branches read the bill
 * that showDetail stored.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.DetailMultiRecyclerViewAdapter;
import com.welvitix.failureport.adapter.FullyGridLayoutManager;
import com.welvitix.failureport.bean.DetailMultiInfo;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.controller.FailureBillDetailController;
import com.welvitix.failureport.util.EquipUtils;
import com.welvitix.base.framework.utils.PhoneUtils;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.StatusConvert;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.AlertInputDialog;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

/**
 * Acts both as the screen and as the UI interface the controller drives; user actions go back out
 * through mCallback.
 */
public class FailureBillDetailFragment extends BaseFragment<FailureBillDetailController.FailureBillDetailUi>
    implements FailureBillDetailController.FailureBillDetailUi {
  private Drawable ICON_CLOSE;
  private Drawable ICON_CANCEL;
  public Drawable ICON_PLAY;
  public Drawable ICON_STOP;
  /**
   * Set only by setCallback; showDetail, the item listener and the dialogs dereference it without
   * a null check.
   */
  private FailureBillDetailController.FailureBillDetailCallback mCallback;
  private LayoutInflater mInflater;
  private int mFlag;
  /**
   * The last non-null bill given to showDetail; it stays null until then, and the phone branches
   * of click read it.
   */
  private FailureBill mDetail;

  TextView tvEquipSn;

  TextView mTvCurrentStatus;

  TextView tvFailureLevel;

  TextView tvServiceMode;

  LinearLayout llFailureLevel;

  LinearLayout llServiceMode;

  TextView tvSelectHospitalDistrict;

  LinearLayout llSelectHospitalDistrict;

  TextView tvBillCode;

  TextView tvWoCode;

  LinearLayout llBillCode;

  LinearLayout llWoCode;

  TextView tvIsSendRepair;

  TextView mTvStatusTime;

  TextView mTvDepart;

  TextView mTvReportDate;

  TextView mTvReportPerson;

  TextView mTvEquiLocation;

  TextView mTvMobilePhone;

  TextView mTvWorkPhone;

  LinearLayout llMobilePhoneCall;

  LinearLayout llWorkPhoneCall;

  TextView mTvEquipCode;

  TextView mTvEquipName;

  TextView mTvEquipBrand;

  TextView mTvEquipManufacturer;

  TextView mTvEquipModel;
  //故障类型
  TextView tvFaultType;

  TextView mTvEquipSize;

  TextView mTvDesc;

  View vDivider;

  RecyclerView mImages;
  /**
   * Created lazily on the first showDetail, so later calls reuse the same adapter and item
   * listener and only replace its data.
   */
  DetailMultiRecyclerViewAdapter mImageAdapter;

  CardView cardAttaches;

  TextView mBtnRight;

  TextView mBtnLeft;

  LinearLayout bottomButtons;

  private RxPermissions rxPermissions;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ICON_CLOSE = context.getResources().getDrawable(R.drawable.ic_close);
    // Explicit bounds are needed because a Drawable's default bounds are empty, and with empty
    // bounds it draws nothing.
    ICON_CLOSE.setBounds(
        new Rect(
            0, 0, ICON_CLOSE.getMinimumWidth(), ICON_CLOSE.getIntrinsicHeight()));

    ICON_CANCEL = context.getResources().getDrawable(R.drawable.icon_cancel_selector);
    ICON_CANCEL.setBounds(
        new Rect(
            0, 0, ICON_CANCEL.getMinimumWidth(), ICON_CANCEL.getIntrinsicHeight()));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_failure_detail;
  }

  @Override
  public void onInitView(View view) {
    tvEquipSn = (TextView) view.findViewById(R.id.tv_equip_sn);
    mTvCurrentStatus = (TextView) view.findViewById(R.id.tv_current_status);
    tvIsSendRepair = (TextView) view.findViewById(R.id.tv_is_send_repair);
    mTvStatusTime = (TextView) view.findViewById(R.id.tv_status_time);
    mTvDepart = (TextView) view.findViewById(R.id.tv_depart);
    mTvReportDate = (TextView) view.findViewById(R.id.tv_report_date);
    mTvReportPerson = (TextView) view.findViewById(R.id.tv_report_person);
    mTvEquiLocation = (TextView) view.findViewById(R.id.tv_equi_location);
    mTvMobilePhone = (TextView) view.findViewById(R.id.tv_mobile_phone);
    mTvWorkPhone = (TextView) view.findViewById(R.id.tv_work_phone);
    llMobilePhoneCall = (LinearLayout) view.findViewById(R.id.ll_mobile_phone_call);
    llWorkPhoneCall = (LinearLayout) view.findViewById(R.id.ll_work_phone_call);
    mTvEquipCode = (TextView) view.findViewById(R.id.tv_equip_code);
    mTvEquipName = (TextView) view.findViewById(R.id.tv_equip_name);
    mTvEquipBrand = (TextView) view.findViewById(R.id.tv_equip_brand);
    mTvEquipManufacturer = (TextView) view.findViewById(R.id.tv_equip_manufacturer);
    mTvEquipModel = (TextView) view.findViewById(R.id.tv_equip_model);
    tvFaultType = (TextView) view.findViewById(R.id.tv_fault_type);
    mTvEquipSize = (TextView) view.findViewById(R.id.tv_equip_size);
    mTvDesc = (TextView) view.findViewById(R.id.tv_equip_failure_desc);
    tvFailureLevel = (TextView) view.findViewById(R.id.tvFailureLevel);
    tvServiceMode = (TextView) view.findViewById(R.id.tvServiceMode);
    llFailureLevel = (LinearLayout) view.findViewById(R.id.llFailureLevel);
    llServiceMode = (LinearLayout) view.findViewById(R.id.llServiceMode);
    vDivider = view.findViewById(R.id.v_divider);
    mImages = (RecyclerView) view.findViewById(R.id.failure_upload_images);
    cardAttaches = (CardView) view.findViewById(R.id.card_attaches);
    mBtnRight = (TextView) view.findViewById(R.id.btn_right);
    mBtnLeft = (TextView) view.findViewById(R.id.btn_process);
    bottomButtons = (LinearLayout) view.findViewById(R.id.ll_bottom_buttons);
    llSelectHospitalDistrict = (LinearLayout) view.findViewById(R.id.llSelectHospitalDistrict);
    tvSelectHospitalDistrict = (TextView) view.findViewById(R.id.tvSelectHospitalDistrict);
    tvBillCode = (TextView) view.findViewById(R.id.tvBillCode);
    tvWoCode = (TextView) view.findViewById(R.id.tvWoCode);
    llBillCode = (LinearLayout) view.findViewById(R.id.llBillCode);
    llWoCode = (LinearLayout) view.findViewById(R.id.llWoCode);
    // All five clickable views share click, which tells them apart by view id.
    view.findViewById(R.id.ll_current_status).setOnClickListener(this::click);
    view.findViewById(R.id.btn_process).setOnClickListener(this::click);
    view.findViewById(R.id.btn_right).setOnClickListener(this::click);
    view.findViewById(R.id.ll_mobile_phone_call).setOnClickListener(this::click);
    view.findViewById(R.id.ll_work_phone_call).setOnClickListener(this::click);

    rxPermissions = new RxPermissions(getActivity());

    // These are the defaults for older interface versions; showDetail may hide the left button and
    // change the right button's text.
    mBtnLeft.setText("撤销");
    mBtnRight.setText("关单");
    // The failure level, service mode and district rows are made visible only when this flag is
    // set; otherwise they keep their layout visibility.
    if (BaseApplication.sHospitalLZZY) {
      llFailureLevel.setVisibility(View.VISIBLE);
      llServiceMode.setVisibility(View.VISIBLE);
      llSelectHospitalDistrict.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public long getRequestBillId() {
    // Returns 0 when the arguments hold no "bill_id"; getArguments() must be non-null.
    return getArguments().getLong("bill_id", 0);
  }

  @Override
  public void showDetail(FailureBill detail) {
    // A null bill is ignored, so the screen and mDetail keep their previous contents.
    if (detail == null) return;
    mDetail = detail;

    // 接口版本不低于5.1.1时，隐藏左侧按钮，右侧按钮按状态显示关单或撤销
    if (VersionUtils.compareVersion(StringUtils.ifNull(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "0.0"), "5.1.1")
        != -1) {
      mBtnLeft.setVisibility(View.GONE);
      vDivider.setVisibility(View.GONE);
      if (detail.getStatus() == 6) {
        //状态为6时，显示关单
        mBtnRight.setText("关单");
      } else {
        //其他状态，显示撤销
        mBtnRight.setText("撤销");
      }
    }

    mTvCurrentStatus.setText(StatusConvert.convert(detail.getStatus()));
    mTvStatusTime.setText(detail.operateTime);
    mTvDepart.setText(detail.getFindDepartment());
    mTvDesc.setText(StringUtils.ifNull(detail.getFailureDesc(), ""));
    mTvEquipBrand.setText(StringUtils.ifNull(detail.getBrand(), "无"));
    mTvEquipManufacturer.setText(StringUtils.ifNull(detail.getManufacturer(), "无"));
    mTvEquipCode.setText(detail.getEquipCode());
    mTvEquipName.setText(StringUtils.ifNull(detail.getEquipName(), ""));
    // 型号、规格
    mTvEquipModel.setText(EquipUtils.getModelSizeStr(detail.model, detail.size));
    // 故障类型
    tvFaultType.setText(EquipUtils.getFaultType(detail.getEquipId()));
    // This view gets the model alone, while the model view above gets the combined model and size
    // string.
    mTvEquipSize.setText(StringUtils.ifNull(detail.model, ""));
    mTvReportDate.setText(StringUtils.ifNull(detail.getFindTime(), "暂无日期"));
    mTvEquiLocation.setText(StringUtils.ifNull(detail.getEquipLocation(), ""));
    mTvReportPerson.setText(StringUtils.ifNull(detail.getFindPsn(), ""));
    tvBillCode.setText(StringUtils.ifNull(detail.billCode, ""));
    tvWoCode.setText(StringUtils.ifNull(detail.woCode, ""));
    // "1" shows yes, "0" shows no, and any other value, including null, leaves the field blank.
    if ("1".equals(detail.getIsSendRepair())) {
      tvIsSendRepair.setText("是");
    } else if ("0".equals(detail.getIsSendRepair())) {
      tvIsSendRepair.setText("否");
    } else {
      tvIsSendRepair.setText("");
    }

    tvEquipSn.setText(StringUtils.ifNull(detail.getEquipSn(), ""));
    tvFailureLevel.setText(StringUtils.ifNull(detail.getFailureLevelName(), ""));
    tvServiceMode.setText(StringUtils.ifNull(detail.getServiceModeName(), ""));
    tvSelectHospitalDistrict.setText(StringUtils.ifNull(detail.getBranchCodeName(), ""));

    // 联系方式
    String workPhone = detail.getWorkPhone();
    String mobilePhone = detail.getTelephone();
    // A phone row is hidden when its number is null or empty, so only rows with a number can be
    // tapped.
    if (!TextUtils.isEmpty(mobilePhone)) {
      llMobilePhoneCall.setVisibility(View.VISIBLE);
      mTvMobilePhone.setText(mobilePhone);
    } else {
      llMobilePhoneCall.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(workPhone)) {
      llWorkPhoneCall.setVisibility(View.VISIBLE);
      mTvWorkPhone.setText(workPhone);
    } else {
      llWorkPhoneCall.setVisibility(View.GONE);
    }

    if (mImageAdapter == null) {
      mImageAdapter = new DetailMultiRecyclerViewAdapter(mActivity, mCallback);
      mImageAdapter.setItemClickListener(
          new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
              // Type 1 plays a video from the item's path, and type 2 does nothing on tap; any
              // other type previews an image by position, e.g. a type 0 item at position 3 calls
              // showPreviewImage(3).
              int type = mImageAdapter.getItemViewType(position);
              if (type == 1) {
                //视频
                VideoPlayActivity.launch(mActivity, mImageAdapter.getItemPath(position));
              } else if (type != 2) {
                //图片
                mCallback.showPreviewImage(position);
              }
            }
          });

      // Four columns per row; the grid's size is fixed, so item changes do not relayout the
      // RecyclerView.
      FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mActivity, 4);
      mImages.setHasFixedSize(true);
      mImages.setLayoutManager(gridLayoutManager);
      mImages.setAdapter(mImageAdapter);
    }

    List<DetailMultiInfo> list = mCallback.getAllAttaches();
    // When the list is null or empty the card is hidden and setData is skipped, so the adapter
    // keeps whatever items it held before.
    if (list != null && list.size() > 0) {
      cardAttaches.setVisibility(View.VISIBLE);
      mImageAdapter.setData(list);
    } else {
      cardAttaches.setVisibility(View.GONE);
    }

    // Statuses 7 and above hide both buttons. With the newer interface, status 6 shows only the
    // close button and status 3 shows only the cancel button.
    if (detail.getStatus() >= 7) {
      bottomButtons.setVisibility(View.GONE);
    } else {
      bottomButtons.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAudioPrepared(int position) {
    // Relies on showDetail having created the adapter; the position argument is not passed on.
    mImageAdapter.setAudioPrepared();
  }

  @Override
  public void setCallback(FailureBillDetailController.FailureBillDetailCallback callback) {
    this.mCallback = callback;
  }

  @Override
  public void showError(String message) {
    // Prefixing "" turns a null message into the text "null" instead of failing.
    Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Dispatches by view id: the two phone rows, the status row, and otherwise one of the two bottom
   * buttons.
   */
  protected void click(View view){
    int id = view.getId();
    if (id == R.id.ll_mobile_phone_call) {
      // This needs mDetail, which is set once showDetail has run; the phone rows are visible only
      // after that.
      String mobilePhone = mDetail.getTelephone();
      if(!TextUtils.isEmpty(mobilePhone)){
        PhoneUtils.callPhone(getContext(), mobilePhone);
      }
    }else if(id == R.id.ll_work_phone_call){
      String workPhone = mDetail.getWorkPhone();
      if(!TextUtils.isEmpty(workPhone)){
        PhoneUtils.callPhone(getContext(), workPhone);
      }
    } else if (id == R.id.ll_current_status) {
      // 跳转到处理历史页面
      HandleProcessActivity.launch(mActivity, 0L,
          getRequestBillId());
    } else {
      // Only btn_process and btn_right reach this branch. The choice reads the right button's text
      // even when the left button was tapped.
      String btnLeftText = mBtnRight.getText().toString();
      boolean isCancelEvent =
          id == R.id.btn_process || "撤销".equals(btnLeftText);
      boolean isCloseEvent = "关单".equals(btnLeftText);
      if (isCancelEvent) {
        UIHelper.showInputDialog(mActivity,
            "请输入撤销原因：",
            null, (dialog1, which) -> {
              String inputText =
                  dialog1 instanceof AlertInputDialog ?
                      ((AlertInputDialog) dialog1).getInputString() : "";
              // An empty reason shows a toast and skips doCancelBill. A dialog that is not an
              // AlertInputDialog yields "", which takes the same path.
              if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showToast(mActivity, "撤销原因不能为空！");
              } else {
                mCallback.doCancelBill(inputText);
              }

            }, null);

      } else if (isCloseEvent) {
        UIHelper.showDialog(mActivity, null,
            "确认关闭吗？", (dialog1, which) -> {
              // Closing needs no input; the confirm button alone calls doCloseBill.
              mCallback.doCloseBill();
            }, null);
      }
    }

  }

}
