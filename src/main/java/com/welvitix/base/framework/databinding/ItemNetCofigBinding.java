/*
 * Binds item_net_cofig, a LinearLayout root with a nested LinearLayout llContent and two
 * TextViews, tvContent and tvTitle. Inflating and binding are split so a caller can either create
 * the tree here or bind one it already holds. bind verifies llContent, tvContent and tvTitle in
 * that order and builds the holder only when all three are found. A gap stops the checks and
 * raises a NullPointerException that names it.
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

public final class ItemNetCofigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ItemNetCofigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
                                @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetCofigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetCofigBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only shapes layout params. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_net_cofig, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetCofigBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If tvContent is absent, the block exits with id equal
        // to R.id.tvContent, and tvTitle is never searched.
        missingId:
        {
            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a LinearLayout; another root type
            // throws ClassCastException.
            return new ItemNetCofigBinding((LinearLayout) rootView, llContent, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
