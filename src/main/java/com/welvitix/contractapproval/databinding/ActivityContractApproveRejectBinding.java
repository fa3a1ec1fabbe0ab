/*
 * Binds the views of the activity_contract_approve_reject layout to typed fields. inflate builds
 * the view tree without attaching it, adds it to a parent if asked, and passes it to bind. bind
 * looks up each of seven child views by ID and builds the holder only when all seven are found. If
 * a view is absent, bind throws a NullPointerException naming that ID's resource, so callers get
 * either a complete binding or none.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file activity_contract_approve_reject.xml.
 */
@SuppressWarnings("unused")
public final class ActivityContractApproveRejectBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to LinearLayout, so the layout's top element
     * must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInputdialogMessage;

    @NonNull
    public final ImageView ivSignImage;

    @NonNull
    public final Spinner rejectAfter;

    @NonNull
    public final Spinner rejectList;

    @NonNull
    public final TextView tvInputdialogAgree;

    @NonNull
    public final TextView tvInputdialogCancel;

    @NonNull
    public final TextView tvInputdialogTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    @SuppressWarnings("SameParameterValue")
    private ActivityContractApproveRejectBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etInputdialogMessage, @NonNull ImageView ivSignImage,
            @NonNull Spinner rejectAfter, @NonNull Spinner rejectList,
            @NonNull TextView tvInputdialogAgree, @NonNull TextView tvInputdialogCancel,
            @NonNull TextView tvInputdialogTitle) {
        this.rootView = rootView;
        this.etInputdialogMessage = etInputdialogMessage;
        this.ivSignImage = ivSignImage;
        this.rejectAfter = rejectAfter;
        this.rejectList = rejectList;
        this.tvInputdialogAgree = tvInputdialogAgree;
        this.tvInputdialogCancel = tvInputdialogCancel;
        this.tvInputdialogTitle = tvInputdialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContractApproveRejectBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContractApproveRejectBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and then adds the view by hand, so the inflated view is
        // always the one bound, never the parent. Passing attachToParent as true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_contract_approve_reject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityContractApproveRejectBinding.bind(root);
    }

    @NonNull
    public static ActivityContractApproveRejectBinding bind(@NonNull View rootView) {
        int id;
        // In this labeled block, each step stores its ID in id before searching, so a break leaves
        // id naming the view that was not found, for the code after the block. Lookups run in
        // field order, so only the first absent view is reported.
        missingId: {
            id = R.id.et_inputdialog_message;
            EditText etInputdialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (etInputdialogMessage == null) {
                break missingId;
            }

            id = R.id.iv_sign_image;
            ImageView ivSignImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSignImage == null) {
                break missingId;
            }

            id = R.id.reject_after;
            Spinner rejectAfter = ViewBindings.findChildViewById(rootView, id);
            if (rejectAfter == null) {
                break missingId;
            }

            id = R.id.reject_list;
            Spinner rejectList = ViewBindings.findChildViewById(rootView, id);
            if (rejectList == null) {
                break missingId;
            }

            id = R.id.tv_inputdialog_agree;
            TextView tvInputdialogAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvInputdialogAgree == null) {
                break missingId;
            }

            id = R.id.tv_inputdialog_cancel;
            TextView tvInputdialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvInputdialogCancel == null) {
                break missingId;
            }

            id = R.id.tv_inputdialog_title;
            TextView tvInputdialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInputdialogTitle == null) {
                break missingId;
            }

            return new ActivityContractApproveRejectBinding((LinearLayout) rootView,
                    etInputdialogMessage, ivSignImage, rejectAfter, rejectList, tvInputdialogAgree,
                    tvInputdialogCancel, tvInputdialogTitle);
        }
        // Reached only through a break. getResourceName turns the int ID into its full
        // package:id/entry name for the message, for example one ending in id/reject_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
