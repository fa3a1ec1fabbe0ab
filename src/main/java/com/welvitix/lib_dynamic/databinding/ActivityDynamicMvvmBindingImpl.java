/*
 * Ties a DynamicViewModel to the list. setVm and invalidateAll set bits under the object lock and
 * ask for a rebind. executeBindings later takes and clears those bits and pushes vm.adapter into
 * the RecyclerView.
 */
package com.welvitix.lib_dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.lib_dynamic.BR;
import com.welvitix.lib_dynamic.adapter.DynamicAdapter;
import com.welvitix.lib_dynamic.viewmodel.DynamicViewModel;

/**
 * Sets vm.adapter on the list. Dirty bit 0x1 is vm and 0x2 invalidate-all.
 */
public class ActivityDynamicMvvmBindingImpl extends ActivityDynamicMvvmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDynamicMvvmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: 0 is the ConstraintLayout root, 1 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count 0: no observable fields are watched, so changes inside vm trigger no
     * rebind; only setVm or invalidateAll do.
     */
    private ActivityDynamicMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The mapping tags are no longer needed once the views are held; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Forces a first pass, so a screen with no vm still gets a null adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; since 0x2 is inside the 0x3 mask, a pending vm change
                // is still bound.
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
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((DynamicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DynamicViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // notifyPropertyChanged informs vm listeners; requestRebind schedules executeBindings
        // instead of binding now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setVm during this pass sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicAdapter vmAdapter = null;
        DynamicViewModel vm = mVm;

        // 0x3 covers both flags; for example, after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3
        // is nonzero, so the adapter is set.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null vm sets a null adapter, clearing the list.
            this.recyclerView.setAdapter(vmAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
