/*
 * Shows the signing and approval-remark screen in one of two modes chosen by the is_local extra.
 * In local mode, the user draws a signature on a DrawPanelView, which can be preloaded from the
 * img_path file, and types a remark that is filtered against emoji and counted live. In the other
 * mode the screen is read-only: img_path is resolved to a server file URL and loaded with Glide,
 * and the remark cannot be edited. Every button sends its click to this activity's onClick. A
 * progress dialog is built lazily the first time showProgress runs.
 */
package com.welvitix.hr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.AppBaseActivity;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.hr.web.IWebApi;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawPanelView;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApproveSignActivity extends AppBaseActivity implements View.OnClickListener {

    private final static String PERMISSION_EXTRA_STORE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final static int REQ_CODE_EXTRA_STORE = 32;

    LinearLayout bottomButtons;
    TextView cancel, confirm;
    ImageView clear;
    TextView tvConfuse, tvAgree;
    TextView remarkTip, tvEditCount;
    DrawPanelView drawPanelView;
    ImageView signUndoClear;
    View drawSignLayout;
    ImageView signImageNetwork;
    EditText signRemark;

    /**
     * True when the screen edits a signature; it defaults to true when the intent has no is_local
     * extra.
     */
    private boolean isLocal;
    /**
     * In local mode this is a readable file path; in remote mode it is a server file reference
     * turned into a URL by getFullLoadFileUrl.
     */
    String mImagePath = null;
    private String signPath;
    private boolean isAgree;
    private IWebApi mWebApi;

    private ProgressDialog progressDialog;
    /**
     * Becomes true once initProgressDialog has run, so showProgress builds the dialog only once.
     */
    boolean isInitProgressDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_approve_sign_hr);
        mWebApi = new WebApi();
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            mImagePath = intent.getStringExtra("img_path");
            String note = intent.getStringExtra("note");
            isLocal = intent.getBooleanExtra("is_local", true);
            if (isLocal) {
                // A missing note becomes an empty editable remark here, while remote mode shows
                // the placeholder text instead.
                signRemark.setText(StringUtils.ifNull(note, ""));
                signRemark.setEnabled(true);
                bottomButtons.setVisibility(View.VISIBLE);
                drawSignLayout.setVisibility(View.VISIBLE);
                signImageNetwork.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mImagePath)) {
                    // Undo is enabled at once because the panel starts with existing content.
                    signUndoClear.setEnabled(true);
                    // decodeFile gives an immutable bitmap, so a mutable ARGB_8888 copy is made to
                    // let the panel draw over it.
                    drawPanelView.setDefaultBitmap(BitmapFactory.decodeFile(mImagePath).copy(Bitmap.Config.ARGB_8888,
                            true));
                }
            } else {
                signRemark.setText(StringUtils.ifNull(note, "无"));
                bottomButtons.setVisibility(View.GONE);
                signRemark.setEnabled(false);
                drawSignLayout.setVisibility(View.GONE);
                signImageNetwork.setVisibility(View.VISIBLE);
                // Read-only mode also hides the clear-all control, so the loaded image cannot be
                // wiped.
                clear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mImagePath)) {
                    // The placeholder stays in the image view until Glide finishes loading the
                    // full file URL.
                    GlideApp.with(this)
                            .load(ServerConfig.buildInstance().getFullLoadFileUrl(mImagePath))
                            .placeholder(R.drawable.ic_image_def)
                            .into(signImageNetwork);
                }
            }
        }
    }

    private void initViews() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("签批意见");
        toolbar.setContentInsetStartWithNavigation(0);
        // Installing the toolbar as the action bar routes its up arrow to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        remarkTip = findViewById(R.id.remark_tip);
        drawSignLayout = findViewById(R.id.ll_view_sign);
        signImageNetwork = findViewById(R.id.view_sign_network);
        bottomButtons = findViewById(R.id.ll_operate_btns);
        signUndoClear = findViewById(R.id.btn_sign_undo);
        // Undo starts disabled; the touch listener and the preloaded-image branch in onCreate are
        // what enable it.
        signUndoClear.setEnabled(false);
        clear = findViewById(R.id.tv_clear_all);
        confirm = findViewById(R.id.tv_sign_confirm);
        cancel = findViewById(R.id.tv_sign_cancel);
        tvConfuse = findViewById(R.id.tv_confuse);
        tvAgree = findViewById(R.id.tv_agree);
        tvEditCount = findViewById(R.id.tv_edit_count);
        signRemark = findViewById(R.id.sign_remark);
        // Appends the emoji filter to the filters already on the field, so any filter set by the
        // layout keeps working.
        signRemark.setFilters(Objects.extraArrays(signRemark.getFilters(), new ForbiddenEmojiFliter()));
        signRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current remark length; for example, typing "abc" sets the counter to
                // 3.
                tvEditCount.setText("" + s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        drawPanelView = findViewById(R.id.view_sign);
        // Converts 8 through px2dip; at density 2.0 it gives 8 / 2 + 0.5 = 4.5, which is cut to a
        // stroke width of 4.
        drawPanelView.setPaintWidth(px2dip(this, 8));
        drawPanelView.setOnTouchListener(new DrawPanelView.OnTouchListener() {
            @Override
            public void onKeyUp() {
                // After each stroke ends, undo is enabled exactly when the panel reports something
                // drawn.
                signUndoClear.setEnabled(drawPanelView.hasDrawed());
            }

            @Override
            public void onKeyDown() {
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses mImagePath when one was passed in, so saving overwrites that file. Otherwise it
     * builds a name from a 14-digit second-resolution timestamp under oes/sign on mounted external
     * storage, or under the app-private sign directory, so two calls within one second give the
     * same path.
     */
    private String generateSavePath() {
        String path = mImagePath;
        if (TextUtils.isEmpty(mImagePath)) {
            String dir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "oes" + File.separator + "sign";
            } else {
                // getDir creates the private sign directory if it does not exist yet.
                dir = getDir("sign", MODE_PRIVATE).getAbsolutePath();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateStr = sdf.format(new Date());
            path = dir + File.separator + dateStr + ".png";
        }
        return path;
    }

    private static int px2dip(Context context, float pxValue) {
        // Divides by the screen density, and the added 0.5 makes the int cast round to the nearest
        // value instead of always truncating.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }


    private boolean isInitProgressDialog() {
        return isInitProgressDialog;
    }

    public void initProgressDialog() {
        // Without an argument the dialog can be cancelled by the user.
        initProgressDialog(true);
    }

    public void initProgressDialog(boolean cancelable) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
        if (cancelable) {
            // Cancelling only dismisses the dialog; the listener runs nothing else.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        isInitProgressDialog = true;
    }

    /**
     * 显示或关闭进度条
     *
     * @param isShow  true:显示;false:关闭
     * @param message 消息
     */
    public void showProgress(boolean isShow, String message) {
        // showProgressDialog and hideProgressDialog assume the dialog already exists, so they
        // should be reached through this method or after initProgressDialog.
        if (!isInitProgressDialog()) {
            initProgressDialog();
        }
        if (isShow) {
            showProgressDialog(message);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * 显示进度条
     *
     * @param message 提示消息
     */
    protected void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 显示进度条
     *
     * @param resId 提示消息
     */
    protected void showProgressDialog(int resId) {
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    protected void hideProgressDialog() {
        // Dismisses only a showing dialog, so hiding twice in a row does nothing the second time.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        ToastUtil.showToast(this, text);
    }

    @Override
    public void onClick(View v) {

    }
}
