/*
 * Pushes an item model and a child view model into the views of item_dynamic_layout. setItemData
 * and setVm store the value, set a bit in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The item model's properties give the root LinearLayout its top and bottom padding and
 * the ConstraintLayout its background color, while the view model gives the RecyclerView its
 * adapter.
 */
package com.welvitix.lib_dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welvitix.lib_dynamic.BR;
import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.adapter.DynamicAdapter;
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.model.DynamicProperityModel;
import com.welvitix.lib_dynamic.viewmodel.DynamicChildViewModel;

public class ItemDynamicLayoutBindingImpl extends ItemDynamicLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemDynamicLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into the array, which the private constructor reads as 0
        // root LinearLayout, 1 ConstraintLayout and 2 RecyclerView. No included layouts or id-only
        // views are registered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDynamicLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.flexRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets padding, background and adapter even
        // before any variable is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: the masks 0x5 and 0x6 tested in executeBindings both
                // contain it, so every update block runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the all-ones start value, only bits 0x1, 0x2 and 0x4 are ever stored here; the
            // higher bits exist only in executeBindings' local copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id; any id this layout doesn't declare returns false and leaves
        // both variables untouched.
        if (BR.itemData == variableId) {
            setItemData((com.welvitix.lib_dynamic.model.DynamicModel) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.welvitix.lib_dynamic.viewmodel.DynamicChildViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable com.welvitix.lib_dynamic.model.DynamicModel ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            // 0x1 falls only inside mask 0x5, so a new item model refreshes padding and background
            // but not the adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }
    public void setVm(@Nullable com.welvitix.lib_dynamic.viewmodel.DynamicChildViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls only inside mask 0x6, so a new view model resets just the RecyclerView
            // adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A setter called while bindings run
        // sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemDataPropertiesWhitespaceS = false;
        boolean itemDataPropertiesWhitespaceL = false;
        int itemDataPropertiesBackgroundColor = 0;
        DynamicProperityModel itemDataProperties = null;
        DynamicAdapter vmAdapter = null;
        String itemDataPropertiesWhitespace = null;
        DynamicModel itemData = mItemData;
        DynamicChildViewModel vm = mVm;
        float whitespaceLOrM = 0;
        float whitespacePadding = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null item model or null properties leaves whitespace null and color 0, which
                // yields whitespace_m padding and a color-0 background.
                if (itemData != null) {
                    // read itemData.properties
                    itemDataProperties = itemData.getProperties();
                }

                if (itemDataProperties != null) {
                    // read itemData.properties.whitespace
                    itemDataPropertiesWhitespace = itemDataProperties.getWhitespace();
                    // read itemData.properties.backgroundColor
                    itemDataPropertiesBackgroundColor = itemDataProperties.getBackgroundColor();
                }

                // read "s".equals(itemData.properties.whitespace)
                itemDataPropertiesWhitespaceS = "s".equals(itemDataPropertiesWhitespace);
            // Records the branch in the local copy, 0x40 for "s" and 0x20 otherwise. Only 0x20
            // lets the "l" test and its resource lookup run below.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDataPropertiesWhitespaceS) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // read "l".equals(itemData.properties.whitespace)
                itemDataPropertiesWhitespaceL = "l".equals(itemDataPropertiesWhitespace);
            if((dirtyFlags & 0x20L) != 0) {
                if(itemDataPropertiesWhitespaceL) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Example: "l" gives whitespace_l, while "m", null or any other value gives
                // whitespace_m, read from the root view's resources.
                whitespaceLOrM = itemDataPropertiesWhitespaceL ? mboundView0.getResources().getDimension(R.dimen.whitespace_l) : mboundView0.getResources().getDimension(R.dimen.whitespace_m);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // "s" short-circuits to whitespace_s; otherwise 0x20 was set, so whitespaceLOrM
                // already holds the l/m result.
                whitespacePadding = itemDataPropertiesWhitespaceS ? mboundView0.getResources().getDimension(R.dimen.whitespace_s) : whitespaceLOrM;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null view model yields a null adapter, which removes any adapter set before.
            this.flexRecyclerView.setAdapter(vmAdapter);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Top and bottom get the same value, and the color int becomes a drawable before it is
            // set as the ConstraintLayout's background.
            ViewBindingAdapter.setPaddingTop(this.mboundView0, whitespacePadding);
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, whitespacePadding);
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(itemDataPropertiesBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): "l".equals(itemData.properties.whitespace) ? whitespace_l : whitespace_m
        flag 4 (0x10L): "l".equals(itemData.properties.whitespace) ? whitespace_l : whitespace_m
        flag 5 (0x20L): "s".equals(itemData.properties.whitespace) ? whitespace_s : ...
        flag 6 (0x40L): "s".equals(itemData.properties.whitespace) ? whitespace_s : ...
    flag mapping end*/
}
