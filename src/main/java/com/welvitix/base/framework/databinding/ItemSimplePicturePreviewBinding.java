/*
 * Binds item_simple_picture_preview, whose root view is itself a PhotoView. There is no child
 * search: bind takes the root as the photoView field as well, so both fields hold one object. The
 * inflate overloads create the view and pass it to bind.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvitix.base.framework.R;

public final class ItemSimplePicturePreviewBinding implements ViewBinding {
    @NonNull
    private final PhotoView rootView;

    @NonNull
    public final PhotoView photoView;

    /**
     * Private; bind passes the same PhotoView for both parameters.
     */
    private ItemSimplePicturePreviewBinding(@NonNull PhotoView rootView,
            @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public PhotoView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimplePicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimplePicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, then attached by hand only when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_simple_picture_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSimplePicturePreviewBinding bind(@NonNull View rootView) {
        // Despite the @NonNull annotation, bind checks explicitly and throws a
        // NullPointerException with the message rootView when given null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the root to be a PhotoView; any other root type throws
        // ClassCastException.
        PhotoView photoView = (PhotoView) rootView;

        return new ItemSimplePicturePreviewBinding((PhotoView) rootView, photoView);
    }
}
