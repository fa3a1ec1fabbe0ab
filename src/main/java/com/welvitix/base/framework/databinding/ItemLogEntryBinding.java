/*
 * Binds item_log_entry, a LinearLayout root with four required TextViews: tv_level, tv_summary,
 * tv_tag and tv_time. Views reach bind either through an inflate overload or directly from a
 * caller that inflated them itself. bind checks the four children in a fixed order and builds the
 * holder only if all are present. Otherwise it throws a NullPointerException naming the first
 * absent id.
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

public final class ItemLogEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvSummary;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTime;

    /**
     * Private; bind is the only caller, and it supplies views it has verified as non-null.
     */
    private ItemLogEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLevel,
                                @NonNull TextView tvSummary, @NonNull TextView tvTag,
                                @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvLevel = tvLevel;
        this.tvSummary = tvSummary;
        this.tvTag = tvTag;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLogEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLogEntryBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater uses the parent only to create layout params. The
        // optional addView afterwards does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_log_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLogEntryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order: tv_level, tv_summary, tv_tag, tv_time. id is updated before each
        // one, so a break leaves it on the failing id. For example, if tv_level and tv_summary are
        // found but tv_tag is not, the loop exits with id equal to R.id.tv_tag, and tv_time is
        // never searched.
        missingId:
        {
            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root cast assumes the layout's top view is a LinearLayout; any other root type
            // throws ClassCastException.
            return new ItemLogEntryBinding((LinearLayout) rootView, tvLevel, tvSummary, tvTag,
                    tvTime);
        }
        // Turns the numeric id into its full resource name so the exception message identifies
        // which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
