/*
 * Connects CommonDynamicViewModel to the dynamic list layout using three dirty bits: 0x1 for the
 * vm's loading LiveData, 0x2 for a new vm, and 0x4 for invalidateAll. executeBindings takes and
 * clears the bits under the lock. It then writes loading into the refresh indicator and the
 * adapter into the list. A LiveData change sets only 0x1, which passes the refresh test but not
 * the adapter test, so a change to loading never resets the adapter.
 */
package com.welvitix.base.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.BR;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.vm.CommonDynamicViewModel;
import com.welvitix.lib_dynamic.adapter.DynamicAdapter;

public class ActivityCommonDynamicMvvmBindingImpl extends ActivityCommonDynamicMvvmBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, slots 1 and 2 are the
     * refresh layout and list, and the views below take slots 3 to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout_dynamic, 3);
        sViewsWithIds.put(R.id.tl_tab_layout, 4);
        sViewsWithIds.put(R.id.ll_search, 5);
        sViewsWithIds.put(R.id.sv_searchView, 6);
        sViewsWithIds.put(R.id.view_cover, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.tv_count_view, 9);
        sViewsWithIds.put(R.id.layout_buttons, 10);
    }
    private final ConstraintLayout mboundView0;

    public ActivityCommonDynamicMvvmBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size, one slot for each index from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCommonDynamicMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Field 0 is vm.loading, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[5]
            , (SwipeRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (SearchView) bindings[6]
            , (TabLayout) bindings[4]
            , (View) bindings[3]
            , (TextView) bindings[9]
            , (View) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root, refresh layout and list have their tags cleared once their slots are filled.
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvDynamicList.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the first pass writes both the refresh state and the
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: the 0x4 bit alone already passes both the 0x7
                // and 0x6 tests.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((CommonDynamicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(CommonDynamicViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 passes both masks, so a new vm, null included, refreshes both the indicator and
            // the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoading(MutableLiveData<Boolean> VmLoading, int fieldId) {
        // Only an all-fields change of the LiveData marks loading dirty; any other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null vm or a null loading value, safeUnbox yields false, so the refresh indicator
        // stops. A null vm also sets the list adapter to null.
        Boolean vmLoadingGetValue = null;
        DynamicAdapter vmAdapter = null;
        CommonDynamicViewModel vm = mVm;
        MutableLiveData<Boolean> vmLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.loading
                    vmLoading = vm.getLoading();
                }
                // Registration is redone on every pass, so the observed LiveData follows the
                // current vm; with a null vm, nothing is observed in slot 0.
                updateLiveDataRegistration(0, vmLoading);


                if (vmLoading != null) {
                    // read vm.loading.getValue()
                    vmLoadingGetValue = vmLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue = ViewDataBinding.safeUnbox(vmLoadingGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
        }
        // Example: after setVm the flags are 0x2, so both 0x2 & 0x7 and 0x2 & 0x6 are non-zero and
        // both views update. After a loading change the flags are 0x1, 0x1 & 0x6 is 0, and only
        // setRefreshing runs.
        if ((dirtyFlags & 0x7L) != 0) {

            this.refreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rvDynamicList.setAdapter(vmAdapter);
        }
    }
    /**
     * All bits are set at construction, then replaced by 0x4 when the constructor calls
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.loading
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
