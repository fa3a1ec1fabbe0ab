/*
 * Binds the activity_select_type layout, exposing its root LinearLayout and the RecyclerView
 * inside it. inflate builds the tree detached, adds it to a parent if asked, and passes it to
 * bind. bind finds the RecyclerView by ID and throws a NullPointerException naming that ID when it
 * is absent, so the public field is never null.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file activity_select_type.xml.
 */
@SuppressWarnings("unused")
public final class ActivitySelectTypeBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so the layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @SuppressWarnings("SameParameterValue")
    private ActivitySelectTypeBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, then adds it
        // manually; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivitySelectTypeBinding.bind(root);
    }

    @NonNull
    public static ActivitySelectTypeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the search so a break leaves it naming the view that was not found.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ActivitySelectTypeBinding((LinearLayout) rootView, recyclerView);
        }
        // Reached only when the RecyclerView is absent; getResourceName gives its full
        // package:id/recyclerView name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
