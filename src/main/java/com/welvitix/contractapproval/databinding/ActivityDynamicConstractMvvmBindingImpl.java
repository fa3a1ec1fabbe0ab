/*
 * Runs the binding expressions for the dynamic contract screen. The view model's loading LiveData
 * drives the SwipeRefreshLayout's spinner, its adapter goes onto the RecyclerView, and pulling to
 * refresh calls vm.loadShowDataFromNet. Each change sets a bit in mDirtyFlags under the object's
 * lock and requests a rebind. executeBindings later takes and clears the bits and updates only the
 * views whose inputs changed. Views that have IDs but no expressions are found through
 * sViewsWithIds and handed to the base class.
 */
package com.welvitix.contractapproval.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.contractapproval.BR;
import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.generated.callback.Function0;
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel;
import com.welvitix.lib_dynamic.adapter.DynamicAdapter;
import com.welvitix.lib_dynamic.utils.DynamicBindKt;
import com.welvitix.libs.view.DrawableCenterTextView;

import kotlin.Unit;

public class ActivityDynamicConstractMvvmBindingImpl extends ActivityDynamicConstractMvvmBinding implements Function0.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout ID to its index in the array built by mapBindings. Indexes 0 to 2 are
        // the root, the swipe layout and the list, which carry expressions and are read by index
        // in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout_dynamic, 3);
        sViewsWithIds.put(R.id.view_cover, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.tv_button_reject, 6);
        sViewsWithIds.put(R.id.tv_button_agree, 7);
        sViewsWithIds.put(R.id.tv_button_change, 8);
        sViewsWithIds.put(R.id.tv_more, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootConstraintLayout;
    @NonNull
    private final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Refresh listener, created with this binding as its listener and source id 1.
     */
    private final kotlin.jvm.functions.Function0 mCallback1;

    public ActivityDynamicConstractMvvmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering indexes 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDynamicConstractMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields; only vm.loading is tracked, as local field 0. The
        // array indexes match the values put into sViewsWithIds.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[2]
            , (View) bindings[3]
            , (DrawableCenterTextView) bindings[7]
            , (DrawableCenterTextView) bindings[8]
            , (DrawableCenterTextView) bindings[6]
            , (TextView) bindings[9]
            , (View) bindings[4]
            );
        this.rootConstraintLayout = (ConstraintLayout) bindings[0];
        // Tags on the views that carry expressions are cleared once mapBindings has found those
        // views.
        this.rootConstraintLayout.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.swipeRefreshLayout.setTag(null);
        this.rvDynamicList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new Function0(this, 1);
        // Schedules the first full bind as soon as the views are mapped.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches every mask tested in executeBindings (0x7, 0x4 and 0x6), so a full
                // bind follows. It is also the only bit that attaches the refresh callback.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable in this layout; any other ID returns false so the caller knows
        // nothing was set.
        if (BR.vm == variableId) {
            setVm((DynamicContractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DynamicContractViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 marks vm as changed; executeBindings then rereads both the adapter and loading
            // from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the binding that vm changed before the rebind is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the vm.loading LiveData registered in executeBindings; other IDs
            // are not observed.
            case 0 :
                return onChangeVmLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoading(MutableLiveData<Boolean> VmLoading, int fieldId) {
        // LiveData changes arrive as BR._all, so only that id marks loading dirty, and returning
        // true asks for a rebind.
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
        // Copies and clears the flags under the lock, so a change arriving mid-bind sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicContractViewModel vm = mVm;
        Boolean vmLoadingGetValue = null;
        MutableLiveData<Boolean> vmLoading = null;
        boolean vmLoadingUnboxVmLoadingGetValue = false;
        DynamicAdapter vmAdapter = null;

        // 0x7 covers loading, vm and the initial bind; any of them means the loading value must be
        // read again.
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter depends only on vm (0x2) or the initial bind (0x4). With flags 0x1, 0x1
            // & 0x6 is 0, so a loading change alone leaves the adapter unchanged.
            if ((dirtyFlags & 0x6L) != 0) {

                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
            }

            if (vm != null) {
                // read vm.loading
                vmLoading = vm.getLoading();
            }
            // Registering even a null value swaps the observer to the current vm's LiveData, so
            // later loading changes reach onChangeVmLoading and the old model's changes stop
            // arriving.
            updateLiveDataRegistration(0, vmLoading);


            // A null vm or a null LiveData leaves the value null, and safeUnbox turns null into
            // false, so the spinner stops.
            if (vmLoading != null) {
                // read vm.loading.getValue()
                vmLoadingGetValue = vmLoading.getValue();
            }


            // read vm.loading.getValue().booleanValue()
            vmLoadingUnboxVmLoadingGetValue = ViewDataBinding.safeUnbox(vmLoadingGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the initial pass because the callback object never changes; it
            // reads mVm when it fires.
            DynamicBindKt.bindSwipeLayoutLoading(this.swipeRefreshLayout, (kotlin.jvm.functions.Function0)mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass that rereads loading, so the spinner always reflects the latest
            // value.
            this.swipeRefreshLayout.setRefreshing(vmLoadingUnboxVmLoadingGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null vm gives a null adapter here, which empties the list.
            this.rvDynamicList.setAdapter(vmAdapter);
        }
    }
    // callback impls
    @Override
    public final Unit _internalCallbackInvoke(int sourceId ) {
        // Reads mVm at the moment the callback fires, so a model set after binding is still used;
        // with no model set, the refresh does nothing.
        DynamicContractViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.loadShowDataFromNet();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.loading
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
