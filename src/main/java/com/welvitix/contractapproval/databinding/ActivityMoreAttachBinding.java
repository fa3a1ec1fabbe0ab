/*
 * Binds the activity_more_attach layout, whose root LinearLayout is the only view it exposes.
 * inflate builds the tree detached, adds it to a parent if asked, and passes it to bind for
 * wrapping.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file activity_more_attach.xml.
 */
@SuppressWarnings("unused")
public final class ActivityMoreAttachBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityMoreAttachBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoreAttachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreAttachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_more_attach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityMoreAttachBinding.bind(root);
    }

    @NonNull
    public static ActivityMoreAttachBinding bind(@NonNull View rootView) {
        // With no child lookups, this check and the cast below are the only validation; a root
        // that is not a LinearLayout throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityMoreAttachBinding((LinearLayout) rootView);
    }
}
