/*
 * Binds the activity_contract_more layout, which holds ten LinearLayout containers, to typed
 * fields. inflate builds the tree detached, adds it to a parent if asked, and passes it to bind.
 * bind finds each container by ID in a fixed order and returns the holder only when all ten exist.
 * Otherwise it throws a NullPointerException naming the first absent ID. Each field is therefore
 * non-null once a binding exists, and callers can attach listeners or change visibility without
 * checking.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file activity_contract_more.xml.
 */
@SuppressWarnings("unused")
public final class ActivityContractMoreBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts the supplied view to LinearLayout, so any other root type
     * fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAttaches;

    @NonNull
    public final LinearLayout llBeijian;

    @NonNull
    public final LinearLayout llBiaodi;

    @NonNull
    public final LinearLayout llFukuan;

    @NonNull
    public final LinearLayout llFuwu;

    @NonNull
    public final LinearLayout llShoukuan;

    @NonNull
    public final LinearLayout llShoukuanInfo;

    @NonNull
    public final LinearLayout llWeibao;

    @NonNull
    public final LinearLayout llZhengwen;

    @NonNull
    public final LinearLayout llZichan;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which upholds
     * the NonNull annotations on the public fields.
     */
    @SuppressWarnings("SameParameterValue")
    private ActivityContractMoreBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llAttaches, @NonNull LinearLayout llBeijian,
            @NonNull LinearLayout llBiaodi, @NonNull LinearLayout llFukuan,
            @NonNull LinearLayout llFuwu, @NonNull LinearLayout llShoukuan,
            @NonNull LinearLayout llShoukuanInfo, @NonNull LinearLayout llWeibao,
            @NonNull LinearLayout llZhengwen, @NonNull LinearLayout llZichan) {
        this.rootView = rootView;
        this.llAttaches = llAttaches;
        this.llBeijian = llBeijian;
        this.llBiaodi = llBiaodi;
        this.llFukuan = llFukuan;
        this.llFuwu = llFuwu;
        this.llShoukuan = llShoukuan;
        this.llShoukuanInfo = llShoukuanInfo;
        this.llWeibao = llWeibao;
        this.llZhengwen = llZhengwen;
        this.llZichan = llZichan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContractMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that uses no parent, leaving the root detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContractMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root, then adds it
        // to the parent manually. A true attachToParent with a null parent throws here.
        View root = inflater.inflate(R.layout.activity_contract_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityContractMoreBinding.bind(root);
    }

    @NonNull
    public static ActivityContractMoreBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
        // container that was not found. The search order is llAttaches through llZichan, so if
        // several are absent only the first in that order is named.
        missingId: {
            id = R.id.ll_attaches;
            LinearLayout llAttaches = ViewBindings.findChildViewById(rootView, id);
            if (llAttaches == null) {
                break missingId;
            }

            id = R.id.ll_beijian;
            LinearLayout llBeijian = ViewBindings.findChildViewById(rootView, id);
            if (llBeijian == null) {
                break missingId;
            }

            id = R.id.ll_biaodi;
            LinearLayout llBiaodi = ViewBindings.findChildViewById(rootView, id);
            if (llBiaodi == null) {
                break missingId;
            }

            id = R.id.ll_fukuan;
            LinearLayout llFukuan = ViewBindings.findChildViewById(rootView, id);
            if (llFukuan == null) {
                break missingId;
            }

            id = R.id.ll_fuwu;
            LinearLayout llFuwu = ViewBindings.findChildViewById(rootView, id);
            if (llFuwu == null) {
                break missingId;
            }

            id = R.id.ll_shoukuan;
            LinearLayout llShoukuan = ViewBindings.findChildViewById(rootView, id);
            if (llShoukuan == null) {
                break missingId;
            }

            id = R.id.ll_shoukuan_info;
            LinearLayout llShoukuanInfo = ViewBindings.findChildViewById(rootView, id);
            if (llShoukuanInfo == null) {
                break missingId;
            }

            id = R.id.ll_weibao;
            LinearLayout llWeibao = ViewBindings.findChildViewById(rootView, id);
            if (llWeibao == null) {
                break missingId;
            }

            id = R.id.ll_zhengwen;
            LinearLayout llZhengwen = ViewBindings.findChildViewById(rootView, id);
            if (llZhengwen == null) {
                break missingId;
            }

            // Last lookup; passing it means all ten containers exist.
            id = R.id.ll_zichan;
            LinearLayout llZichan = ViewBindings.findChildViewById(rootView, id);
            if (llZichan == null) {
                break missingId;
            }

            // The cast matches the root type that bind requires; the containers are passed in the
            // same order as the constructor's parameters.
            return new ActivityContractMoreBinding((LinearLayout) rootView, llAttaches, llBeijian,
                    llBiaodi, llFukuan, llFuwu, llShoukuan, llShoukuanInfo, llWeibao, llZhengwen,
                    llZichan);
        }
        // Reached only by a break. getResourceName converts the numeric ID into a readable
        // package:id/entry name so the exception shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
