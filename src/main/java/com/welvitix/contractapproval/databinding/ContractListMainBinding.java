/*
 * Binds the contract_list_main layout, exposing its root ConstraintLayout, a ViewPager and a
 * TabLayout. inflate builds the tree detached, adds it to a parent if asked, and passes it to
 * bind. bind looks up the pager and then the tab strip by ID. If either is absent, bind throws a
 * NullPointerException naming the first one not found, so a returned binding always holds both.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file contract_list_main.xml.
 */
@SuppressWarnings("unused")
public final class ContractListMainBinding implements ViewBinding {
    /**
     * bind casts the supplied view to ConstraintLayout, so any other root type fails with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager signViewPager;

    @NonNull
    public final TabLayout tlSignTab;

    @SuppressWarnings("SameParameterValue")
    private ContractListMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager signViewPager, @NonNull TabLayout tlSignTab) {
        this.rootView = rootView;
        this.signViewPager = signViewPager;
        this.tlSignTab = tlSignTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContractListMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContractListMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root, not the parent; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.contract_list_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ContractListMainBinding.bind(root);
    }

    @NonNull
    public static ContractListMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID before searching. The pager is checked first, so if both
        // views are absent the message names sign_viewPager.
        missingId: {
            id = R.id.sign_viewPager;
            ViewPager signViewPager = ViewBindings.findChildViewById(rootView, id);
            if (signViewPager == null) {
                break missingId;
            }

            id = R.id.tl_sign_tab;
            TabLayout tlSignTab = ViewBindings.findChildViewById(rootView, id);
            if (tlSignTab == null) {
                break missingId;
            }

            // Reached only when both lookups succeed, so the constructor always receives non-null
            // views.
            return new ContractListMainBinding((ConstraintLayout) rootView, signViewPager,
                    tlSignTab);
        }
        // Reached only by a break; getResourceName turns the numeric ID into its package:id/entry
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
