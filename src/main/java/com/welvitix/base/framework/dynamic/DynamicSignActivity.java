/*
 * Shows a handwritten approval signature screen in one of two modes: the user draws a signature
 * and types a remark, or the screen only displays a server-side signature image with its note.
 * launch packs bill, method, URL mode and required field names into the Intent, and onCreate picks
 * the mode from the isLocal extra. Pressing agree runs checkPermission, then save writes the
 * drawing to a PNG and records signPath, and commitData builds the request, validates it with
 * checkParams and uploads it. The upload callback hides the progress dialog and, on status 0,
 * returns save_path and note to the caller and closes.
 */
package com.welvitix.base.framework.dynamic;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawPanelView;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicSignActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Storage write permission is checked before each save. REQ_CODE_EXTRA_STORE ties the
     * permission result back to onRequestPermissionsResult.
     */
    private static final String PERMISSION_EXTRA_STORE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int REQ_CODE_EXTRA_STORE = 32;

    EditText signRemark;
    View drawSignLayout;
    DrawPanelView drawPanelView;
    LinearLayout bottomButtons;
    ImageView signImageNetwork, signUndoClear, clear;
    TextView tvConfuse, tvAgree, remarkTip, tvEditCount;

    /** 当前签名图片保存路径 */
    private String signPath;

    /**
     * Path of a signature image handed in by the caller. In local mode it is preloaded into the
     * panel and reused as the save target; in network mode it is a server path turned into a full
     * URL.
     */
    String mImagePath = null;
    /**
     * 判断签名图片是本地提交还是网络加载
     */
    private boolean isLocal;


    public static final int SIGN_REQUEST_CODE = 135;
    public static final String TAG_ACTION_TYPE = "tag_action_type";
    public static final String TAG_BILLID = "tag_billId";
    public static final String TAG_METHOD = "tag_method";
    public static final String TAG_URLMODE = "tag_urlMode";
    public static final String TAG_REQUIRED_PARAMS = "tag_required_params";
    public static final String TAG_IMAGE_PATH = "tag_imagePath";
    public static final String TAG_NOTE = "tag_note";
    public static final String TAG_ISLOCAL = "tag_isLocal";

    /**
     * @param context        上下文
     * @param methodName     方法指令
     * @param urlMode        访问方式
     * @param requireParams  要提交的字段
     * @param signPath       签名图片路径
     * @param note           备注
     * @param isLocal        签名图片是否是本地的
     */
    public static void launch(Activity context, String actionType, String billId,  String methodName, String urlMode,
                              ArrayList<String> requireParams, String signPath, String note, String isLocal) {
        Intent mIntent = new Intent(context, DynamicSignActivity.class);
        mIntent.putExtra(TAG_ACTION_TYPE, actionType);
        mIntent.putExtra(TAG_BILLID, billId);
        mIntent.putExtra(TAG_METHOD, methodName);
        mIntent.putExtra(TAG_URLMODE, urlMode);
        mIntent.putExtra(TAG_REQUIRED_PARAMS, requireParams);
        mIntent.putExtra(TAG_IMAGE_PATH, signPath);
        mIntent.putExtra(TAG_NOTE, note);
        // Only the string false, in any letter case, selects network display mode. null, empty or
        // any other text such as no or 0 gives true.
        mIntent.putExtra(TAG_ISLOCAL, !"false".equalsIgnoreCase(isLocal));
        context.startActivityForResult(mIntent, SIGN_REQUEST_CODE);
    }

    public static void launch(Activity context, String actionType, String billId, String methodName, String urlMode,
                              ArrayList<String> requireParams) {
        // Passes null image path, note and mode. A null mode is stored as true,
        // so the screen opens in local drawing mode.
        launch(context, actionType, billId, methodName, urlMode, requireParams, null, null, null);
    }

    // 自定义callback，发布消息给监听的页面
    final FileUploadCallback callback = new FileUploadCallback() {
        @Override
        public void onProgress(String fileId, long sum, long total) {

        }

        // Failure hides the spinner shown by commitData and shows the server or transport message.
        // The screen stays open so the user can try again.
        @Override
        public void onFailure(int statusCode, String errorMsg, Exception ex) {
            super.onFailure(statusCode, errorMsg, ex);
            showProgress(false, null);
            showToast(errorMsg);
        }

        @Override
        public void onSuccess(String response) {
            Log.i("CheckApprove", "Confuse onSuccess: " + response);
            showProgress(false, null);
            // An empty body is treated as a failure before any parsing, so JSON.parseObject never
            // sees an empty string.
            if (TextUtils.isEmpty(response)) {
                showToast("操作失败，返回数据为空");
                return;
            }
            Response result = JSON.parseObject(response, Response.class);
            // status 0 counts as success. Any other value shows result.message and keeps the
            // screen open.
            if (result.status == 0) {
                showToast("操作成功");
                BaseApplication.getEventBus().post(new EventObjects.OnDynamicListNeedRefresh());
                // 通知外部业务
                Intent intent = new Intent();
                intent.putExtra("save_path", signPath);
                intent.putExtra("note", signRemark.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                // Calls the superclass directly to skip this class's onBackPressed, which could
                // otherwise ask for confirmation while a remark, signPath or drawing is present.
                DynamicSignActivity.super.onBackPressed();
            } else {
                showToast(result.message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_sign);
        initViews();
        Intent intent = getIntent();
        if(intent != null) {
            mImagePath = intent.getStringExtra(TAG_IMAGE_PATH);
            String note = intent.getStringExtra(TAG_NOTE);
            // A missing extra defaults to true, so starting the screen without launch also opens
            // drawing mode.
            isLocal = intent.getBooleanExtra(TAG_ISLOCAL, true);
            if(isLocal) {
                // 本地 提交签名图片
                signRemark.setText(StringUtils.ifNull(note, ""));
                signRemark.setEnabled(true);
                bottomButtons.setVisibility(View.VISIBLE);
                drawSignLayout.setVisibility(View.VISIBLE);
                signImageNetwork.setVisibility(View.GONE);
                // With an existing image path the undo button starts enabled and the old image
                // becomes the panel's starting picture.
                if(!TextUtils.isEmpty(mImagePath)) {
                    signUndoClear.setEnabled(true);
                    Bitmap defaultBitmap = BitmapFactory.decodeFile(mImagePath);
                    if (defaultBitmap != null) {
                        // Decoded bitmaps are normally immutable, so a mutable ARGB_8888 copy is
                        // passed. A missing or unreadable file decodes to null and the panel
                        // starts blank.
                        drawPanelView.setDefaultBitmap(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    }
                }

            } else {
                // 网络图片，显示
                signRemark.setText(StringUtils.ifNull(note, "无"));
                bottomButtons.setVisibility(View.GONE);
                signRemark.setEnabled(false);
                drawSignLayout.setVisibility(View.GONE);
                signImageNetwork.setVisibility(View.VISIBLE);
                // Network mode also hides the remark clear button, so the read-only note cannot be
                // wiped.
                clear.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mImagePath)) {
                    // Glide shows ic_image_def until the full URL that ServerConfig builds from
                    // mImagePath has loaded.
                    GlideApp.with(signImageNetwork).asBitmap().placeholder(R.drawable.ic_image_def)
                            .load(ServerConfig.buildInstance().getFullLoadFileUrl(mImagePath))
                            .into(signImageNetwork);
                }
            }

        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("签批意见");
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        remarkTip = findViewById(R.id.remark_tip);
        drawSignLayout = findViewById(R.id.ll_view_sign);
        signImageNetwork = findViewById(R.id.view_sign_network);

        bottomButtons = (LinearLayout) findViewById(R.id.ll_operate_btns);

        signUndoClear = (ImageView) findViewById(R.id.btn_sign_undo);
        // Undo starts disabled. onCreate or the panel's key-up listener enables it once there is
        // something to clear.
        signUndoClear.setEnabled(false);
        clear = findViewById(R.id.tv_clear_all);

        tvConfuse = findViewById(R.id.tv_confuse);
        tvAgree = findViewById(R.id.tv_agree);
        tvEditCount = findViewById(R.id.tv_edit_count);

        signRemark = findViewById(R.id.sign_remark);
        // Appends ForbiddenEmojiFliter to the field's existing input filters instead of replacing
        // them.
        signRemark.setFilters(Objects.extraArrays(signRemark.getFilters(), new ForbiddenEmojiFliter()));
        signRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current character count after every edit, including
                // setText calls.
                tvEditCount.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        drawPanelView = findViewById(R.id.view_sign);
        // px2dip converts 8 px using screen density: at density 3.0 it gives (int)(8 / 3 + 0.5) =
        // 3, and at density 2.0 it gives 4.
        drawPanelView.setPaintWidth(px2dip(this, 8));
        drawPanelView.setOnTouchListener(new DrawPanelView.OnTouchListener() {
            @Override
            public void onKeyDown() {
            }

            @Override
            public void onKeyUp() {
                // 每次抬起触发本方法的时候，判断是否存在可被撤销的笔迹，并设置撤销按钮是否可用
                signUndoClear.setEnabled(drawPanelView.hasDrawed());
            }
        });
        signUndoClear.setOnClickListener(this);
        tvConfuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sign_undo) {
            // The undo button clears the whole drawing through drawPanelView.clear.
            drawPanelView.clear();
        } else if (id == R.id.tv_clear_all) {
            // Clears only the remark; the drawn signature is left as is.
            signRemark.setText("");
            tvEditCount.setText("0");
        } else if (id == R.id.tv_confuse) {
            onBackPressed();
        } else if (id == R.id.tv_agree) {
            // Agree does not submit directly. It first makes sure storage permission is held, and
            // save follows either from here or from the permission result.
            checkPermission();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        String remark = signRemark.getText().toString().trim();
        // Confirmation is asked only in drawing mode, and only when there is a remark, a saved
        // signPath or strokes on the panel. Network mode always closes at once.
        if (isLocal && (!TextUtils.isEmpty(remark) || !TextUtils.isEmpty(signPath) || drawPanelView.hasDrawed())) {
            // 如果用户输入了意见，或者绘制了手写签名且未清除，就提示放弃本次操作
            AlertUtils.showEnsureDialogTwoButton(this, "返回将放弃本次操作，确认返回吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DynamicSignActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_EXTRA_STORE: {
                // On target SDK below 23 with the permission still missing, the result is ignored
                // and nothing is saved.
                if (PermissionUtils.getTargetSdkVersion(this) < 23 && !PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTRA_STORE)) {
                    return;
                }
                // save runs only when verifyPermissions accepts the grant results. A denial ends
                // here with no message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    save();
                }
                break;
            }
        }
    }

    /**
     * 实际保存
     */
    private void save() {
        // Saving overwrites mImagePath when one was given, otherwise it writes a new timestamped
        // PNG in the cache directory.
        final String signSavePath = generateSavePath();
        int ret = drawPanelView.saveToFile(signSavePath);
        // ret -1 clears signPath without a message, 1 keeps the new file path, and any other value
        // clears it and shows a toast. commitData runs in all three cases.
        if (ret == -1) {
            signPath = "";
        } else if (ret == 1) {
            signPath = signSavePath;
        } else {
            signPath = "";
            Toast.makeText(this, "保存签名异常", Toast.LENGTH_SHORT).show();
        }
        String remark = signRemark.getText().toString();
        commitData(TextUtils.isEmpty(remark) ? "" : remark);
    }

    private void commitData(String note) {
        // The spinner is shown first, so every early return below must hide it again, as the
        // checkParams failure branch does.
        showProgress(true, "请稍候...");
        String method = getIntent().getStringExtra(TAG_METHOD);
        String actionType = getIntent().getStringExtra(TAG_ACTION_TYPE);
        String billId = getIntent().getStringExtra(TAG_BILLID);
        String urlMode = getIntent().getStringExtra(TAG_URLMODE);
        ArrayList<String> requires = getIntent().getStringArrayListExtra(TAG_REQUIRED_PARAMS);

        ServerConfig config = ServerConfig.buildInstance();
        String url = config.getFullCommonSessionUrl();
        // urlMode picks the endpoint. oesOpen and oesOpenFile, in any letter case, switch to URLs
        // without the session; anything else, including null, keeps the session URL.
        if ("oesOpen".equalsIgnoreCase(urlMode)) {// 不用携带session参数
            url = config.getFullCommonUrl();
        }
        if ("oesOpenFile".equalsIgnoreCase(urlMode)) {// 不用携带session参数的文件上传
            url = config.getFullCommonUploadUrl();
        }
        PreferenceHelper helper = PreferenceHelper.getInstance();
        JSONObject jsonData = new JSONObject();
        // In org.json, put with a null value removes the key, so a null actionType or billId later
        // reads as empty in checkParams.
        try {
            // 组装data字段数据
            jsonData.put("actionType", actionType).put("billId", billId)
                    .put("account", helper.getLoginInfo().account)
                    .put("copyCode", helper.getLoginInfo().copyCode)
                    .put("compCode", helper.getLoginInfo().compCode)
                    .put("note", note);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Validation happens after the data object is built because checkParams reads the required
        // fields from it.
        if (!checkParams(requires, jsonData)) {
            showProgress(false, null);
            return;
        }

        // The data object travels as one JSON string under the data key, next to method, an empty
        // boid and valid 12.0.
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("boid", "").addParam("method", method)
                .addParam("valid", 12.0).addParam("data", jsonData.toString());

        // The signature file is attached only when signPath is set and the file exists on disk.
        if (!TextUtils.isEmpty(signPath)) {
            File signFile = new File(signPath);
            if (signFile.exists()) {
                requestParam.addParam("files", signFile);
            }
        }
        OkHttpClientHelper.getInstance().uploads(url, requestParam, callback);
    }

    private boolean checkParams(ArrayList<String> requireParams, JSONObject jsonData) {
        // A null or empty list means no field is required, so any input passes.
        if (requireParams == null || requireParams.isEmpty()) {
            return true;
        }
        for (String requireParam : requireParams) {
            // The files entry is checked against signPath rather than the JSON, since the image is
            // sent as a separate upload part.
            if ("files".equalsIgnoreCase(requireParam)) {
                if (TextUtils.isEmpty(signPath)) {
                    showToast("手签图片是必填项");
                    return false;
                }
                continue;
            }
            // optString returns an empty string for an absent key, so a missing field and an empty
            // one both fail. For example, an empty remark fails a required note.
            String param = jsonData.optString(requireParam);
            if (param == null || param.length() == 0) {
                if ("note".equalsIgnoreCase(requireParam)) {
                    showToast("审批意见是必填项");
                } else {
                    showToast(requireParam + "字段是必填项");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * android 6.0 之后需要动态申请权限
     */
    private void checkPermission() {
        // If the permission is already granted, this goes straight to save. Otherwise a rationale
        // dialog is shown when the platform says so, or the system prompt opens directly.
        if (PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTRA_STORE)) {
            save();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSION_EXTRA_STORE)) {
                showRationaleDialog("程序需要存储权限，才可以进行操作",
                        new String[]{PERMISSION_EXTRA_STORE}, REQ_CODE_EXTRA_STORE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{PERMISSION_EXTRA_STORE}, REQ_CODE_EXTRA_STORE);
            }
        }
    }

    /**
     * 用户之前拒绝了权限申请，再次弹框告知用户权限用途
     */
    private void showRationaleDialog(String message, final String[] permission, final int requestCode) {
        // The dialog is not cancelable, so the user must pick allow, which repeats the permission
        // request with the same code, or refuse, which does nothing.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(DynamicSignActivity.this, permission, requestCode);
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

    /**
     * 生成本次签名图的保存路径
     */
    private String generateSavePath() {
        String savePath;
        if(TextUtils.isEmpty(mImagePath)) {
            String catchDir = getCacheDir().getAbsolutePath();
            // The yyyyMMddHHmmss pattern gives a 14-digit name down to the second, followed by
            // .png.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = catchDir + File.separator + format.format(new Date()) + ".png";
            savePath = fileName;
        } else {
            savePath = mImagePath;
        }

        return savePath;
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /*------show progress dialog--------------------------*/

    private ProgressDialog progressDialog;
    /**
     * The dialog is created lazily: showProgress calls initProgressDialog on first use.
     * showProgressDialog and hideProgressDialog expect it to have run already, since
     * progressDialog is null until then.
     */
    boolean isInitProgressDialog = false;
    private boolean isInitProgressDialog() {
        return isInitProgressDialog;
    }

    public void initProgressDialog() {
        initProgressDialog(true);
    }

    /**
     * Each call creates a new ProgressDialog and replaces the previous reference. The cancel
     * listener attached when cancelable does nothing.
     */
    public void initProgressDialog(boolean isCanCancel) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(isCanCancel);
        if (isCanCancel) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
        isInitProgressDialog = true;

    }

    /**
     * show true sets the message and displays the dialog. false dismisses it only if it is
     * showing, so hiding twice has no effect.
     */
    public void showProgress(boolean show, String message) {
        if (!isInitProgressDialog()) {
            initProgressDialog();
        }
        if (show) {
            showProgressDialog(message);
        } else {
            hideProgressDialog();
        }
    }

    protected void showProgressDialog(String alertText) {
        progressDialog.setMessage(alertText);
        progressDialog.show();
    }

    protected void showProgressDialog(int alertText) {
        progressDialog.setMessage(getString(alertText));
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
