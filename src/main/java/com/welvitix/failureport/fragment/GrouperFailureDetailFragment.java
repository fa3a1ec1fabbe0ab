/*
 * Shows the details of one fault work order and lets the user either dispatch it or recall it. The
 * "flag" argument picks the mode and the "woHId" argument names the order. A controller pushes
 * data in through showDetail and onAudioPrepared. User actions go back out through the callback
 * given to setCallback, which must be set before any click or audio setup. onAttach prepares the
 * icons before onInitView binds the views and styles the right-hand button. showDetail then fills
 * the text rows, the image and video grids, and an optional audio play button.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.adapter.DetailImageRecyclerViewAdapter;
import com.welvitix.failureport.adapter.FullyGridLayoutManager;
import com.welvitix.failureport.adapter.VideoAdapter;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.GrouperFailureDetailController;
import com.welvitix.failureport.util.StatusConvert;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class GrouperFailureDetailFragment extends BaseFragment<GrouperFailureDetailController.FailureDetailUi> implements GrouperFailureDetailController.FailureDetailUi {

    TextView mTvCurrentStatus;
    TextView mTvStatusTime;
    TextView mTvDepart;
    TextView mTvReportDate;
    TextView mTvReportPerson;
    TextView mTvEquiLocation;
    TextView mTvPhone;
    TextView mTvEquipCode;
    TextView mTvEquipName;
    TextView mTvEquipBrand;
    TextView mTvEquipModel;
    TextView mTvEquipSize;
    TextView mTvDesc;
    TextView mBtnRight;
    ImageView mIvPlay;

    RecyclerView mImages;
    RecyclerView mVideos;

    private GrouperFailureDetailController.FailureDetailCallback mCallback;

    DetailImageRecyclerViewAdapter mImageAdapter;
    VideoAdapter mVideoAdapter;
    private LayoutInflater mInflater;
    /**
     * 0 means dispatch mode and any other value means recall mode; it is read once in onInitView
     * and checked again on every right-button click.
     */
    private int mFlag;
    public Drawable ICON_PLAY;
    public Drawable ICON_STOP;
    private Drawable ICON_DISPATCH;
    private Drawable ICON_CANCEL;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_failure_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ICON_PLAY = context.getResources().getDrawable(R.drawable.ic_play);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds; each icon gets its minimum width by its intrinsic height. onAttach runs before
        // onInitView, so the icons exist by the time the right button is styled.
        ICON_PLAY.setBounds(new Rect(0, 0, ICON_PLAY.getMinimumWidth(), ICON_PLAY.getIntrinsicHeight()));
        ICON_STOP = context.getResources().getDrawable(R.drawable.ic_media_pause);
        ICON_STOP.setBounds(new Rect(0, 0, ICON_STOP.getMinimumWidth(), ICON_STOP.getIntrinsicHeight()));
        ICON_DISPATCH = context.getResources().getDrawable(R.drawable.ic_dispatch_blue);
        ICON_DISPATCH.setBounds(new Rect(0, 0, ICON_DISPATCH.getMinimumWidth(), ICON_DISPATCH.getIntrinsicHeight()));
        ICON_CANCEL = context.getResources().getDrawable(R.drawable.icon_cancel_selector);
        ICON_CANCEL.setBounds(new Rect(0, 0, ICON_CANCEL.getMinimumWidth(), ICON_CANCEL.getIntrinsicHeight()));
    }

    @Override
    public void onInitView(View view) {
        mTvCurrentStatus = (TextView) view.findViewById(R.id.tv_current_status);
        mTvStatusTime = (TextView) view.findViewById(R.id.tv_status_time);
        mTvDepart = (TextView) view.findViewById(R.id.tv_depart);
        mTvReportDate = (TextView) view.findViewById(R.id.tv_report_date);
        mTvReportPerson = (TextView) view.findViewById(R.id.tv_report_person);
        mTvEquiLocation = (TextView) view.findViewById(R.id.tv_equi_location);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvEquipCode = (TextView) view.findViewById(R.id.tv_equip_code);
        mTvEquipName = (TextView) view.findViewById(R.id.tv_equip_name);
        mTvEquipBrand = (TextView) view.findViewById(R.id.tv_equip_brand);
        mTvEquipModel = (TextView) view.findViewById(R.id.tv_equip_model);
        mTvEquipSize = (TextView) view.findViewById(R.id.tv_equip_size);
        mTvDesc = (TextView) view.findViewById(R.id.tv_equip_failure_desc);
        mImages = (RecyclerView) view.findViewById(R.id.failure_upload_images);
        mVideos = (RecyclerView) view.findViewById(R.id.failure_upload_videos);
        mIvPlay = (ImageView) view.findViewById(R.id.view_play);
        mBtnRight = (TextView) view.findViewById(R.id.btn_right);

        // All four views route to click(). The play view's listener is replaced in showDetail when
        // audio exists, and click() has no branch for it.
        view.findViewById(R.id.ll_current_status).setOnClickListener(this::click);
        view.findViewById(R.id.view_play).setOnClickListener(this::click);
        view.findViewById(R.id.btn_process).setOnClickListener(this::click);
        view.findViewById(R.id.btn_right).setOnClickListener(this::click);
        // Needs an arguments bundle, since a missing one throws here. An absent key reads as 0,
        // which gives dispatch mode.
        mFlag = this.getArguments().getInt("flag");
        // The label and its leading icon are set together; the dispatch icon goes with the
        // dispatch label, and the cancel icon with the recall label.
        if (mFlag == 0) {
            mBtnRight.setText("下达");
            mBtnRight.setCompoundDrawables(ICON_DISPATCH, null, null, null);
        } else {
            mBtnRight.setText("撤回");
            mBtnRight.setCompoundDrawables(ICON_CANCEL, null, null, null);
        }
    }

    @Override
    public long getRequestWoHid() {
        // Work-order id from the "woHId" argument, or 0 when the key is absent; click() also
        // passes it to the process-history screen.
        return getArguments().getLong("woHId",0);
    }

    @Override
    public void showDetail(WorknoteDetail detail) {
        // A null detail returns at once and leaves every field showing its previous text.
        if (detail == null) return;
        String statusStr = "当前状态：" + StatusConvert.convert(detail.status);
        String time = detail.operateTime;
        mTvCurrentStatus.setText(statusStr);
        mTvStatusTime.setText(time);

        String departName = detail.findDepartment;
        mTvDepart.setText("科室：" + departName);

        String desc = detail.failureDesc;
        mTvDesc.setText("描述：" + StringUtils.ifNull(desc, "无"));


        String brand = detail.manufacturer;
        mTvEquipBrand.setText("品牌：" + StringUtils.ifNull(brand, "无"));

        String equipCode = detail.equipCode;
        mTvEquipCode.setText("编码：" + equipCode);

        String equipName = detail.equipName;
        mTvEquipName.setText("名称：" + StringUtils.ifNull(equipName, "无"));

        // The specification row shows detail.size and the model row shows detail.model, whatever
        // the local variable names say.
        String equipModel = detail.size;
        mTvEquipModel.setText("规格：" + StringUtils.ifNull(equipModel, "无"));

        String equipSize = detail.model;
        mTvEquipSize.setText("型号：" + StringUtils.ifNull(equipSize, "无"));

        String reportTime = detail.findTime;
        mTvReportDate.setText("报修日：" + StringUtils.ifNull(reportTime, "暂无日期"));

        String equipLocation = detail.equipLocation;
        mTvEquiLocation.setText("设备位置：" + StringUtils.ifNull(equipLocation, "无"));

        String reportPerson = detail.findPsn;
        mTvReportPerson.setText("发现人：" + StringUtils.ifNull(reportPerson, "无"));

        String phone = detail.telephone;
        mTvPhone.setText("电话：" + StringUtils.ifNull(phone, "无"));
        // The right button is usable only for statuses below 5: status 4 enables it, while 5 or
        // more disables it.
        if (detail.status < 5) {
            mBtnRight.setEnabled(true);
        } else {
            mBtnRight.setEnabled(false);
        }

        //图片
        if (mImageAdapter == null) {
            // Adapters and layout managers are built on the first call only. Later calls just
            // replace the data, so repeated showDetail calls do not add more listeners or
            // managers.
            mImageAdapter = new DetailImageRecyclerViewAdapter(mActivity);
            mImageAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Only the position is handed on, and the callback decides what to preview
                    // from it.
                    mCallback.showPreviewImage(position);
                }
            });
            // Four columns per row.
            FullyGridLayoutManager gd = new FullyGridLayoutManager(mActivity, 4);
            mImages.setHasFixedSize(true);
            mImages.setLayoutManager(gd);
            mImages.setAdapter(mImageAdapter);
        }
        mImageAdapter.setData(detail.getPictures());

        //视频
        if (mVideoAdapter == null) {
            mVideoAdapter = new VideoAdapter(mActivity);
            mVideoAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Passes the adapter's item at the clicked position straight to the player
                    // activity.
                    VideoPlayActivity.launch(mActivity, mVideoAdapter.getItem(position));
                }
            });
            FullyGridLayoutManager gd = new FullyGridLayoutManager(mActivity, 4);
            mVideos.setHasFixedSize(true);
            mVideos.setLayoutManager(gd);
            mVideos.setAdapter(mVideoAdapter);
        }
        // Videos are refreshed on every call, like the images, even when the adapter already
        // existed.
        mVideoAdapter.setData(detail.getFailureVideo());

        //音频
        if (!TextUtils.isEmpty(detail.failureAud)) {
            mIvPlay.setVisibility(View.VISIBLE);
            // The button is shown but stays disabled until the controller reports the player ready
            // through onAudioPrepared.
            mIvPlay.setEnabled(false);
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.playAudio(mIvPlay, R.drawable.ic_audio_normal, R.drawable.ic_audio_playing);
                }
            });
            String url;
            // Platform type 1 builds the plain file URL; any other type builds it with the
            // file-server port held by the application.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                url = ServerConfig.getInstance().getFullLoadFileUrl(detail.failureAud);
            } else {
                url = ServerConfig.getInstance().getFullLoadFileUrlErp(FailureportApplication.getInstance().getFileServerPort(), detail.failureAud);
            }
            // The two drawable ids are passed for the callback to use as the idle and playing
            // images of mIvPlay.
            mCallback.initMediaPlayer(url, mIvPlay, R.drawable.ic_audio_normal, R.drawable.ic_audio_playing);
        }
    }

    @Override
    public void onAudioPrepared(int duration) {
        // The duration is not used; the only effect is that the play button becomes clickable.
        mIvPlay.setEnabled(true);
    }

    @Override
    public void setCallback(GrouperFailureDetailController.FailureDetailCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String error) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // throwing.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toShowWorkerList(String repairManHId) {
        // Opens the person picker with the repair-man id supplied by the controller.
        SelectPersonActivity.launch(mActivity, repairManHId);
    }

    protected void click(View v) {
        int id = v.getId();
        if (id == R.id.ll_current_status || id == R.id.btn_process) {
            // The status row and the process button open the same handling-process screen for this
            // work order, with 0 as the third argument.
            HandleProcessActivity.launch(mActivity, getRequestWoHid(), 0);
        } else if (id == R.id.btn_right) {
            // Dispatch goes straight to the callback. Recall first asks for confirmation and calls
            // clickCancle only on the confirm button, while the cancel button just closes the
            // dialog.
            if (mFlag == 0) {
                mCallback.clickDispatch();
            } else {
                UIHelper.showDialog(mActivity, null, "是否确定撤回", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.clickCancle();
                    }
                }, "取消", null);
            }
        }
    }

}
