/*
 * Provides a signature pad screen. It optionally loads an existing image from the img_path extra
 * as the background and lets the user draw with an adjustable pen. On save, it writes the drawing
 * to a file and returns that path as save_path with RESULT_OK. Saving first secures write-storage
 * permission, either directly, after a rationale dialog or through onRequestPermissionsResult, and
 * each granted route ends in save().
 */
package com.welvitix.base.framework;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.libs.view.DrawPanelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawActivity extends Base2Activity implements View.OnClickListener {

    SeekBar seekBar;
    TextView clear, eraser, save;

    DrawPanelView drawPanelView;

    /**
     * Path from the img_path extra; when set, it is also the file that save overwrites.
     */
    String mImagePath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw;
    }

    @Override
    protected void initViews() {
        seekBar = findViewById(R.id.seekbar_pensize);
        clear = findViewById(R.id.draw_clear);
        eraser = findViewById(R.id.draw_eraser);
        save = findViewById(R.id.draw_save);
        drawPanelView = findViewById(R.id.draw_panel);
        save.setOnClickListener(this);
        eraser.setOnClickListener(this);
        clear.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            mImagePath = intent.getStringExtra("img_path");
            Log.i("DrawActivity", "onCreate: path=" + mImagePath);

            if (!TextUtils.isEmpty(mImagePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
                if (bitmap != null) {
                    // decodeFile returns an immutable bitmap by default, so a mutable ARGB_8888
                    // copy is passed for the panel to draw onto.
                    drawPanelView.setDefaultBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                }
            }
        }
        // The initial width passes 10 through px2dip; at density 2.0 that gives (int)(10 / 2 +
        // 0.5) = 5.
        drawPanelView.setPaintWidth(this.px2dip(this, 10));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Width grows in integer steps: progress 31 gives 31 / 2 + 10 = 25, which becomes
                // 13 at density 2.0.
                drawPanelView.setPaintWidth(px2dip(DrawActivity.this, progress / 2 + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("签名");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.draw_clear) {
            drawPanelView.clear();
        } else if (id == R.id.draw_eraser) {
            // The eraser button undoes the last stroke rather than switching to an erase mode.
            drawPanelView.undo();
        } else if (id == R.id.draw_save) {
            checkPermission();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Skips saving when the target SDK is below 23 and the permission is not held; otherwise
        // it saves only if every requested permission was granted.
        if (requestCode == REQ_CODE_EXTRA_STORE) {
            //android6.0以下不需要权限
            if (PermissionUtils.getTargetSdkVersion(this) < 23 && !PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTRA_STORE)) {
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                save();
            }
        }
    }

    private static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Divides by screen density and rounds half up; for example, 25 at density 3.0 gives
        // (int)(8.33 + 0.5) = 8.
        return (int) (pxValue / scale + 0.5f);
    }

    private static final String PERMISSION_EXTRA_STORE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int REQ_CODE_EXTRA_STORE = 32;

    private void save() {
        String savePath = generateSavePath();
        // saveToFile returns -1 when nothing has been drawn and 1 when the file is written; any
        // other value is a failure, and only success ends the activity.
        int result = drawPanelView.saveToFile(savePath);
        if (result == -1) {
            Toast.makeText(this, "你还没有进行签名操作！", Toast.LENGTH_SHORT).show();
        } else if (result == 1) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("save_path", savePath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "保存签名异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPermission() {
        if (PermissionUtils.hasSelfPermissions(this,
                PERMISSION_EXTRA_STORE)) {
            save();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                PERMISSION_EXTRA_STORE)) {
            // The rationale dialog cannot be dismissed without a choice; declining does nothing,
            // so the user has to press save again to retry.
            showRationaleDialog("程序需要存储权限，才可以进行操作", new String[]{PERMISSION_EXTRA_STORE}, REQ_CODE_EXTRA_STORE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION_EXTRA_STORE},
                    REQ_CODE_EXTRA_STORE);
        }
    }

    private void showRationaleDialog(String message, final String permission[], final int requestCode) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(DrawActivity.this, permission,
                                requestCode);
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
        String savePath;
        // With no source image, the drawing goes to the cache directory under a yyyyMMddHHmmss
        // timestamp name ending in .png; otherwise the source file is overwritten.
        if (TextUtils.isEmpty(mImagePath)) {
            savePath = this.getCacheDir().getAbsolutePath();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            savePath = savePath + File.separator + format.format(new Date()) + ".png";
        } else {
            savePath = mImagePath;
        }
        return savePath;
    }
}
