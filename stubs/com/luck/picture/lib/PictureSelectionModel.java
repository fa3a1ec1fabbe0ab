package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Stand-in for PictureSelector 2.x (PictureSelectionModel): the options of one choice, given in a
 * chain and started by {@link #forResult(int)}.
 */
public class PictureSelectionModel {

    static final String MIME_TYPE = "picture_mime_type";
    static final String MAX_SELECT_NUM = "picture_max_select_num";
    static final String SELECTION_MODE = "picture_selection_mode";
    static final String IS_CAMERA = "picture_is_camera";
    static final String COMPRESS = "picture_compress";
    static final String RECORD_VIDEO_SECOND = "picture_record_video_second";

    private final PictureSelector selector;
    private final Intent options = new Intent();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        options.putExtra(MIME_TYPE, mimeType);
        options.putExtra(MAX_SELECT_NUM, 9);
        options.putExtra(SELECTION_MODE, PictureConfig.MULTIPLE);
        options.putExtra(IS_CAMERA, true);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        options.putExtra(MAX_SELECT_NUM, maxSelectNum);
        return this;
    }

    /** Columns of the gallery grid; the system picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        options.putExtra(SELECTION_MODE, selectionMode);
        return this;
    }

    /** Whether a picture can be looked at before it is chosen; the system picker decides. */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    /** Whether taking a new picture or video with the camera is offered beside the gallery. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        options.putExtra(IS_CAMERA, isCamera);
        return this;
    }

    /** Whether chosen pictures get a smaller JPEG copy (LocalMedia.getCompressPath()). */
    public PictureSelectionModel compress(boolean compress) {
        options.putExtra(COMPRESS, compress);
        return this;
    }

    /** How pictures are compressed; there is one way here. */
    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    /** The longest video the camera may record, in seconds. */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        options.putExtra(RECORD_VIDEO_SECOND, recordVideoSecond);
        return this;
    }

    /** Opens the picker; the chosen media come back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        selector.startForResult(options, requestCode);
    }
}
