/*
 * Concrete binding that keeps tvMsg showing the current value of vm.msg and makes btnChange call
 * vm.changeMsg. Changes are recorded as bits in mDirtyFlags under the instance lock. setVm sets
 * the vm bit, a LiveData change sets the msg bit, and invalidateAll replaces everything with the
 * all bit. Each of these then requests a rebind. executeBindings takes and clears the flags in one
 * step, re-reads vm, re-registers the LiveData as local field 0 and applies only the view updates
 * the set bits require.
 */
package com.welvitix.lib_mvvm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.welvitix.lib_mvvm.BR;
import com.welvitix.lib_mvvm.viewmodel.TestViewModel;

/**
 * Shows vm.msg (observed, local field 0) and calls vm.changeMsg() on a button click. Dirty bit
 * 0x1 is vm.msg, 0x2 vm and 0x4 invalidate-all.
 */
public class ActivityTestBindingImpl extends ActivityTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mVmChangeMsgAndroidViewViewOnClickListener;

    public ActivityTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: 0 is the LinearLayout root, 1 the message, 2 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, vm.msg, registered in executeBindings as field 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (Button) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags used to locate the views are cleared once they are captured, and the root is
        // re-tagged through setRootTag.
        this.mboundView0.setTag(null);
        this.tvMsg.setTag(null);
        this.btnChange.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both the text and the click listener, even
        // before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR. Bit 0x4 falls inside both masks
                // that executeBindings tests (0x7 and 0x6), so older bits add nothing.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported as not set by returning false.
        if (BR.vm == variableId) {
            setVm((TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable TestViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Only the vm bit is set, but executeBindings re-reads vm.msg anyway because its 0x7
            // mask includes 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one ever registered, always with the MutableLiveData
                // read from vm.getMsg().
                return onChangeVmMsg((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMsg(MutableLiveData<String> VmMsg, int fieldId) {
        // Only an all-properties change marks the text dirty. Any other field id is reported as
        // not handled.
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
            // Flags are read and cleared together under the lock. A change that arrives during the
            // rest of this method therefore sets a fresh bit and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestViewModel vm = mVm;
        MutableLiveData<String> vmMsg = null;
        String vmMsgGetValue = null;
        View.OnClickListener vmChangeMsgAndroidViewViewOnClickListener = null;

        // 0x7 means msg, vm or invalidate-all changed. Every one of these requires re-reading the
        // text.
        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.msg
                    vmMsg = vm.getMsg();
                }
                // Runs on every text-relevant pass, so local field 0 follows whatever LiveData the
                // current vm returned, including none.
                updateLiveDataRegistration(0, vmMsg);

                if (vmMsg != null) {
                    // read vm.msg.getValue()
                    vmMsgGetValue = vmMsg.getValue();
                }
            // The listener depends only on vm, so a change to msg alone (0x1) skips this block.
            if ((dirtyFlags & 0x6L) != 0) {
                    // A single OnClickListenerImpl is reused and repointed at the new vm. With a
                    // null vm the variable stays null, and the button is later given no listener.
                    if (vm != null) {
                        // read vm::changeMsg
                        vmChangeMsgAndroidViewViewOnClickListener = (((mVmChangeMsgAndroidViewViewOnClickListener == null) ? (mVmChangeMsgAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmChangeMsgAndroidViewViewOnClickListener).setValue(vm));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnChange.setOnClickListener(vmChangeMsgAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value, from no vm, no LiveData or no value posted yet, is passed on as is.
            TextViewBindingAdapter.setText(this.tvMsg, vmMsgGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TestViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener at all.
         */
        public OnClickListenerImpl setValue(TestViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // When installed by executeBindings, value is non-null, because setValue(null) returns
            // no listener to install.
            this.value.changeMsg();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.msg
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
