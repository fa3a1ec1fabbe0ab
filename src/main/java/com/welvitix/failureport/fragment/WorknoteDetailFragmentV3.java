/*
 * Shows one worknote's detail and lets the user edit its work result, acting as the view that
 * WorknoteDetailController drives: the controller pushes a WorknoteDetail through showDetail and
 * receives user actions through mCallback. The screen is split into inner Section blocks for the
 * equipment, the reported failure, the editable work form and a contact timer. onInitView creates
 * the blocks once and finds their views; showDetail then binds each new detail into them.
 * Selection screens, the camera and the gallery return through onActivityResult, which routes each
 * result by request code into the form or the controller. Fragment arguments supply woHId, role,
 * bean, freezeState and notShowCloseWo, and setCallback must run before any detail is bound or any
 * view is tapped.
 */
package com.welvitix.failureport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.AddAssisActivity;
import com.welvitix.failureport.AddSupplierActivity;
import com.welvitix.failureport.CommonSelectionActivity;
import com.welvitix.failureport.EquipRepairHisActivtiy;
import com.welvitix.failureport.FailureBillDetailActivity;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.PartsListActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SubProcessActivity;
import com.welvitix.failureport.WorkStepActivity;
import com.welvitix.failureport.adapter.AssistPersonAdapter;
import com.welvitix.failureport.adapter.DetailImageRecyclerViewAdapter;
import com.welvitix.failureport.adapter.FullyGridLayoutManager;
import com.welvitix.failureport.adapter.ImagePickerAdapter;
import com.welvitix.failureport.adapter.VideoAdapter;
import com.welvitix.failureport.adapter.WorknoteFQATagAdapter;
import com.welvitix.failureport.bean.CommonSelectionParam;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.WorknoteDetailController;
import com.welvitix.failureport.mvp.fqaadd.FQATagAddActivity;
import com.welvitix.failureport.mvp.fqasearch.FQATagSearchActivity;
import com.welvitix.failureport.util.EquipUtils;
import com.welvitix.failureport.util.MenuParseUtils;
import com.welvitix.failureport.util.PopWindowUtils;
import com.welvitix.failureport.util.StatusConvert;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.util.UserDutyUtil;
import com.welvitix.failureport.view.InputNumberLimitWatcher;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvitix.module.camera.CameraActivity;

/**
 * @Package com.welvitix.failureport.fragment
 * @Description:报修单详情
 */

