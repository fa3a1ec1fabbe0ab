/*
 * Binds item_list_name, a LinearLayout root with a nested LinearLayout llContent and a TextView
 * tvTitle. The inflate overloads create the view tree and hand it to bind, which checks the
 * required children in order and returns a holder only when every check passes. The first missing
 * child stops the checks and is reported by its resource name.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ItemListNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which guarantees that both child fields are
     * non-null.
     */
    private ItemListNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
                                @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListNameBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so layout params fit the parent. If
        // attachToParent is true, a null parent would throw when the view is added.
        View root = inflater.inflate(R.layout.item_list_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListNameBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared exit. id is reassigned before
        // each lookup, so after a break it holds exactly the id that was missing. For example, if
        // llContent is found but tvTitle is not, the message names R.id.tvTitle.
        missingId:
        {
            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Assumes the inflated root is itself a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemListNameBinding((LinearLayout) rootView, llContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
