/*
 * Fills a label row from a DynamicModel. setItemData and invalidateAll set dirty bits under the
 * lock and schedule a rebind. executeBindings then takes and clears the bits, reads
 * properties.label, .value and .backgroundColor, and writes them to the two TextViews and the root
 * background. Edits made inside the same model show only after setItemData or invalidateAll is
 * called again.
 */
package com.welvitix.lib_dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welvitix.lib_dynamic.BR;
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.model.DynamicProperityModel;

/**
 * Shows itemData.properties.label and .value and paints the row in .backgroundColor. Dirty bit
 * 0x1 is itemData and 0x2 invalidate-all.
 */
public class ItemDynamicLabelBindingImpl extends ItemDynamicLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemDynamicLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: 0 is the ConstraintLayout root, 1 the title, 2 the value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count 0: no observable fields are registered, so onFieldChange never leads to a
     * rebind.
     */
    private ItemDynamicLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // The mapping tags are cleared once the views are held; setRootTag then stores this
        // binding on the root.
        this.itemTitle.setTag(null);
        this.itemValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so a row without data starts out blank.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; since 0x2 is inside the 0x3 mask, a pending itemData
                // change is still bound.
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
        // Any other id returns false, so the caller knows this layout lacks that variable.
        if (BR.itemData == variableId) {
            setItemData((DynamicModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable DynamicModel ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        // Schedules executeBindings instead of binding at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a setItemData during this pass set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicModel itemData = mItemData;
        DynamicProperityModel itemDataProperties = null;
        String itemDataPropertiesLabel = null;
        String itemDataPropertiesValue = null;
        int itemDataPropertiesBackgroundColor = 0;

        // For example, after setItemData dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all three
        // values are read and written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (itemData != null) {
                    // read itemData.properties
                    itemDataProperties = itemData.getProperties();
                }
                // A null model or null properties shows empty text on colour 0.
                if (itemDataProperties != null) {
                    // read itemData.properties.label
                    itemDataPropertiesLabel = itemDataProperties.getLabel();
                    // read itemData.properties.value
                    itemDataPropertiesValue = itemDataProperties.getValue();
                    // read itemData.properties.backgroundColor
                    itemDataPropertiesBackgroundColor = itemDataProperties.getBackgroundColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle, itemDataPropertiesLabel);
            TextViewBindingAdapter.setText(this.itemValue, itemDataPropertiesValue);
            // The colour int becomes a ColorDrawable; colour 0 has alpha 0, so the background is
            // then transparent.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemDataPropertiesBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
    flag mapping end*/
}