public class WorknoteDetailFragmentV3 extends BaseLazyFragment<WorknoteDetailController.WorknoteDetailUi>
    implements WorknoteDetailController.WorknoteDetailUi {


  /**
   * Request codes for the tag add, tag search, failure-type and confirm-user screens; they differ
   * from each other and from the literal codes 1 and 2 used for the assist and supplier screens,
   * so onActivityResult can tell every result apart.
   */
  public final static int REQUEST_CODE_ADD_TAG = 1133;
  public final static int REQUEST_CODE_SELECT_TAG = 1134;
  public final static int REQUEST_CODE_FAILURE_TYPE = 1135;
  public final static int REQUEST_CODE_CONFIRM_USER = 1136;
  
  /**
   * Set by setCallback; most click handlers and bind steps dereference it without a check, so it
   * must be set before showDetail or any user interaction.
   */
  private WorknoteDetailController.WorknoteDetailCallback mCallback;
  /**
   * Read-only equipment header filled from the detail; its root id is 0, so setVisiblity has no
   * effect on it.
   */
  class DeviceDetail extends Section{
    @Override
    protected void onInitViews(View view){
      mTvCurrentStatus = view.findViewById(R.id.tv_current_status);
      mTvOperateTime = view.findViewById(R.id.tv_operate_time);
      mTvEquipCode = view.findViewById(R.id.tv_equip_code);
      mTvEquipName = view.findViewById(R.id.tv_equip_name);
      mTvEquipModel = view.findViewById(R.id.tv_equip_model);
      tvFaultType = view.findViewById(R.id.tv_fault_type);
      layoutCardCode = view.findViewById(R.id.layout_card_code);
      mTvEquipCardCode = view.findViewById(R.id.tv_equip_card_code);
      mTvEquipSize = view.findViewById(R.id.tv_equip_size);
      tvEquipBrand = view.findViewById(R.id.tvEquipBrand);
      tvEquipManufacturer = view.findViewById(R.id.tvEquipManufacturer);
      llEquipSn = view.findViewById(R.id.llEquipSn);
      tvEquipSn = view.findViewById(R.id.tvEquipSn);

      // Tapping the process row asks the controller to show the process view.
      view.findViewById(R.id.ll_processlayout).setOnClickListener(v -> click());
      // The serial-number row is made visible only when the sHospitalLZZY flag is set; otherwise
      // it keeps the visibility the layout gives it.
      if (BaseApplication.sHospitalLZZY){
        llEquipSn.setVisibility(View.VISIBLE);
      }

    }

    protected void click(){
      mCallback.toShowProcess();
    }

    /**
     * Returns 0, so initViews finds no root and setVisiblity leaves this block alone.
     */
    @Override
    int findSectionRootView() {
      return 0;
    }

    LinearLayout llEquipSn;
    TextView tvEquipSn;
    TextView mTvCurrentStatus;
    TextView mTvOperateTime;
    TextView mTvEquipCode;
    TextView mTvEquipName;
    TextView mTvEquipModel;
    TextView tvFaultType;
    TextView mTvEquipCardCode;
    TextView mTvEquipSize;
    View layoutCardCode;
    TextView tvEquipBrand;
    TextView tvEquipManufacturer;


    /**
     * Called from showDetail for each new detail. Missing text falls back through
     * StringUtils.ifNull, mostly to the placeholder "无"; the model text combines model and size
     * through EquipUtils, and the fault type is derived from equipId instead of being read from
     * the detail.
     */
    void bindDataToViews(WorknoteDetail worknote){
      mTvCurrentStatus.setText("当前状态："+StatusConvert.convert(worknote.status));
      mTvOperateTime.setText(StringUtils.ifNull(worknote.operateTime,""));
      mTvEquipCode.setText(StringUtils.ifNull(worknote.equipCode,"无"));
      mTvEquipName.setText(StringUtils.ifNull(worknote.equipName,"无"));

      mTvEquipModel.setText(EquipUtils.getModelSizeStr(worknote.model,worknote.size));
      tvFaultType.setText(EquipUtils.getFaultType(worknote.equipId));
      mTvEquipSize.setText(StringUtils.ifNull(worknote.model,"无"));

      tvEquipBrand.setText(StringUtils.ifNull(worknote.brand,"无"));
      tvEquipManufacturer.setText(StringUtils.ifNull(worknote.manufacturer,"无"));

      tvEquipSn.setText(StringUtils.ifNull(worknote.equipSn,"无"));

      // A null archive number hides the card row; any non-null value shows the row and sets the
      // text as a marquee.
      if(worknote.equiArchNo == null){
        layoutCardCode.setVisibility(View.GONE);
      }else{
        layoutCardCode.setVisibility(View.VISIBLE);
        UIHelper.buildMarquee(mTvEquipCardCode,StringUtils.ifNull(worknote.equiArchNo,"无"));
      }

    }
  }
  
  /**
   * Reported-failure block: department, report time and person, location, phone numbers,
   * description, image and video grids and an audio clip, plus dialling behind a CALL_PHONE
   * permission check.
   */
  class FailureDetail extends Section {
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    /**
     * Request code used for the CALL_PHONE request, both when asked directly in phoneClick and
     * from the rationale dialog.
     */
    private static final int REQ_CODE_CALL_PHONE = 16;
    LinearLayout llFailureInfo;
    LinearLayout llWoCode;
    TextView mTvDepart;
    TextView tvWoCode;
    TextView mTvReportDate;
    TextView tvIsSendRepair;
    TextView mTvReportPerson;
    TextView mTvEquiLocation;
    TextView mTvPhone;
    TextView mTvDesc;
    RecyclerView mImages;
    RecyclerView mVideos;
    ImageView mIvPlay;
    ImageView phoneImage;
    LinearLayout llFailureLevel;//故障等级
    LinearLayout llServiceMode;//服务模式
    LinearLayout llSelectHospitalDistrict;//选择院区
    TextView tvFailureLevel;//故障等级
    TextView tvSelectHospitalDistrict;//选择院区
    TextView tvServiceMode;//服务模式
    
    DetailImageRecyclerViewAdapter mImageAdapter;
    VideoAdapter mVideoAdapter;
    RelativeLayout rlRoot;
    private Map<Integer,String> mMapDistrict = new HashMap<>();
    {
      mMapDistrict.put(101,"总院");
      mMapDistrict.put(102,"东院");
      mMapDistrict.put(103,"其它");
    }
    /**
     * Icons built once per block in the constructor, each with bounds of its minimum width by its
     * intrinsic height.
     */
    final Drawable ICON_PLAY;
    final Drawable ICON_STOP;

    /**
     * Constructed from onInitView while the fragment is attached; getActivity() would be null
     * before attachment and the resource lookup would throw.
     */
    public FailureDetail(){
      ICON_PLAY = WorknoteDetailFragmentV3.this.getActivity()
              .getResources().getDrawable(R.drawable.ic_play);
      ICON_PLAY.setBounds(new Rect(0, 0,
              ICON_PLAY.getMinimumWidth(),
              ICON_PLAY.getIntrinsicHeight()));
      ICON_STOP = WorknoteDetailFragmentV3.this.getActivity()
              .getResources().getDrawable(R.drawable.ic_media_pause);
      ICON_STOP.setBounds(new Rect(0, 0,
              ICON_STOP.getMinimumWidth(),
              ICON_STOP.getIntrinsicHeight()));
    }


    @Override
    protected void onInitViews(View view)  {
      llFailureInfo = view.findViewById(R.id.llFailureInfo);
      mTvDepart = view.findViewById(R.id.tv_depart);
      tvWoCode = view.findViewById(R.id.tvWoCode);
      llWoCode = view.findViewById(R.id.llWoCode);
      mTvReportDate = view.findViewById(R.id.tv_report_date);
      tvIsSendRepair = view.findViewById(R.id.tv_is_send_repair);
      mTvReportPerson = view.findViewById(R.id.tv_report_person);
      mTvEquiLocation = view.findViewById(R.id.tv_equi_location);
      mTvPhone = view.findViewById(R.id.tv_phone);
      mTvDesc = view.findViewById(R.id.tv_equip_failure_desc);
      mImages = view.findViewById(R.id.failure_upload_images);
      mVideos = view.findViewById(R.id.failure_upload_videos);
      mIvPlay = view.findViewById(R.id.view_play);
      phoneImage=view.findViewById(R.id.iv_telephone);
      rlRoot=view.findViewById(R.id.rl_root);
      tvFailureLevel = view.findViewById(R.id.tvFailureLevel);
      tvSelectHospitalDistrict = view.findViewById(R.id.tvSelectHospitalDistrict);
      tvServiceMode = view.findViewById(R.id.tvServiceMode);
      llFailureLevel = view.findViewById(R.id.llFailureLevel);
      llServiceMode = view.findViewById(R.id.llServiceMode);
      llSelectHospitalDistrict = view.findViewById(R.id.llSelectHospitalDistrict);
      view.findViewById(R.id.iv_telephone).setOnClickListener(this::phoneClick);
      // Failure level, service mode and district rows are made visible only under the
      // sHospitalLZZY flag.
      if (BaseApplication.sHospitalLZZY){
        llFailureLevel.setVisibility(View.VISIBLE);
        llServiceMode.setVisibility(View.VISIBLE);
        llSelectHospitalDistrict.setVisibility(View.VISIBLE);
      }
    }
    /**
     * Holds the detail last bound so phoneClick can read its two numbers.
     */
    private WorknoteDetail mWorknoteDetail;
    /**
     * Runs for every new detail. Click listeners are reattached so they capture the current
     * worknote, while the image and video adapters are built once and only receive new data on
     * later calls.
     */
    @Override
    void bindDataToViews(WorknoteDetail worknote) {
      llFailureInfo.setOnClickListener(view -> {
        //跳转报障详情
        FailureBillDetailActivity.launch(getActivity(),worknote.failureBillId);
      });
      mWorknoteDetail = worknote;
      mTvDepart.setText(StringUtils.ifNull(worknote.findDepartment, "无"));
      // On platformType 1 the woCode row is hidden unless woCode has text; other platforms leave
      // the row as the layout sets it.
      if(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1){
        llWoCode.setVisibility(View.GONE);
        if(!com.welvitix.base.framework.utils.StringUtils.isNullOrEmpty(worknote.woCode)){
          llWoCode.setVisibility(View.VISIBLE);
          tvWoCode.setText(worknote.woCode);
        }
      }

      mTvReportDate.setText(StringUtils.ifNull(worknote.findTime, "无"));
      // isSendRepair "1" shows yes, "0" shows no, and any other value, null included, leaves the
      // field blank.
      if ("1".equals(worknote.isSendRepair)) {
        tvIsSendRepair.setText("是");
      }else if("0".equals(worknote.isSendRepair)){
        tvIsSendRepair.setText("否");
      }else {
        tvIsSendRepair.setText("");
      }
      mTvEquiLocation.setText(StringUtils.ifNull(worknote.equipLocation, "无"));
      mTvReportPerson.setText(StringUtils.ifNull(worknote.findPsn, "无"));

      tvFailureLevel.setText(StringUtils.ifNull(worknote.failureLevelName,""));
      tvSelectHospitalDistrict.setText(StringUtils.ifNull(worknote.branchCodeName,""));
      tvServiceMode.setText(StringUtils.ifNull(worknote.serviceModeName,""));

      SpannableString spannableString = getSpannableString(worknote.failureDesc);
      mTvDesc.setText(spannableString);

      // Joins the two numbers with a slash only when both are present: workPhone 1234 and
      // telephone 5678 give 1234/5678, while only one of them gives that number alone.
      String telephone = "";


      String workPhone = worknote.workPhone;
      if (!TextUtils.isEmpty(workPhone)) {
        telephone += workPhone;
      }

      if (!TextUtils.isEmpty(workPhone) && !TextUtils.isEmpty(worknote.telephone)) {
        telephone += "/";
      }

      if (!TextUtils.isEmpty(worknote.telephone)) {
        telephone += worknote.telephone;
      }

      mTvPhone.setText(StringUtils.ifNull(telephone, "无"));
      // The dial icon depends on telephone alone, so a detail with only workPhone shows the number
      // but no icon.
      phoneImage.setVisibility(StringUtils.isEmpty(worknote.telephone)?View.GONE:View.VISIBLE);
      // The four-column image grid is set up once; the null check also keeps a rebind from adding
      // a second scroll listener.
      if(mImageAdapter == null){
        mImageAdapter = new DetailImageRecyclerViewAdapter(getActivity());
        mImageAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
          @Override
          public void onItemClickListener(View view, int position) {
            mCallback.showPreviewImage(position);
          }
        });
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4);
        mImages.setHasFixedSize(true);
        mImages.setLayoutManager(manager);
        mImages.setAdapter(mImageAdapter);
        // Glide loading pauses while the image grid scrolls and resumes when the scroll state
        // returns to idle.
        mImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
              Glide.with(getContext()).resumeRequests();
            }else{
              Glide.with(getContext()).pauseRequests();
            }

          }
        });
      }
      mImageAdapter.setData(worknote.getPictures());

      if (mVideoAdapter == null) {
        mVideoAdapter = new VideoAdapter(mActivity);
        mVideoAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
          @Override
          public void onItemClickListener(View view, int position) {
            VideoPlayActivity.launch(mActivity, mVideoAdapter.getItem(position));
          }
        });
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 4);
        mVideos.setHasFixedSize(true);
        mVideos.setLayoutManager(manager);
        mVideos.setAdapter(mVideoAdapter);
      }
      mVideoAdapter.setData(worknote.getFailureVideo());
      // Audio setup runs only when failureAud has text. The play button starts disabled and
      // onAudioPrepared enables it once the controller's player reports the clip ready.
      if (!TextUtils.isEmpty(worknote.failureAud)) {
        mIvPlay.setVisibility(View.VISIBLE);
        mIvPlay.setEnabled(false);
        mIvPlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mCallback.playAudio(mIvPlay,  R.drawable.ic_audio_normal, R.drawable.ic_audio_playing);
          }
        });
        String url;
        // platformType 1 builds the file URL from failureAud alone; other platforms also pass the
        // file server port from FailureportApplication.
        if(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1){
          url = ServerConfig.getInstance().getFullLoadFileUrl(worknote.failureAud);
        }else{
          url = ServerConfig.getInstance().getFullLoadFileUrlErp(FailureportApplication.getInstance().getFileServerPort(),worknote.failureAud);
        }

        if(mCallback != null){
          mCallback.initMediaPlayer(url, mIvPlay, R.drawable.ic_audio_normal, R.drawable.ic_audio_playing);
        }
      }
  }

    /**
     * With CALL_PHONE granted, a popup offers the bound detail's work and telephone numbers and
     * hands the chosen one to the controller to dial. Without it, a rationale dialog is shown when
     * the system reports a previous refusal, otherwise the permission is requested at once.
     */
    public void phoneClick(View view) {
      if (PermissionUtils.hasSelfPermissions(getActivity(), PERMISSION_CALL_PHONE)) {//判断是否已经赋予权限
        //有权限，直接拨打电话
        PopWindowUtils.showPopWindowPhoneCall(rlRoot, getContext(), mWorknoteDetail
            .workPhone, mWorknoteDetail.telephone,s->mCallback.telephone(s));
      } else {
        //如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
        if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), PERMISSION_CALL_PHONE)) {
          showRationaleDialog("程序需要拨打电话权限，才可以进行操作", new String[]{PERMISSION_CALL_PHONE}, REQ_CODE_CALL_PHONE);
        } else {
          //申请授权。
          ActivityCompat.requestPermissions(getActivity(), new String[]{PERMISSION_CALL_PHONE}, REQ_CODE_CALL_PHONE);
        }
      }
    }
  
    /**
     * Non-cancelable dialog: the allow button repeats the permission request with the given code,
     * the deny button only closes it.
     */
    private void showRationaleDialog(String rationale, final String[] permissions, final int requestCode) {
      new androidx.appcompat.app.AlertDialog.Builder(getActivity())
          .setPositiveButton("允许",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                }
              })
          .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          })
          .setCancelable(false)
          .setMessage(rationale).show();
    }
    
  
  
    /**
     * Prefixes the description with a fixed label and colours indices 0 to 9 black, which with the
     * label's eight inner spaces covers the label up to its second character; the two trailing
     * spaces and the text keep the view's colour. A null description becomes "无".
     */
    private SpannableString getSpannableString(String content) {
      content = "描        述  " + StringUtils.ifNull(content, "无");
      SpannableString ss = new SpannableString(content);
      ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 10, Spannable
          .SPAN_EXCLUSIVE_INCLUSIVE);
      return ss;
    }
  
    /**
     * Returns 0, so this block has no root and setVisiblity does nothing for it.
     */
    @Override
    int findSectionRootView() {
      return 0;
    }
  }

  /**
   * Editable work result of the worknote. Each field has an edit view and a read-only display
   * view, and onPopulate shows one set or the other from role and status; onClickSaveForm collects
   * the edit views and hands them to the controller.
   */
  class WorknoteForm extends Section implements WorknoteFQATagAdapter.OnItemClickListener {

    /**
     * Views shown only in edit mode, role 1 at status 5; mDisplayViews holds their read-only
     * counterparts and onPopulate toggles the two lists as a pair.
     */
    List<View> mEditViews;
    List<View> mDisplayViews;
    LinearLayout llFQATag;
    TextView tvFQASearch;
    RecyclerView rvFlexFQATag;
    EditText mReasonView;
    TextView mTvIsResolved;
    TextView mTvResolution;
    TextView mTvReasonView;
    SwitchCompat mResolvedView;
    EditText mResolutionYesView;
    EditText mResolutionNoView;

    TextView mTvOutVen;
    EditText mMoney,etSaveCosts;
    TextView mTvMoney,tvSaveCosts;
    EditText mOutVen;
    SwitchCompat mScOutVen;
    TextView mTvIsOut;
    RelativeLayout rlRoot;
    private WorknoteDetail mWorknoteDetail;
    private int mRole;
    private int currentStatus;
    private long wohId;
    /**
     * Raised by bindDataToViews so the following onPopulate(false) refreshes; a true argument
     * refreshes regardless of it.
     */
    private boolean mIsStatusChanged;
    RecyclerView mRVAssistList;
    AssistPersonAdapter mAdapterAssist;
    /**
     * Vendor id and code sent with the save; filled from the detail in onPopulate and replaced by
     * updataSupplier after a supplier pick.
     */
    public int venId;
    public String venCode;

    View layoutWorknoteImages;
    ScrollGridView mSGVWorknoteImages;
    View layoutConfirmImages;
    ScrollGridView mSGVConfirmImages;
    ImagePickerAdapter mAdapterWorknoteImage;
    ImagePickerAdapter mAdapterConfirmImage;
    View layoutConfirmUser;
    /**
     * Code of the chosen failure type: starts from the detail's repairType and is replaced by
     * handFailureType; empty or "T" counts as not chosen when saving.
     */
    String failureTypeCode = "";
    LinearLayout llFailureType;
    EditText etFailureType;
    TextView tvFailureType;

    ImageView ivDeleteTag;
    WorknoteFQATagAdapter mWorknoteFQATagAdapter;
    FlexboxLayoutManager layoutManager;
    EditText etConfirmUser;
    TextView tvConfirmUser;

    @Override
    protected void onInitViews(View view) {
      llFQATag = view.findViewById(R.id.llFQATag);
      tvFQASearch = view.findViewById(R.id.tvFQASearch);
      llFailureType = view.findViewById(R.id.ll_failure_type);
      tvFailureType = view.findViewById(R.id.tv_failure_type);
      etFailureType = view.findViewById(R.id.et_failure_type);
      rvFlexFQATag = view.findViewById(R.id.rvFlexFQATag);
      ivDeleteTag = view.findViewById(R.id.ivDeleteTag);
      mReasonView = view.findViewById(R.id.et_reason);
      mTvReasonView = view.findViewById(R.id.tv_reason);
      mResolvedView = view.findViewById(R.id.sc_resolved);
      mResolutionYesView = view.findViewById(R.id.et_resolution_yes);
      mResolutionNoView = view.findViewById(R.id.et_resolution_no);
      mTvResolution = view.findViewById(R.id.tv_resolution);
      mTvIsResolved = view.findViewById(R.id.tv_is_resolved);
      mMoney = view.findViewById(R.id.et_money);
      etSaveCosts = view.findViewById(R.id.etSaveCosts);
      tvSaveCosts = view.findViewById(R.id.tvSaveCosts);
      mTvMoney = view.findViewById(R.id.tv_money);
      mOutVen = view.findViewById(R.id.et_out_ven);
      mTvOutVen = view.findViewById(R.id.tv_out_ven);
      mScOutVen = view.findViewById(R.id.sc_is_out);
      mTvIsOut = view.findViewById(R.id.tv_is_out);
      rlRoot=view.findViewById(R.id.rl_root);
      mRVAssistList = view.findViewById(R.id.rv_assist_person);
      etConfirmUser = view.findViewById(R.id.et_confirm_user);
      tvConfirmUser = view.findViewById(R.id.tv_confirm_user);
      layoutConfirmUser = view.findViewById(R.id.ll_confirm_user);
      layoutWorknoteImages = view.findViewById(R.id.ll_worknote_images);
      mSGVWorknoteImages = view.findViewById(R.id.rv_worknote_imgs);
      layoutConfirmImages = view.findViewById(R.id.ll_confirm_images);
      mSGVConfirmImages = view.findViewById(R.id.rv_confirm_imgs);

      // Both lists hold views looked up by id, so their order does not matter; the confirm-user
      // pair joins them so it follows the same edit and display switch.
      mEditViews = new ArrayList<>();
      mEditViews.add(view.findViewById(R.id.et_reason));
      mEditViews.add(view.findViewById(R.id.et_failure_type));
      mEditViews.add(view.findViewById(R.id.et_resolution_no));
      mEditViews.add(view.findViewById(R.id.et_resolution_yes));
      mEditViews.add(view.findViewById(R.id.sc_resolved));
      mEditViews.add(view.findViewById(R.id.et_money));
      mEditViews.add(view.findViewById(R.id.etSaveCosts));
      mEditViews.add(view.findViewById(R.id.btn_save_detail));
      mEditViews.add(view.findViewById(R.id.sc_is_out));
      mEditViews.add(view.findViewById(R.id.et_out_ven));
      mEditViews.add(etConfirmUser);

      mDisplayViews = new ArrayList<>();
      mDisplayViews.add(view.findViewById(R.id.tv_reason));
      mDisplayViews.add(view.findViewById(R.id.tv_failure_type));
      mDisplayViews.add(view.findViewById(R.id.tv_resolution));
      mDisplayViews.add(view.findViewById(R.id.tv_is_resolved));
      mDisplayViews.add(view.findViewById(R.id.tv_money));
      mDisplayViews.add(view.findViewById(R.id.tvSaveCosts));
      mDisplayViews.add(view.findViewById(R.id.tv_is_out));
      mDisplayViews.add(view.findViewById(R.id.tv_out_ven));
      mDisplayViews.add(tvConfirmUser);

      // The three multi-line inputs keep the scrolling parent from taking over their touches; see
      // onTouch.
      view.findViewById(R.id.et_reason).setOnTouchListener(this::onTouch);
      view.findViewById(R.id.et_resolution_yes).setOnTouchListener(this::onTouch);
      view.findViewById(R.id.et_resolution_no).setOnTouchListener(this::onTouch);
      view.findViewById(R.id.ll_subflow).setOnClickListener(this::onSubFlowClick);
      view.findViewById(R.id.ll_work_step).setOnClickListener(this::onClickWorkStep);
      view.findViewById(R.id.ll_parts).setOnClickListener(this::onPartsClick);
      view.findViewById(R.id.et_out_ven).setOnClickListener(this::onClick);
      view.findViewById(R.id.et_failure_type).setOnClickListener(this::onSelectFailureType);
      etConfirmUser.setOnClickListener(this::onSelectConfirmUser);
      view.findViewById(R.id.btn_save_detail).setOnClickListener(this::onClickSaveForm);
      // Both switches share checkedChanged, which tells them apart by view id.
      mScOutVen.setOnCheckedChangeListener(this::checkedChanged);
      mResolvedView.setOnCheckedChangeListener(this::checkedChanged);

      mWorknoteFQATagAdapter = new WorknoteFQATagAdapter(this);
      layoutManager = new FlexboxLayoutManager(mActivity);
      layoutManager.setFlexDirection(FlexDirection.ROW);
      rvFlexFQATag.setAdapter(mWorknoteFQATagAdapter);
      rvFlexFQATag.setLayoutManager(layoutManager);
      mAdapterWorknoteImage = new ImagePickerAdapter(getActivity());
      mAdapterWorknoteImage.setDocPrevData(null);
      mAdapterWorknoteImage.setIsDelVisible(true);
      mSGVWorknoteImages.setAdapter(mAdapterWorknoteImage);

      mAdapterConfirmImage = new ImagePickerAdapter(getActivity());
      mAdapterConfirmImage.setDocPrevData(null);
      mAdapterConfirmImage.setIsDelVisible(true);
      mSGVConfirmImages.setAdapter(mAdapterConfirmImage);
      mAdapterConfirmImage.setOnPickedImageClickedListener(new ImagePickerAdapter.OnPickedImageClickedListener() {
        @Override
        public void onNormalImageClicked(int index, List<LocalMedia> medias) {
          mCallback.onNormalImageClicked(index, medias);
        }

        @Override
        public void onAddImageClicked() {
          // Marks the next camera or gallery result for the confirm grid; onActivityResult reads
          // and resets this flag. The pick limit is what remains of nine, so with three images
          // present up to six more can be chosen.
          mPickingConfirmImage = true;
          AlertUtils.showPictureSelectDialog(WorknoteDetailFragmentV3.this, 9 - mAdapterConfirmImage.getImageCount());
        }

        @Override
        public void onRemoveClicked(int index) {
          // The path at the tapped index goes along so the controller can remove the matching
          // entry once the user confirms.
          List<String> lists = mAdapterConfirmImage.getStringAllData();
          showConfirmDeleteDialog(index, lists.get(index));
        }
      });

      // Each text input keeps the filters it already has and gains an emoji filter on top.
      mReasonView.setFilters(Objects.extraArrays(mReasonView.getFilters(),new ForbiddenEmojiFliter()));
      mResolutionNoView.setFilters(Objects.extraArrays(mResolutionNoView.getFilters(),new ForbiddenEmojiFliter()));
      mResolutionYesView.setFilters(Objects.extraArrays(mResolutionYesView.getFilters(),new ForbiddenEmojiFliter()));
      mMoney.setFilters(Objects.extraArrays(mMoney.getFilters(),new ForbiddenEmojiFliter()));
      //金额限制小数点输入
      mMoney.addTextChangedListener(new InputNumberLimitWatcher(mMoney, 12, 2));
      etSaveCosts.setFilters(Objects.extraArrays(etSaveCosts.getFilters(),new ForbiddenEmojiFliter()));
      etSaveCosts.addTextChangedListener(new InputNumberLimitWatcher(etSaveCosts, 12, 2));

      final GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
      mRVAssistList.setLayoutManager(manager);
      // Outside platformType 1 the steps and parts rows and both image sections are hidden.
      if(PreferenceHelper.getInstance().getLoginInfo().platformType != 1){
        view.findViewById(R.id.ll_work_step).setVisibility(View.GONE);
        view.findViewById(R.id.ll_parts).setVisibility(View.GONE);


        layoutWorknoteImages.setVisibility(View.GONE);
        layoutConfirmImages.setVisibility(View.GONE);
      }
      // The tag row and search link follow MenuParseUtils.getShowFAQ only when arguments exist;
      // without arguments they keep their layout visibility.
      if (getArguments()!=null){
        if (MenuParseUtils.getShowFAQ()){
          llFQATag.setVisibility(View.VISIBLE);
          tvFQASearch.setVisibility(View.VISIBLE);
        }else {
          llFQATag.setVisibility(View.GONE);
          tvFQASearch.setVisibility(View.GONE);
        }
      }

    }

    /**
     * Returning false leaves the touch to the EditText itself, so typing, selection and its own
     * scrolling still work.
     */
    public boolean onTouch(View v, MotionEvent event) {
      // Disallow ScrollView to intercept touch events.
      v.getParent().requestDisallowInterceptTouchEvent(true);
      return false;
    }


    /**
     * Adds one tag returned from the add-tag screen; a null bean is ignored.
     */
    public void updateFAQTags(FQABean fqaBean) {
      if (fqaBean!=null){
        mWorknoteFQATagAdapter.addItem(fqaBean);
      }
    }
    public List<FQABean> getFQATags(){
      return mWorknoteFQATagAdapter.getTags();
    }

    /**
     * Fills the form from a searched entry: the cause text is replaced, and when a solution exists
     * the resolved switch turns on and the solution goes into the resolved text. At status 5 that
     * switch change runs checkedChanged, which clears and hides the unresolved text.
     */
    public void updateFQASolution(FQABean fqaBean) {
      if (fqaBean!=null){
        mReasonView.setText(fqaBean.failureDesc);
        if (!StringUtils.isEmpty(fqaBean.problemSolution)){
          mResolvedView.setChecked(true);
          mResolutionYesView.setText(fqaBean.problemSolution);
        }
      }
    }

    @Override
    void bindDataToViews(WorknoteDetail worknote) {
      // Tags from the detail replace the adapter's only when the list is non-empty; a null or
      // empty list keeps what the adapter already holds.
      if (worknote.problemTitle!=null&&worknote.problemTitle.size()>0){
        mWorknoteFQATagAdapter.setData(worknote.problemTitle);
      }

      wohId=worknote.woHId;
      failureTypeCode=worknote.repairType;
      mWorknoteDetail = worknote;

      //状态大于等于5时显示工单区域
      if(worknote.status >= 5){
        // At status 5 or above the form's root is shown; below that its visibility is left as it
        // was.
        setVisiblity(true);
      }
      // Worknote images and the confirm-user row need status 5 or above on platformType 1, and
      // confirm images also need a non-null confirmUser; status 6 on platformType 1 without
      // confirmUser shows the user row but no confirm images.
      layoutWorknoteImages.setVisibility(worknote.status >= 5 && PreferenceHelper.getInstance().getLoginInfo().platformType == 1 ? View.VISIBLE : View.GONE);
      boolean hasConfirmUser = worknote.confirmUser != null;
      Log.i("ConfirmUser", "confirmUser=" + worknote.confirmUser + ", confirm_user=" + worknote.confirm_user
              + ", confirm_account=" + worknote.confirm_account + ", status=" + worknote.status
              + ", platformType=" + PreferenceHelper.getInstance().getLoginInfo().platformType
              + ", hasConfirmUser=" + hasConfirmUser);

      layoutConfirmUser.setVisibility(worknote.status >= 5 && PreferenceHelper.getInstance().getLoginInfo().platformType == 1 ? View.VISIBLE : View.GONE);
      layoutConfirmImages.setVisibility(hasConfirmUser && worknote.status >= 5 && PreferenceHelper.getInstance().getLoginInfo().platformType == 1 ? View.VISIBLE : View.GONE);

      // The role comes from the fragment arguments; role 1 together with status 5 is the only case
      // in which the form becomes editable.
      mRole = getRequestRole();
      // Hands the existing woPic and ysPic lists of the detail to the controller.
      mCallback.setImageLIst(worknote.woPic);
      mCallback.setConfirmImageLIst(worknote.ysPic);

      // set failure type
      if (worknote.repairType != null) {
        llFailureType.setVisibility(View.VISIBLE);
        // A repairType of "T", in any letter case, shows the row but does not prefill the edit
        // text at this step.
        if (!"T".equalsIgnoreCase(worknote.repairType)) {
          etFailureType.setText(worknote.repairTypeName);
        }
      } else {
        llFailureType.setVisibility(View.GONE);
      }

      // Picking and deleting images is allowed only for role 1 at status 5; in every other case
      // the tag delete icon is also hidden and tags can no longer be removed.
      if(worknote.status == 5 && mRole == 1){
          mAdapterWorknoteImage.setPickEnable(true);
          mAdapterWorknoteImage.setDelVisible(true);
          mAdapterConfirmImage.setPickEnable(true);
          mAdapterConfirmImage.setDelVisible(true);
      }else{
        mAdapterWorknoteImage.setPickEnable(false);
        mAdapterWorknoteImage.setDelVisible(false);
        mAdapterConfirmImage.setPickEnable(false);
        mAdapterConfirmImage.setDelVisible(false);
        ivDeleteTag.setVisibility(View.INVISIBLE);
        mWorknoteFQATagAdapter.setDelAble(false);
      }
      mAdapterWorknoteImage.notifyDataSetChanged();
      mAdapterWorknoteImage.setOnPickedImageClickedListener(mCallback);

      mAdapterConfirmImage.notifyDataSetChanged();

      // Raising the flag before onPopulate(false) makes every bind refill the fields.
      mIsStatusChanged = true;
      onPopulate(false);

      // currentStatus is assigned after onPopulate, so switch changes made by onPopulate reach
      // checkedChanged with the previously bound status, which is 0 on the first bind.
      currentStatus = worknote.status;
      ivDeleteTag.setOnClickListener(view->{
        mWorknoteFQATagAdapter.deleteAll();
      });
      tvFQASearch.setOnClickListener(view->{
        FQATagSearchActivity.launch(WorknoteDetailFragmentV3.this,REQUEST_CODE_SELECT_TAG,getContext(),worknote);
      });
    }

    /**
     * Refills every field from the stored detail and rebuilds the assist adapter with the current
     * status and role; returns at once while no detail has been bound.
     */
    @Override
    void onPopulate(boolean force) {
      if (force || mIsStatusChanged) {
        if (mWorknoteDetail == null) {
          return;
        }

        // set adapter
        mAdapterAssist = new AssistPersonAdapter(getActivity(),mWorknoteDetail.status, mRole);
        mRVAssistList.setAdapter(mAdapterAssist);

        // Edit mode: edit views shown and display views hidden, then the vendor display and
        // unresolved text are hidden again because setViewsVisiable showed the whole edit list.
        // Assist items open selection and deletion through the callback.
        if (mRole == 1 && mWorknoteDetail.status == 5) {
          UIHelper.setViewsVisiable(mDisplayViews, View.GONE);
          UIHelper.setViewsVisiable(mEditViews, View.VISIBLE);

          mTvOutVen.setVisibility(View.GONE);
          mResolutionNoView.setVisibility(View.GONE);
          mAdapterAssist.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
              Log.i("Detail2", "onItemClickListener: " + position);
              mCallback.toSelectAssis(position);
            }
          });

          mAdapterAssist.setOnItemClickDeleteListener(mCallback);
        }

        else {
          // Read-only mode: only display views show, and the assist adapter gets no click
          // listeners.
          UIHelper.setViewsVisiable(mDisplayViews, View.VISIBLE);

          UIHelper.setViewsVisiable(mEditViews, View.GONE);

        }

        mReasonView.setText(StringUtils.ifNull(mWorknoteDetail.failure_reason_desc, ""));
        mTvReasonView.setText(StringUtils.ifNull(mWorknoteDetail.failure_reason_desc, "无"));

        etFailureType.setText(StringUtils.ifNull(mWorknoteDetail.repairTypeName, ""));
        tvFailureType.setText(StringUtils.ifNull(mWorknoteDetail.repairTypeName, "无"));

        // The work counts as unresolved only when wo_desc is empty and unfix_reason has text:
        // wo_desc empty with unfix_reason set turns the switch off and shows no, while both empty
        // still takes the resolved branch.
        if (TextUtils.isEmpty(mWorknoteDetail.wo_desc) && !TextUtils.isEmpty(mWorknoteDetail.unfix_reason)) {
          mResolvedView.setChecked(false);
          mTvIsResolved.setText("否");
          mTvResolution.setText(StringUtils.ifNull(mWorknoteDetail.unfix_reason, "无"));

          mResolutionNoView.setText(StringUtils.ifNull(mWorknoteDetail.unfix_reason, ""));
          mResolutionYesView.setVisibility(View.GONE);
          mResolutionNoView.setVisibility(View.VISIBLE);
        } else {
          mResolvedView.setChecked(true);
          mTvIsResolved.setText("是");
          mTvResolution.setText(StringUtils.ifNull(mWorknoteDetail.wo_desc, "无"));

          mResolutionYesView.setText(StringUtils.ifNull(mWorknoteDetail.wo_desc, ""));
          mResolutionYesView.setVisibility(View.VISIBLE);
          mResolutionNoView.setVisibility(View.GONE);
        }

        // Edit fields fall back to empty and display fields to "0.0" when no amount is stored.
        mMoney.setText(StringUtils.ifNull(mWorknoteDetail.actual_total_cost, ""));
        mTvMoney.setText(StringUtils.ifNull(mWorknoteDetail.actual_total_cost, "0.0"));

        etSaveCosts.setText(StringUtils.ifNull(mWorknoteDetail.saveCosts, ""));
        tvSaveCosts.setText(StringUtils.ifNull(mWorknoteDetail.saveCosts, "0.0"));

        // bill_type "1" turns the outsourcing switch off and hides both vendor views; any other
        // value, null included, turns it on. onClickSaveForm maps back with off as "1" and on as
        // "2".
        if (!TextUtils.isEmpty(mWorknoteDetail.bill_type) && "1".equals(mWorknoteDetail.bill_type)) {
          mScOutVen.setChecked(false);
          mTvIsOut.setText("否");
          mOutVen.setVisibility(View.GONE);
          mTvOutVen.setVisibility(View.GONE);
        } else {
          mScOutVen.setChecked(true);
          mTvIsOut.setText("是");
        }

        // A freezeState argument of "1" locks the outsourcing switch and the vendor field so
        // neither can be changed or focused.
        if ("1".equals(getFreezeState())) {
          mScOutVen.setEnabled(false);
          mScOutVen.setEnabled(false);
          mScOutVen.setClickable(false);
          mScOutVen.setFocusable(false);
          mScOutVen.setFocusableInTouchMode(false);

          mOutVen.setEnabled(false);
          mOutVen.setClickable(false);
          mOutVen.setFocusable(false);
          mOutVen.setFocusableInTouchMode(false);
        }



        // venId is parsed only when ven is numeric and otherwise keeps its previous value, while
        // venCode takes ven as it is.
        if (!TextUtils.isEmpty(mWorknoteDetail.ven) && StringUtils.isNum(mWorknoteDetail.ven))
          venId = Integer.parseInt(mWorknoteDetail.ven);
        venCode = mWorknoteDetail.ven;
        mOutVen.setText(StringUtils.ifNull(mWorknoteDetail.venName, ""));
        mTvOutVen.setText(StringUtils.ifNull(mWorknoteDetail.venName, "无"));


        // When the role is not 1, or the status is not 5 on a platformType other than 1, the
        // vendor display shows the raw ven value instead of venName.
        if (mRole != 1 || (mWorknoteDetail.status != 5
                && LoginServiceImp.Companion.getInstance().getLoginInfo().platformType != 1)) {
          mOutVen.setText(StringUtils.ifNull(mWorknoteDetail.venName, "无"));
          mTvOutVen.setText(StringUtils.ifNull(mWorknoteDetail.ven, "无"));
        }

        mAdapterAssist.setData(mWorknoteDetail.assisAccount);
        // confirm_user wins when it has text, then confirmUser, then empty; the display shows "无"
        // for empty.
        String confirmUser = !TextUtils.isEmpty(mWorknoteDetail.confirm_user) ? mWorknoteDetail.confirm_user : StringUtils.ifNull(mWorknoteDetail.confirmUser, "");
        etConfirmUser.setText(confirmUser);
        tvConfirmUser.setText(!TextUtils.isEmpty(confirmUser) ? confirmUser : "无");
      }
    }

    /**
     * This block and ContactTimer are the ones that name a root view, so setVisiblity acts on
     * them.
     */
    @Override
    int findSectionRootView() {
      return R.id.ll_worknote_data;
    }

    //子流程
    public void onSubFlowClick(View view) {
      // Subprocesses are editable only for role 1 at bound status 5, the same rule as the form.
      boolean canEdit = getRequestRole() == 1 && currentStatus == 5;
      SubProcessActivity.launch(getActivity(),wohId,canEdit);
    }

    //步骤
    public void onClickWorkStep(View view) {
        // Reads the bound detail, so it needs bindDataToViews to have run.
        WorkStepActivity.launch(getActivity(),wohId,mWorknoteDetail.equipName);
    }
    //配件列表
    public void onPartsClick(View view) {
      boolean canEdit = false;
      if (getRequestRole() == 1 && currentStatus == 5) {
          canEdit = true;
      }
      // Passes the detail's status and deptId along with the edit flag, which follows the same
      // role 1 and status 5 rule.
      PartsListActivity.launch(getActivity(),wohId,mWorknoteDetail.status,canEdit,mWorknoteDetail.deptId);
    }

    /**
     * Vendor field click; the controller handles the selection, and toAddSupplier's screen returns
     * under request code 2.
     */
    public void onClick(View v) {
      mCallback.toSelectSupplier();
    }

    /**
     * Opens the shared selection screen listing codes of type equi_gd_repair_type, labelled by
     * codeName; the pick returns under REQUEST_CODE_FAILURE_TYPE to handFailureType.
     */
    public void onSelectFailureType(View v){
      CommonSelectionParam param = new CommonSelectionParam();
      param.textField = "codeName";
      param.uiTitle = "类型选择";
      param.url = ServerConfig.getInstance().getFullCommonUrl();
      param.requestCode = REQUEST_CODE_FAILURE_TYPE;
      RequestParam params = new RequestParam();
      params.addParam("method","equiInInterface_queryCodeListByCodeTypeBO_bo");
      params.addParam("valid", 12.0);
      params.addParam("data", "{\"codeType\":\"equi_gd_repair_type\"}");
      param.params = params;
      CommonSelectionActivity.launchForResult(WorknoteDetailFragmentV3.this,param);
    }

    /**
     * Lists users for the logged-in company and account with an empty query key, labelled by name;
     * the pick returns under REQUEST_CODE_CONFIRM_USER to handConfirmUser. A failed JSON put is
     * only logged and the fields set so far are still sent.
     */
    public void onSelectConfirmUser(View v) {
      CommonSelectionParam param = new CommonSelectionParam();
      param.textField = "name";
      param.uiTitle = "选择验收人";
      param.url = ServerConfig.getInstance().getFullCommonUrl();
      param.requestCode = REQUEST_CODE_CONFIRM_USER;
      LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
      JSONObject dataJo = new JSONObject();
      try {
        dataJo.put("queryKey", "");
        dataJo.put("compCode", loginInfo.compCode);
        dataJo.put("account", loginInfo.account);
      } catch (Exception e) {
        e.printStackTrace();
      }
      RequestParam params = new RequestParam();
      params.addParam("method", "equiInInterface_EquiGetAllUserQueryImpl_bo");
      params.addParam("valid", 12.0);
      params.addParam("data", dataJo.toString());
      param.params = params;
      CommonSelectionActivity.launchForResult(WorknoteDetailFragmentV3.this, param);
    }

    /**
     * Ignored unless the bound status is 5. The vendor switch shows the vendor field and clears it
     * when turned off; the resolved switch shows one resolution text and clears the other, so only
     * one of them reaches the save.
     */
    protected void checkedChanged(CompoundButton button, boolean isChecked) {
      if (currentStatus != 5) return;
      if (button.getId() == R.id.sc_is_out) {
        mOutVen.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (!isChecked) mOutVen.setText("");
      } else {
        if (isChecked) {
          mResolutionYesView.setVisibility(View.VISIBLE);
          mResolutionNoView.setText("");
          mResolutionNoView.setVisibility(View.GONE);
        }else{
          mResolutionNoView.setVisibility(View.VISIBLE);
          mResolutionYesView.setText("");
          mResolutionYesView.setVisibility(View.GONE);
        }
      }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is vendor,
     * unresolved reason, failure cause, failure type, then, on platformType 1, at least one worknote image.
     */
    public void onClickSaveForm(View v) {
      // All inputs are trimmed before the checks, so text made only of spaces counts as empty.
      final String reason = mReasonView.getText().toString().trim();
      final String resolutionYes = mResolutionYesView.getText().toString().trim();
      final String resolutionNo = mResolutionNoView.getText().toString().trim();
      final String out_ven = mOutVen.getText().toString().trim();
      final String money = mMoney.getText().toString().trim();
      final String saveCosts = etSaveCosts.getText().toString().trim();
      final String isOut = mScOutVen.isChecked() ? "2" : "1";
      if (mScOutVen.isChecked() && TextUtils.isEmpty(out_ven)) {
        showToast("请选择供应商!");
        return;
      }
      if (!mResolvedView.isChecked() && StringUtils.isEmpty(resolutionNo)) {
        showToast("请填写未解决原因");
        return;
      }
      if (TextUtils.isEmpty(reason)) {
        showToast("请填写故障原因分析");
        return;
      }
      // mWorknoteForm is this same block; the local failureTypeCode reads its field.
      List<FQABean> fqaBeans = mWorknoteForm.getFQATags();
      String failureTypeCode = mWorknoteForm.failureTypeCode;
      // The failure type is required only when the detail has a non-empty repairType; then an
      // empty code or "T" stops the save.
      if (!TextUtils.isEmpty(mWorknoteDetail.repairType) && (TextUtils.isEmpty(failureTypeCode) || "T".equals(failureTypeCode))) {
        showToast("请选择故障类型！");
        return;
      }

      // On platformType 1, saving needs at least one worknote image. The confirm account sent is the one set by
      // handConfirmUser, or null without a detail.
      if(PreferenceHelper.getInstance().getLoginInfo().platformType != 1
          || (mAdapterWorknoteImage != null && mAdapterWorknoteImage.getImageCount() != 0)){
        mCallback.clickSaveDetail(reason, resolutionYes, resolutionNo, out_ven, money, saveCosts, isOut, venId, venCode, fqaBeans, failureTypeCode, mWorknoteDetail != null ? mWorknoteDetail.confirm_account : null);
      }else{
        showToast("请上传工单图片");
      }
    }

    /**
     * Opened from the tag adapter's add item; the new tag returns under REQUEST_CODE_ADD_TAG to
     * updateFAQTags.
     */
    @Override
    public void itemFQAAddTagClick() {
      FQATagAddActivity.launchForResult(WorknoteDetailFragmentV3.this,getContext(),mWorknoteDetail,REQUEST_CODE_ADD_TAG);
    }
  }
  
  /**
   * Contact-timer block driven from outside by showIntime, showOvertime and updateTimeProgress and
   * hidden as a whole by invisibleTimeProgress; its bindDataToViews is empty and showDetail does
   * not call it.
   */
  class ContactTimer extends Section {
    TextView mContactState;
    TextView mContactRemineTime;
  
    @Override
    int findSectionRootView() {
      return R.id.layout_contact;
    }
  
    @Override
    protected void onInitViews(View view) {
      mContactState = view.findViewById(R.id.tv_contact_state);
      mContactRemineTime = view.findViewById(R.id.tv_contact_remine_time);
    }
  
    @Override
    void bindDataToViews(WorknoteDetail worknote) {
    
    }
  }

  /**
   * Base for the screen's blocks: initViews resolves an optional root by id and then lets the
   * subclass find its views, bindDataToViews fills them from a detail, and onPopulate is an
   * optional refresh hook.
   */
  abstract class Section {
    View mRoot;
    int rootids;

    /**
     * Must run before bindDataToViews or setVisiblity, since both use the views found here.
     */
    void initViews(View view) {
      rootids = findSectionRootView();
      // a root id of 0 means the section has no own root view
      if (rootids > 0) {
        mRoot = view.findViewById(rootids);
      }
      onInitViews(view);
    }

    void setVisiblity(boolean visible) {
      if (mRoot != null) {
        mRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    }

    abstract void bindDataToViews(WorknoteDetail worknote);

    abstract int findSectionRootView();

    protected abstract void onInitViews(View view);

    /**
     * Empty by default; WorknoteForm overrides it to refill its fields.
     */
    void onPopulate(boolean force) {
    }
  }
  
  /**
   * Created once in onInitView and kept if the view is rebuilt; each block then finds its views
   * again in the new root.
   */
  DeviceDetail mDeviceDetail;
  FailureDetail mFailureDetail;
  WorknoteForm mWorknoteForm;
  ContactTimer mContactTimer;
  /**
   * Status of the last bound detail, read by onPrepareOptionsMenu.
   */
  private int mStatus;
  private WorknoteDetail mWorknoteDetail;

  @Override
  public void setCallback(WorknoteDetailController.WorknoteDetailCallback callback){
    mCallback = callback;
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_worknote_detail_v3;
  }

  /**
   * Turns on the options menu, creates any missing blocks and lets each find its views in the new
   * root, in the order the blocks are declared.
   */
  @Override
  protected void onInitView(View root) {
    setHasOptionsMenu(true);
    if (mDeviceDetail == null) {
      mDeviceDetail = new DeviceDetail();
    }
  
    if (mFailureDetail == null) {
      mFailureDetail = new FailureDetail();
    }
  
    if (mWorknoteForm == null) {
      mWorknoteForm = new WorknoteForm();
    }
  
    if (mContactTimer == null) {
      mContactTimer = new ContactTimer();
    }
    
    mDeviceDetail.initViews(root);
    mFailureDetail.initViews(root);
    mWorknoteForm.initViews(root);
    mContactTimer.initViews(root);
  }

  /**
   * Rebuilds the menu each time from the bound status and the role argument. For example status 4
   * with role 1 inflates the grouper variant when UserDutyUtil.isHeader() is true, status 6 with
   * role 2 gives the history menu, and a pair without a branch leaves the menu empty.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    menu.clear();
    int role = getRequestRole();
    MenuInflater menuInflater = getActivity().getMenuInflater();
    if (mStatus == 3 && role == 2){
      menuInflater.inflate(R.menu.worknote_three_menu, menu);
    }else if (mStatus == 4 && role == 2){
      menuInflater.inflate(R.menu.worknote_four_menu_cancel ,menu);
    }else if (mStatus == 4 && role == 1){
      if (UserDutyUtil.isHeader()){
        menuInflater.inflate(R.menu.worknote_four_menu_with_grouper ,menu);
      }else {
        menuInflater.inflate(R.menu.worknote_four_menu ,menu);
      }
    }else if (mStatus == 5 && role == 1){
      menuInflater.inflate(R.menu.worknote_five_menu ,menu);
    }else if (mStatus == 6 && role == 1){
      // notShowCloseWo defaults to 0, which selects the usual status 6 menu.
      if (getArguments().getInt("notShowCloseWo",0)==1){
        //没有废弃功能状态的菜单
        menuInflater.inflate(R.menu.worknote_six_menu2,menu);
      }else {
        menuInflater.inflate(R.menu.worknote_six_menu,menu);
      }
    }else if (mStatus == 7 && role == 1){
      menuInflater.inflate(R.menu.worknote_history_menu,menu);
    }else if ((mStatus == 6 ||mStatus==5) && role == 2){
      menuInflater.inflate(R.menu.worknote_history_menu,menu);
    }
    // A duty with key isQuote and value "1" makes menu_baojia visible when the inflated menu
    // contains it; the loop stops once the item is shown.
    List<LoginInfo.Duty> list=PreferenceHelper.getInstance().getLoginInfo().userDuty;
    for (LoginInfo.Duty duty:list){
      if ("isQuote".equals(duty.key)&&"1".equals(duty.value)){
        MenuItem item = menu.findItem(R.id.menu_baojia);
        if (item!=null){
          item.setVisible(true);
          break;
        }
      }
    }

    // Needs at least two top items and a bean argument; the item at index 1 must carry a submenu,
    // to which id 10000 or 10001 is added at order 5 for sendEquipStatus "0" or "1", and any other
    // value adds nothing.
    if (menu.size() > 1 && getWorkNoteBean() != null) {
      String sendEquipStatus = getWorkNoteBean().sendEquipStatus;
      MenuItem subMenuItem = menu.getItem(1);
      if ("0".equals(sendEquipStatus)) {
        subMenuItem.getSubMenu().add(0, 10000, 5, "送修");
      } else if ("1".equals(sendEquipStatus)) {
        subMenuItem.getSubMenu().add(0, 10001, 5, "撤销送修");
      }
    }
  }

  /**
   * Every item id, 10000 and 10001 included, goes to the controller, and the event is reported as
   * handled.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    mCallback.clickMenu(item.getItemId());
    return true;
  }

  /**
   * True while a pick for the confirm grid is under way; false routes camera and gallery results
   * to the worknote grid.
   */
  private boolean mPickingConfirmImage = false;

  /**
   * Two separate chains run: the first handles the selection screens by request code and
   * RESULT_OK, the second handles camera and gallery results.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 1 comes from toAddAssis; only RESULT_OK with data reaches the controller.
    if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {
        if(data != null){
          mCallback.handleAddAssis(data);
        }
      }
    } else if (requestCode == REQUEST_CODE_ADD_TAG && resultCode == Activity.RESULT_OK) {
      if (data!=null){
        FQABean fqaBean = (FQABean) data.getParcelableExtra("FQABean");
        if (fqaBean!=null){
          mWorknoteForm.updateFAQTags(fqaBean);
        }
      }
    } else if (requestCode == REQUEST_CODE_SELECT_TAG && resultCode == Activity.RESULT_OK) {
      if (data!=null){
        FQABean fqaBean = (FQABean) data.getParcelableExtra("FQABean");
        if (fqaBean!=null){
          mWorknoteForm.updateFQASolution(fqaBean);
        }
      }
    }  else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
      // Code 2 comes from toAddSupplier.
      if(data != null){
        mCallback.handAddSupplier(data);
      }
    } else if (requestCode == REQUEST_CODE_FAILURE_TYPE && resultCode == Activity.RESULT_OK) {
      handFailureType(data);
    } else if (requestCode == REQUEST_CODE_CONFIRM_USER && resultCode == Activity.RESULT_OK) {
      handConfirmUser(data);
    }
    
    // 512: result from the camera page
    if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
      // The camera returns a single file path, which is wrapped as one LocalMedia and appended to
      // the grid chosen by the flag; the flag is then reset.
      String path = data.getStringExtra("result_file");
      LocalMedia localMedia = new LocalMedia();
      localMedia.setPath(path);
      List<LocalMedia> result = new ArrayList<>();
      result.add(localMedia);
      if (mPickingConfirmImage) {
        addConfirmImageDatas(result, true);
      } else {
        addImageDatas(result, true);
      }

      mPickingConfirmImage = false;
    } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
      List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
      if (mPickingConfirmImage) {
        addConfirmImageDatas(result, true);
      } else {
        addImageDatas(result, true);
      }

      mPickingConfirmImage = false;
    }
  }

  @Override
  protected void onLazyPopulate(boolean prepare) {
    super.onLazyPopulate(prepare);
  }

  @Override
  protected void onLazyTerminate() {
    super.onLazyTerminate();
  }
  
  
  /**
   * Entry point for each loaded detail. Returns early once detached; otherwise it stores the
   * detail and status, asks the activity to refresh the menu and binds the three data blocks.
   */
  @Override
  public void showDetail(WorknoteDetail detail) {
    if (getActivity() == null) return;
    mWorknoteDetail = detail;
    getActivity().supportInvalidateOptionsMenu();
    mStatus=detail.status;
    mDeviceDetail.bindDataToViews(detail);
    mFailureDetail.bindDataToViews(detail);
    mWorknoteForm.bindDataToViews(detail);

  }
  
  @Override
  public void showIntime() {
    // Contact made: the remaining-time text is hidden and the state text changes.
    mContactTimer.mContactRemineTime.setVisibility(View.GONE);
    mContactTimer.mContactState.setText("已联系");
  }

  /**
   * Only remainText is shown; an empty text leaves the previous one in place.
   */
  @Override
  public void updateTimeProgress(String remainText, int total, int remain) {
    if (!TextUtils.isEmpty(remainText)) {
      mContactTimer.mContactRemineTime.setText(remainText);
    }
  }
  
  @Override
  public void showOvertime() {
    mContactTimer.mContactRemineTime.setVisibility(View.GONE);
    mContactTimer.mContactState.setText("超时未联系");
  }

  /**
   * Read from the fragment arguments, defaulting to 0 like the role below.
   */
  @Override
  public long getRequestWoHid() {
    return getArguments().getLong("woHId", 0);
  }

  @Override
  public int getRequestRole() {
    return getArguments().getInt("role", 0);
  }

  /**
   * The list bean from the arguments, or null when none was passed.
   */
  @Override
  public Worknote getWorkNoteBean() {
    return getArguments().getParcelable("bean");
  }
  
  @Override
  public void showCloseTypeDialog(final long woHId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setTitle("选择关闭类型")
        .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The dialog index is shifted by 2, so the first entry sends close type 2 and the
            // second 3.
            mCallback.requestClose(woHId, which+2);
          }
        });
    builder.create().show();
  }

  @Override
  public void onAudioPrepared(long duration) {
    mFailureDetail.mIvPlay.setEnabled(true);
  }

  /**
   * Defaults to "0"; onPopulate locks the vendor fields only for "1".
   */
  @Override
  public String getFreezeState() {
    return getArguments().getString("freezeState", "0");
  }
    
  /**
   * Needs the form to have populated once, since mAdapterAssist is created in onPopulate.
   */
  @Override
  public void updateAssisList(List<Engineer> list) {
    mWorknoteForm.mAdapterAssist.setData(list);
  }
  
  @Override
  public void toAddAssis(String mWoHId, List<Engineer> list) {
    AddAssisActivity.launchForResult(this, mWoHId, list, 1);
  }

  /**
   * Parses the selection screen's JSON result. Empty or malformed text shows a toast and keeps the
   * old type; a missing codeValue yields an empty code, which onClickSaveForm rejects when
   * repairType is set, and a missing codeName shows a placeholder name.
   */
  void handFailureType(Intent data) {
    String failureType = data.getStringExtra("result_extra");
    JSONObject jo = null;
    if (!TextUtils.isEmpty(failureType)) {
      try {
        jo = new JSONObject(failureType);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (jo == null) {
      showToast("选值错误");
      return;
    }
    mWorknoteForm.failureTypeCode = jo.optString("codeValue");
    mWorknoteForm.etFailureType.setText(jo.optString("codeName", "无名称"));
  }
  
  /**
   * Parses like handFailureType. The account and name are written onto the form's detail so the
   * save sends this confirm_account, and the name fills both the edit and display views.
   */
  void handConfirmUser(Intent data) {
    String confirmUser = data.getStringExtra("result_extra");
    JSONObject jo = null;
    if (!TextUtils.isEmpty(confirmUser)) {
      try {
        jo = new JSONObject(confirmUser);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (jo == null) {
      showToast("选值错误");
      return;
    }
    String account = jo.optString("account");
    String name = jo.optString("name");
    if (mWorknoteForm.mWorknoteDetail != null){
      mWorknoteForm.mWorknoteDetail.confirm_account = account;
      mWorknoteForm.mWorknoteDetail.confirm_user = name;
    }
    mWorknoteForm.etConfirmUser.setText(name);
    mWorknoteForm.tvConfirmUser.setText(name);
  }
  
  @Override
  public void toAddSupplier() {
    AddSupplierActivity.launchForResult(this,2);
  }
  
  /**
   * A missing venId extra leaves -1 in the form.
   */
  @Override
  public void updataSupplier(Intent data) {
    String venName = data.getStringExtra("venName");
    mWorknoteForm.venId = data.getIntExtra("venId", -1);
    mWorknoteForm.venCode = data.getStringExtra("venCode");
    mWorknoteForm.mOutVen.setText(venName);
  }
  
  @Override
  public void invisibleTimeProgress() {
    mContactTimer.setVisiblity(false);
  }
  
  @Override
  public void showEquipRepaireHis(String equipCode) {
    EquipRepairHisActivtiy.launch(mActivity, equipCode);
  }
  
  @Override
  public void showLongError(String msg) {
    ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
  }

  @Override
  public void finish() {
    getActivity().finish();
  }

  /**
   * Confirming cancels with the typed reason; the empty-input callback cancels with an empty
   * reason and closes the dialog itself.
   */
  @Override
  public void showBackReasonDialog() {
    AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
      @Override
      public void onEnsureClicked(String inputText) {
        mCallback.doCancelWorkNote(inputText);
      }

      @Override
      public void showEmptyToast(AlertDialog alert) {
        mCallback.doCancelWorkNote("");
        alert.dismiss();
      }
    }, null);
  }

  /**
   * Clears the confirm flag so the coming pick lands in the worknote grid.
   */
  @Override
  public void showChooseImageType(int count) {
    mPickingConfirmImage = false;
    AlertUtils.showPictureSelectDialog(this, count);
  }

  /**
   * add false clears the grid first; the same images are then passed on to the controller.
   */
  @Override
  public void addImageDatas(List<LocalMedia> images, boolean add) {
    if(!add) mWorknoteForm.mAdapterWorknoteImage.clearAllData();
    mWorknoteForm.mAdapterWorknoteImage.addData(images);
    mCallback.addImagePathList(images);
  }

  @Override
  public List<String> getUpImgs() {
    return mWorknoteForm.mAdapterWorknoteImage.getStringAllData();
  }

  /**
   * Deletion goes through the controller only after the user confirms; the grid itself changes
   * through removeImgs.
   */
  @Override
  public void showDeleteDialog(final int index, final String path) {
    new AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage("是否删除此附件?")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                mCallback.deletImg(index, path);
              }
            })
            .setNegativeButton("取消", null)
            .create()
            .show();
  }

  @Override
  public void removeImgs(int index) {
    mWorknoteForm.mAdapterWorknoteImage.removeData(index);
  }

  @Override
  public void addConfirmImageDatas(List<LocalMedia> images, boolean add) {
    if (!add) mWorknoteForm.mAdapterConfirmImage.clearAllData();
    mWorknoteForm.mAdapterConfirmImage.addData(images);
    mCallback.addConfirmImagePathList(images);
  }

  @Override
  public List<String> getUpConfirmImgs() {
    return mWorknoteForm.mAdapterConfirmImage.getStringAllData();
  }

  @Override
  public void removeConfirmImgs(int index) {
    mWorknoteForm.mAdapterConfirmImage.removeData(index);
  }

  @Override
  @Deprecated
  public void showRepaireHisLoading() {

  }

  @Override
  @Deprecated
  public void updateRepaireHisList(List<RepairHisItem> arrayList) {

  }

  @Override
  public void showNoNetWork() {

  }

  /**
   * Confirm-grid counterpart of showDeleteDialog, opened from the confirm adapter's remove click.
   */
  public void showConfirmDeleteDialog(final int index, final String path) {
    new AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage("是否删除此附件?")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                mCallback.deletConfirmImg(index, path);
              }
            })
            .setNegativeButton("取消", null)
            .create()
            .show();
  }

  @Override
  public void showError(String msg){
    ToastUtil.showToast(mActivity, msg);
  }

}
