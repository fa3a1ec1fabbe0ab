/*
 * Concrete binding for the check-bill detail layout. Its static table gives each view that has an
 * ID a slot index. The public constructor has mapBindings walk the root and fill a 35-slot array
 * at those indices, and the private constructor hands the slots to the parent in the parent's
 * argument order. A dirty-flag word tracks pending work: invalidateAll sets it and schedules a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without writing to any view.
 */
package com.welvitix.hightrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvitix.hightrack.BR;
import com.welvitix.hightrack.R;

public class FtHightrackActivityCheckBillDetailNew2BindingImpl extends FtHightrackActivityCheckBillDetailNew2Binding {

    /**
     * No included layouts, so sIncludes stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is kept for the root, so
        // numbering starts at 1 and runs to 34.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.search_layout, 3);
        sViewsWithIds.put(R.id.et_search, 4);
        sViewsWithIds.put(R.id.btn_reset, 5);
        sViewsWithIds.put(R.id.filter_status_layout, 6);
        sViewsWithIds.put(R.id.btn_filter_all, 7);
        sViewsWithIds.put(R.id.btn_filter_checked, 8);
        sViewsWithIds.put(R.id.btn_filter_unchecked, 9);
        sViewsWithIds.put(R.id.ll_info_top, 10);
        sViewsWithIds.put(R.id.main_title, 11);
        sViewsWithIds.put(R.id.delivery_date, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.delivery_no_title, 14);
        sViewsWithIds.put(R.id.delivery_no, 15);
        sViewsWithIds.put(R.id.ven_name_title, 16);
        sViewsWithIds.put(R.id.ven_name, 17);
        sViewsWithIds.put(R.id.store_title, 18);
        sViewsWithIds.put(R.id.store, 19);
        sViewsWithIds.put(R.id.amt_title, 20);
        sViewsWithIds.put(R.id.amt, 21);
        sViewsWithIds.put(R.id.accept_amt_title, 22);
        sViewsWithIds.put(R.id.accept_amt, 23);
        sViewsWithIds.put(R.id.attach_files, 24);
        sViewsWithIds.put(R.id.layout_check_all, 25);
        sViewsWithIds.put(R.id.filter_num_layout, 26);
        sViewsWithIds.put(R.id.filter_num, 27);
        sViewsWithIds.put(R.id.btn_check_all_filtered, 28);
        sViewsWithIds.put(R.id.btn_check_all, 29);
        sViewsWithIds.put(R.id.rv_checkbill_detail_list, 30);
        sViewsWithIds.put(R.id.layout_bottom_buttons, 31);
        sViewsWithIds.put(R.id.btn_accept_confirm, 32);
        sViewsWithIds.put(R.id.btn_generate_storage, 33);
        sViewsWithIds.put(R.id.iv_scan, 34);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FtHightrackActivityCheckBillDetailNew2BindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 35 is the 34 IDs in sViewsWithIds plus slot 0 for the root; giving a view an index above
        // 34 would need this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FtHightrackActivityCheckBillDetailNew2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Casts are by slot number, so each index here must match the one given to the same ID in
        // sViewsWithIds. For example, slot 23 is accept_amt, which is passed first. The 0 is the
        // count of observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (com.welvitix.libs.view.DrawableCenterTextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.welvitix.libs.view.DrawableCenterTextView) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared and setRootTag then ties the
        // root to this binding, so a later lookup of the binding from that view can find it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the bindings dirty and requests a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are read and written under the instance lock so that calls from different threads
        // see a consistent value.
        synchronized(this) {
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
        // Returns true only for the viewModel variable ID; any other ID is left unhandled and
        // reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2ViewModel ViewModel) {
        // Stores the reference that getViewModel returns.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the count passed to the parent is 0, so there is
        // never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this does and no view is updated; hasPendingBindings then
            // reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
