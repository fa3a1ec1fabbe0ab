package com.welvitix.inspect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.inspect.adapter.FlexTagAdapter;
import com.welvitix.inspect.adapter.TakePhotoImageFooterAdapter;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.IncorrectTag;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.IncorrectInputController;
import com.welvitix.libs.adapter.SectionedSpanSizeLookup;
import com.welvitix.module.camera.CameraActivity;

import java.io.File;
import java.util.List;

/**
 * Records an abnormality of one check item: the reason tags, a description, photos and one sound
 * recording. IncorrectInputController keeps them in the local database; cancel undoes the media
 * changes.
 */
public class IncorrectInputActivity extends BaseActivity implements IncorrectInputController.IncorrectInputUi {

    private static final String[] PERMISSION_RECORD_STORAGE = new String[]{
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private EditText etDesc;
    private ImageView btnRecoder;
    private View btnDeleteRecord;
    private TextView tvRecordTime;
    private FlexTagAdapter mTagAdapter;
    private TakePhotoImageFooterAdapter mImageAdapter;
    private IncorrectInputController mController;
    private IncorrectInputController.IncorrectInputCallback mCallback;

    public static void launch(Activity activity, TaskPoint point, CheckItem item) {
        Intent intent = new Intent(activity, IncorrectInputActivity.class);
        intent.putExtra("checkId", item.getId());
        intent.putExtra("pointId", point.getId());
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_incorrect_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etDesc = findViewById(R.id.et_desc);
        btnRecoder = findViewById(R.id.btn_recoder);
        btnDeleteRecord = findViewById(R.id.btn_delete_record);
        tvRecordTime = findViewById(R.id.tv_record_time);
        RecyclerView rvTags = findViewById(R.id.rv_tags);
        RecyclerView rvImages = findViewById(R.id.recyclerview);
        initProgressDialog();

        mTagAdapter = new FlexTagAdapter(this);
        rvTags.setLayoutManager(new FlexboxLayoutManager(this));
        rvTags.setAdapter(mTagAdapter);

        mController = new IncorrectInputController();
        mController.setDisplay(new AndroidDisplay(this));
        mController.init();
        mController.attach(this);

        mImageAdapter = new TakePhotoImageFooterAdapter(this);
        mImageAdapter.setItemClickListener(mCallback);
        mImageAdapter.setItemLongClickListener(mCallback);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mImageAdapter, layoutManager));
        rvImages.setLayoutManager(layoutManager);
        rvImages.setAdapter(mImageAdapter);

        btnRecoder.setOnClickListener(v -> recordeOrPlay());
        btnDeleteRecord.setOnClickListener(v -> mCallback.deleteRecord());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Stored as the checked tags (JSON), the separator, then the text, as loadData reads it.
            mCallback.saveIncorrect(mTagAdapter.getSelectedJsonString()
                    + IncorrectInputController.DESC_SEPARATOR + etDesc.getText().toString());
            finish();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> mCallback.candleIncorrect());

        mCallback.handleIntent(getIntent());
        mCallback.loadData();
    }

    /**
     * A new recording needs the microphone; playing an existing one does not.
     */
    private void recordeOrPlay() {
        if (mCallback.isWillRecord() && !PermissionUtils.hasSelfPermissions(this, PERMISSION_RECORD_STORAGE)) {
            ActivityCompat.requestPermissions(this, PERMISSION_RECORD_STORAGE, 2);
            return;
        }
        mCallback.recordeOrPlay();
    }

    @Override
    public void onBackPressed() {
        mCallback.candleIncorrect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallback.handleTakePhotoResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.dettach(this);
    }

    @Override
    public void setCallback(IncorrectInputController.IncorrectInputCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showProgressDialog("请稍等...");
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImages(List<MediaFile> items) {
        mImageAdapter.setData(items);
    }

    @Override
    public void showDescription(String incorrectDesc) {
        etDesc.setText(incorrectDesc == null ? "" : incorrectDesc);
    }

    /**
     * Camera (request 512, one file) or gallery (request 188, up to maxSize pictures).
     */
    @Override
    public void takePhoto(int maxSize) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("extra_path", BaseApplication.getAppContext().getExternalCacheDir()
                                + File.separator + "oes" + File.separator + "images");
                        startActivityForResult(intent, CameraActivity.REQUEST_CODE);
                    } else {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSize)
                                .selectionMode(maxSize <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                })
                .show();
    }

    @Override
    public void showConfirmRemove(MediaFile file, int position) {
        new AlertDialog.Builder(this)
                .setTitle("删除这张照片？")
                .setPositiveButton("确定", (dialog, which) -> mCallback.deleteImage(position))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void refresh() {
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * 0 no recording, 1 recording, 2 recorded, 3 playing; a recording can be deleted in state 2.
     */
    @Override
    public void updateRecord(int status) {
        btnDeleteRecord.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 1:
            case 3:
                btnRecoder.setImageResource(R.drawable.ic_audio_playing);
                break;
            case 2:
                btnRecoder.setImageResource(R.drawable.ic_audio_normal);
                break;
            default:
                btnRecoder.setImageResource(R.drawable.ic_add_audio);
                break;
        }
    }

    @Override
    public void updateRecordTime(String timeStr) {
        tvRecordTime.setText(timeStr);
    }

    @Override
    public void updateTags(List<IncorrectTag> tags) {
        mTagAdapter.setData(tags);
    }

    @Override
    public void previewImage(String path) {
        ImagePreviewActivity.launch(this, path);
    }
}
