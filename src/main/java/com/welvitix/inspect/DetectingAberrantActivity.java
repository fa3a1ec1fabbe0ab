/*
 * Shows one fault record: a text description, a three-column grid of images and a record/play
 * control, with the data and audio logic left to DetectingAberrantController. onCreate wires the
 * views, creates and attaches the controller, then hands the launch intent to the callback and
 * asks it to load. The controller pushes results back through the DetectingAberrantUi methods
 * below. Taps on images and on the record button go to the same callback object.
 */
package com.welvitix.inspect;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.inspect.adapter.DetecingAberrantAdapter;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.DetectingAberrantController;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.List;

public class DetectingAberrantActivity extends BaseActivity implements
        DetectingAberrantController.DetectingAberrantUi {
    ImageView btnRecoder;//录制
    TextView tvContent;
    RecyclerView mRecyclerView;
    TextView tvMediaState;
    private DetecingAberrantAdapter mAdapter;
    /**
     * Assigned only in setCallback. The calls to handleIntent and loadData in onCreate dereference
     * it, so they rely on it having been set by the time attach returns.
     */
    private DetectingAberrantController.DetectingAberrantCallBack mCallback;
    private DetectingAberrantController mController;

    /**
     * The extras travel on the intent that onCreate passes to mCallback.handleIntent, so these
     * keys must match what that method looks up.
     */
    public static void launch(Activity activity, long detailId, String failureDesc) {
        Intent starter = new Intent(activity, DetectingAberrantActivity.class);
        starter.putExtra("detailId", detailId);
        starter.putExtra("failureDesc", failureDesc);
        activity.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_detect_aberran;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvContent = (TextView)findViewById(R.id.tv_content);
        btnRecoder = (ImageView)findViewById(R.id.btn_recoder);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvMediaState = (TextView)findViewById(R.id.tv_media_state);
        btnRecoder.setOnClickListener(i -> recodeOrPlay());

        initProgressDialog();

        mController = new DetectingAberrantController();
        mController.setDisplay(new AndroidDisplay(this));
        mController.init();
        mController.attach(this);

        mAdapter = new DetecingAberrantAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(i -> mCallback.onItemClickListener(i));

        mCallback.handleIntent(getIntent());
        mCallback.loadData();
    }

    /**
     * Permissions are checked only when isCanPlay() is true; otherwise recordeOrPlay runs at once.
     * If a permission is missing, the rationale dialog appears when the system says the user
     * should get one, and otherwise the request goes out directly. Both paths use request code 2,
     * and neither starts recording here.
     */
    protected void recodeOrPlay() {
        if(mCallback.isCanPlay()) {
            if(PermissionUtils.hasSelfPermissions(this, PERMISSION_RECORD_STORAGE)) {
                mCallback.recordeOrPlay();//开启录音
            } else {
                // 权限不允许
                if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                        PERMISSION_RECORD_STORAGE)) {
                    showRationaleDialog("程序需要麦克操作权限，才能进行录音", PERMISSION_RECORD_STORAGE, 2);
                } else {
                    // 直接请求权限
                    ActivityCompat.requestPermissions(this, PERMISSION_RECORD_STORAGE, 2);
                }
            }
        } else {
            mCallback.recordeOrPlay();//开启录音
        }
    }

    /**
     * The same array feeds the check, the rationale test and the request, so a permission added
     * here is covered by all three.
     */
    private static final String[] PERMISSION_RECORD_STORAGE = new String[]{
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attach(this) in onCreate.
        mController.dettach(this);
    }

    @Override
    public void setCallback(DetectingAberrantController.DetectingAberrantCallBack callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void showProgress(boolean visibility) {
        if(visibility) {
            showProgressDialog("请稍等...");
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void showError(String errorinfo) {
        // The string concatenation means a null message still reaches makeText and shows as the
        // text null.
        Toast.makeText(this, "" + errorinfo, Toast.LENGTH_SHORT).show();
    }
    //设置描述
    @Override
    public void showDescription(String description) {
        // A null or empty description clears the text, so a previous value does not linger.
        if (!TextUtils.isEmpty(description)) {
            tvContent.setText(description);
        } else {
            tvContent.setText("");
        }
    }
    //设置图片
    @Override
    public void showImages(List<String> data) {
        mAdapter.setData(data);
    }
    //设置录音图标，和状态
    @Override
    public void updateRecord(int status) {
        // Both views are made visible first, and only the default branch hides them again. For
        // example, status 2 shows the play icon, 3 shows the stop icon, and any other value such
        // as 0 or 1 hides both. INVISIBLE keeps their layout space.
        tvMediaState.setVisibility(View.VISIBLE);
        btnRecoder.setVisibility(View.VISIBLE);
        switch (status) {
            case 2:
                //暂定 显示播放图标
                btnRecoder.setImageResource(R.drawable.icon_av_play);
                break;
            case 3:
                //正在录音状态
                btnRecoder.setImageResource(R.drawable.icon_av_stop);
                break;
            default:
                tvMediaState.setVisibility(View.INVISIBLE);
                btnRecoder.setVisibility(View.INVISIBLE);
                break;
        }
    }
    //设置录音文案
    @Override
    public void setMeiadState(String stateStr) {
        tvMediaState.setText(stateStr);
    }

    @Override
    public void previewImage(String preview) {
       ImagePreviewActivity.launch(this,preview);
    }

    /**
     * The dialog can't be cancelled, so the user must pick a button. Allow repeats the permission
     * request with the given code; Deny just closes the dialog.
     */
    private void showRationaleDialog(String message, final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(DetectingAberrantActivity.this, permissions, requestCode);
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false)
                .setMessage(message)
                .show();
    }
}
