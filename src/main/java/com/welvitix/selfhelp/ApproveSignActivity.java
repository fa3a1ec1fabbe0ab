/*
 * Lets an approver write a remark, draw a signature and submit agree or doubt on one
 * ApproveListItem; with is_local false it only shows an earlier remark and a server-stored
 * signature. Every submit tap goes through checkPermission, which calls save at once if
 * write-storage is granted, or later from onRequestPermissionsResult. save writes the drawing to a
 * PNG and sets signPath, then commitData sends the decision, remark, path and the static
 * ApproveApproveDetailController.sNeedCommitDataMap through WebApi. The callback hides the
 * progress dialog and, on status 0, posts a refresh event and returns path and remark as the
 * result.
 */
package com.welvitix.selfhelp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.AppBaseActivity;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawPanelView;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.utils.AlertUtil;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 审批时签名
 */
public class ApproveSignActivity extends AppBaseActivity implements View.OnClickListener {

    TextView remarkTip;
    View drawSignLayout;
    ImageView signImageNetwork;
    LinearLayout bottomButtons;
    ImageView signUndoClear;
    ImageView clear;
    TextView confirm;
    TextView cancel;
    TextView tvConfuse;
    TextView tvAgree;
    TextView tvEditCount;
    EditText signRemark;
    DrawPanelView drawPanelView;

    /**
     * Comes from the img_path extra. In local mode it is preloaded into the panel and reused as
     * the save target; otherwise it is a server path loaded over the network.
     */
    String mImagePath = null;

    /**
     * Taken from is_local, which defaults to true. It picks the edit or read-only layout and
     * decides whether back asks for confirmation.
     */
    private boolean isLocal;
    /**
     * Read by commitData. The agree and doubt buttons set it; it starts false and confirm leaves
     * it as is.
     */
    private boolean isAgree;

    /**
     * Holds the saved signature file, or empty when save wrote nothing. It is null until the first
     * save and is returned as save_path on success.
     */
    private String signPath;

    /**
     * Read from the bean extra. commitData dereferences it, so that extra is required before any
     * submit.
     */
    ApproveListItem mDetail;

    private static final String PERMISSION_EXTRA_STORE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Lets onRequestPermissionsResult match its callback to the storage request made here.
     */
    private static final int REQ_CODE_EXTRA_STORE = 32;

