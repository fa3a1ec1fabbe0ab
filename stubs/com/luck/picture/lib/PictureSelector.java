package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): starts choosing pictures
 * or videos for an activity or fragment (see {@link PictureSelectionModel#forResult(int)}) and reads
 * the chosen media back from the result intent. The result intent carries the list of LocalMedia
 * under PictureConfig.EXTRA_RESULT_SELECTION; {@link #putIntentResult(List)} makes one.
 */
public final class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The media chosen, read from a result intent; empty when it carries none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<>() : result;
    }

    /** A result intent carrying these media, as the picker hands it back. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, (Serializable) new ArrayList<>(data));
    }

    void startForResult(Intent options, int requestCode) {
        Activity host = activity;
        if (host == null) {
            return;
        }
        Intent intent = new Intent(host, PictureSelectorActivity.class).putExtras(options);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            host.startActivityForResult(intent, requestCode);
        }
    }
}
