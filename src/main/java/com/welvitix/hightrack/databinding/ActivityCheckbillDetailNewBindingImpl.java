/*
 * Concrete binding for the check bill detail layout. The constructor lets mapBindings walk the
 * view tree once into a 14-slot array, using sViewsWithIds to place each id'd view in its slot,
 * then casts the slots into the parent's fields. No expressions are bound, so the dirty flags only
 * track whether a rebind is pending: invalidateAll marks one and requests it, executeBindings
 * clears it, and the view model is only stored for later reads.
 */
package com.welvitix.hightrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvitix.hightrack.BR;
import com.welvitix.hightrack.R;

public class ActivityCheckbillDetailNewBindingImpl extends ActivityCheckbillDetailNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indexes into the bindings array; slots 0 and 1 are left for the root
        // ConstraintLayout and the LinearLayout, which are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout_checkbill_list_new, 2);
        sViewsWithIds.put(R.id.ll_info_top, 3);
        sViewsWithIds.put(R.id.ll_search, 4);
        sViewsWithIds.put(R.id.sv_searchView, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 7);
        sViewsWithIds.put(R.id.layout_check_all, 8);
        sViewsWithIds.put(R.id.btn_check_all, 9);
        sViewsWithIds.put(R.id.srl_refresh, 10);
        sViewsWithIds.put(R.id.rv_checkbill_detail_list, 11);
        sViewsWithIds.put(R.id.tv_submit, 12);
        sViewsWithIds.put(R.id.iv_scan, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityCheckbillDetailNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCheckbillDetailNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; the include in slot 3 is wrapped with
        // ItemCheckbillNewBinding.bind only when that view exists, otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (bindings[3] != null) ? com.welvitix.hightrack.databinding.ItemCheckbillNewBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.view.View) bindings[2]
            , (com.welvitix.libs.view.DrawableCenterTextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that mapBindings used to find these views are cleared once the views are
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so later bind calls on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; any non-zero value makes hasPendingBindings report work until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewModel; any other id is ignored and reported as false, and a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welvitix.hightrack.vm.CheckBillDetailNewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welvitix.hightrack.vm.CheckBillDetailNewViewModel ViewModel) {
        // Stores the reference without setting a dirty flag or requesting a rebind, since no view
        // property depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change never triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