    private IWebApi mWebApi;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_sign);

        mWebApi = new WebApi();

        initViews();

        Intent intent = getIntent();
        if (null != intent) {
            mImagePath = intent.getStringExtra("img_path");
            String remark = intent.getStringExtra("note");
            mDetail = intent.getParcelableExtra("bean");
            // An absent is_local extra means editable mode.
            boolean isLocal = intent.getBooleanExtra("is_local", true);
            this.isLocal = isLocal;
            if (isLocal) {
                signRemark.setText(StringUtils.ifNull(remark, ""));
                signRemark.setEnabled(true);
                bottomButtons.setVisibility(View.VISIBLE);
                drawSignLayout.setVisibility(View.VISIBLE);
                signImageNetwork.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mImagePath)) {
                    signUndoClear.setEnabled(true);
                    // decodeFile returns null for a missing or unreadable file, and then no
                    // default is set. copy(..., true) hands the panel a mutable ARGB_8888 bitmap.
                    Bitmap defaultBitmap = BitmapFactory.decodeFile(mImagePath);
                    if (defaultBitmap != null) {
                        drawPanelView.setDefaultBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    }
                }
            } else {
                // Read-only mode shows 无 when no remark was passed and hides every editing
                // control.
                signRemark.setText(StringUtils.ifNull(remark, "无"));
                bottomButtons.setVisibility(View.GONE);
                signRemark.setEnabled(false);
                drawSignLayout.setVisibility(View.GONE);
                signImageNetwork.setVisibility(View.VISIBLE);
                clear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mImagePath)) {
                    // ServerConfig turns the stored path into a full URL. The placeholder shows
                    // until Glide delivers the bitmap.
                    GlideApp.with(signImageNetwork).asBitmap().placeholder(R.drawable.ic_image_def)
                            .load(ServerConfig.buildInstance().getFullLoadFileUrl(mImagePath)).into(signImageNetwork);
                }
            }

        }

    }

    private void initViews() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("签批意见");
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);

        remarkTip = findViewById(R.id.remark_tip);
        drawSignLayout = findViewById(R.id.ll_view_sign);
        signImageNetwork = findViewById(R.id.view_sign_network);
        bottomButtons = findViewById(R.id.ll_operate_btns);
        signUndoClear = findViewById(R.id.btn_sign_undo);
        // Stays disabled until a stroke is drawn or an img_path was given.
        signUndoClear.setEnabled(false);
        clear = findViewById(R.id.tv_clear_all);
        confirm = (TextView) findViewById(R.id.tv_sign_confirm);
        cancel = (TextView) findViewById(R.id.tv_sign_cancel);
        tvConfuse = findViewById(R.id.tv_confuse);
        tvAgree = findViewById(R.id.tv_agree);
        tvEditCount = findViewById(R.id.tv_edit_count);
        signRemark = (EditText) findViewById(R.id.sign_remark);
        signRemark.setFilters(Objects.extraArrays(signRemark.getFilters(), new ForbiddenEmojiFliter()));
        signRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length after each edit, including text set in onCreate.
                tvEditCount.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        drawPanelView = (DrawPanelView) findViewById(R.id.view_sign);
        // px2dip divides by density: on a 3.0 screen 8 becomes (int)(2.67+0.5) = 3, and on 2.0 it
        // becomes 4.
        drawPanelView.setPaintWidth(px2dip(this, 8));
        drawPanelView.setOnTouchListener(new DrawPanelView.OnTouchListener() {

            @Override
            public void onKeyDown() {

            }

            @Override
            public void onKeyUp() {
                // Re-evaluated on each touch release from the panel's hasDrawed().
                signUndoClear.setEnabled(drawPanelView.hasDrawed());
            }
        });

        signUndoClear.setOnClickListener(this);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tvConfuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_sign_undo) {

            drawPanelView.clear();
        } else if (id == R.id.tv_clear_all) {//清除全部,只清除文字
            signRemark.setText("");
            tvEditCount.setText("0");
        } else if (id == R.id.tv_sign_confirm) {
            checkPermission();
        } else if (id == R.id.tv_sign_cancel) {
            onBackPressed();
        } else if (id == R.id.tv_confuse) {//有存疑
            isAgree = false;
            checkPermission();
        } else if (id == R.id.tv_agree) {//同意
            isAgree = true;
            checkPermission();
        }
    }

    @Override
    public void onBackPressed() {
        String remark = signRemark.getText().toString().trim();
        if (isLocal) {
            // Confirmation is skipped only when the trimmed remark is blank, no signature file was
            // saved and nothing is drawn.
            if (!(TextUtils.isEmpty(remark) && TextUtils.isEmpty(signPath) && !drawPanelView.hasDrawed())) {
                AlertUtil.showEnsureDialogTwoButton(this, "返回将放弃本次操作，确认返回吗？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the superclass directly, so leaving does not rerun this check and
                        // reopen the dialog.
                        ApproveSignActivity.super.onBackPressed();
                    }
                });
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same discard check as the back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_EXTRA_STORE) {
            // For apps targeting below M, a missing permission ends here without saving.
            if (PermissionUtils.getTargetSdkVersion(this) < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTRA_STORE)) {
                return;
            }
            // On any denial nothing happens; the user must tap submit again.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                save();
            }
        }
    }

    private void save() {
        String targetSavePath = generateSavePath();
        // A result of 1 means the drawing was written to targetSavePath. -1 empties signPath
        // silently, and any other value empties it and shows an error toast.
        int ret = drawPanelView.saveToFile(targetSavePath);
        if (ret == -1) {
            signPath = "";
        } else if (ret == 1) {
            signPath = targetSavePath;
        } else {
            signPath = "";
            Toast.makeText(this, "保存签名异常", Toast.LENGTH_SHORT).show();
        }

        String remark = signRemark.getText().toString();
        // Submission goes ahead even when no file was saved, sending an empty path.
        commitData(!TextUtils.isEmpty(remark) ? remark : "");
    }

    private void commitData(String remark) {
        showProgress(true, "请稍候...");
        String checkMark = isAgree ? "YES" : "NO";
        String operate = isAgree ? "check" : "rolback";
        // Agree sends YES with operate check, and doubt sends NO with operate rolback. The static
        // sNeedCommitDataMap is passed as it stands.
        mWebApi.checkApprove(mDetail.mod, operate, mDetail.billTypeCode, mDetail.billId, checkMark, remark, signPath, ApproveApproveDetailController.sNeedCommitDataMap, callback);
    }

    private void checkPermission() {
        if (PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTRA_STORE)) { // Already has permission
            save();
        } else { // check condition to show/request permission
            // Explains the need first when the system asks for a rationale, otherwise requests
            // directly. Both routes end in onRequestPermissionsResult.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSION_EXTRA_STORE)) {
                showRationaleDialog("程序需要存储权限，才可以进行操作", new String[]{PERMISSION_EXTRA_STORE}, REQ_CODE_EXTRA_STORE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{PERMISSION_EXTRA_STORE}, REQ_CODE_EXTRA_STORE);
            }
        }
    }

    private void showRationaleDialog(String message, String[] permission, int requestCode) {
        // Back and outside taps cannot dismiss the dialog. Choosing 拒绝 does nothing, so the
        // submission is dropped.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(ApproveSignActivity.this, permission, requestCode);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    private String generateSavePath() {

        String path = null;
        // Without an existing image the target is a new cache file named by the current time to
        // the second, such as cache/<14 digits>.png. With an image, that same path is reused.
        if (TextUtils.isEmpty(mImagePath)) {
            String basePath = getCacheDir().getAbsolutePath();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

            String fileName = format.format(new Date());
            path = basePath + File.separator + fileName + ".png";
        } else {
            path = mImagePath;
        }
        return path;
    }

    private static int px2dip(Context context, float pxValue) {
        // Divides pixels by density and rounds half up.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    final FileUploadCallback callback = new FileUploadCallback() {
        @Override
        public void onProgress(String path, long total, long current) {

        }

        @Override
        public void onFailure(int status, String message, Exception e) {
            super.onFailure(status, message, e);
            // Hides the spinner and shows the failure message; the screen stays open for another
            // try.
            showProgress(false, null);
            showToast(message);
        }

        @Override
        public void onSuccess(String response) {
            Log.i("CheckApprove", "Confuse onSuccess: " + response);
            showProgress(false, null);
            if (!TextUtils.isEmpty(response)) {
                Response resp = JSON.parseObject(response, Response.class);
                // Only status 0 counts as success; any other status shows the returned message and
                // keeps the screen open.
                if (resp.status == 0) {
                    showToast("操作成功");

                    //通知审批列表刷新
                    BaseApplication.getEventBus().post(new OttoEvent.ApproveRefresh());

                    // Returns save_path and note to the caller, then finishes through
                    // super.onBackPressed to bypass the discard prompt.
                    Intent intent = new Intent();
                    intent.putExtra("save_path", signPath);
                    intent.putExtra("note", signRemark.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    ApproveSignActivity.super.onBackPressed();
                } else {
                    showToast(resp.message);
                }
            } else {
                showToast("操作失败，返回数据为空");
            }
        }
    };

    private boolean isInitProgressDialog() {
        return isInitProgressDialog;
    }

    private ProgressDialog progressDialog;
    /**
     * Set once initProgressDialog has built the dialog; showProgress reads it so the dialog is
     * created on first use, as cancelable.
     */
    boolean isInitProgressDialog = false;

    public void initProgressDialog() {
        initProgressDialog(true);
    }

    /**
     * Replaces any earlier dialog. isCancel decides whether back can dismiss it, and the cancel
     * listener adds nothing.
     */
    public void initProgressDialog(boolean isCancel) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(isCancel);
        if (isCancel) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        isInitProgressDialog = true;
    }

    /**
     * With showMessage true the dialog is shown with message; with false it is hidden and message
     * is ignored.
     */
    public void showProgress(boolean showMessage, String message) {
        if (!isInitProgressDialog()) {
            initProgressDialog();
        }
        if (showMessage) {
            showProgressDialog(message);
        } else {
            hideProgressDialog();
        }
    }

    protected void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void showProgressDialog(int resId) {
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    /**
     * Assumes the dialog exists; in this class it is reached only through showProgress, which
     * builds the dialog first.
     */
    protected void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

}
