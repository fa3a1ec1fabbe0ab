/*
 * Applies one item model to item_dynamic_separate: its properties set the root ConstraintLayout's
 * top padding and the separator view's background color. setItemData stores the model, sets bit
 * 0x1 under the lock and requests a rebind, and invalidateAll sets 0x2. executeBindings takes and
 * clears both bits. If either is set, it works out the padding from the whitespace string and
 * resets the background.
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
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.model.DynamicProperityModel;

public class ItemDynamicSeparateBindingImpl extends ItemDynamicSeparateBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDynamicSeparateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: 0 is the root ConstraintLayout and 1 is the separator view
        // handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDynamicSeparateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewSeparate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask that guards every update, so this forces a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the all-ones start value only 0x1 and 0x2 are stored; bits 0x4 to 0x20 live
            // only in executeBindings' local copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than itemData returns false, since this layout declares no other variable.
        if (BR.itemData == variableId) {
            setItemData((com.welvitix.lib_dynamic.model.DynamicModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable com.welvitix.lib_dynamic.model.DynamicModel ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            // The bit is set after the field is written, so the rebind reads the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItemData during binding leaves its bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemDataPropertiesWhitespace = null;
        DynamicProperityModel itemDataProperties = null;
        boolean itemDataPropertiesWhitespaceS = false;
        boolean itemDataPropertiesWhitespaceL = false;
        int itemDataPropertiesBackgroundColor = 0;
        DynamicModel itemData = mItemData;
        float whitespaceLOrM = 0;
        float whitespacePadding = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model or null properties gives whitespace null and color 0, hence
                // whitespace_m padding and a color-0 background.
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
            // 0x20 marks the "s" branch and 0x10 the other; only 0x10 lets the "l" comparison and
            // its resource lookup run.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataPropertiesWhitespaceS) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // read "l".equals(itemData.properties.whitespace)
                itemDataPropertiesWhitespaceL = "l".equals(itemDataPropertiesWhitespace);
            if((dirtyFlags & 0x10L) != 0) {
                if(itemDataPropertiesWhitespaceL) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: "l" picks whitespace_l, while "m", null or anything else picks
                // whitespace_m.
                whitespaceLOrM = itemDataPropertiesWhitespaceL ? mboundView0.getResources().getDimension(R.dimen.whitespace_l) : mboundView0.getResources().getDimension(R.dimen.whitespace_m);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // "s" picks whitespace_s; otherwise the l/m value computed above is used.
                whitespacePadding = itemDataPropertiesWhitespaceS ? mboundView0.getResources().getDimension(R.dimen.whitespace_s) : whitespaceLOrM;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only top padding is set here, and the color goes to the separator view rather than
            // the root.
            ViewBindingAdapter.setPaddingTop(this.mboundView0, whitespacePadding);
            ViewBindingAdapter.setBackground(this.viewSeparate, Converters.convertColorToDrawable(itemDataPropertiesBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
        flag 2 (0x4L): "l".equals(itemData.properties.whitespace) ? whitespace_l : whitespace_m
        flag 3 (0x8L): "l".equals(itemData.properties.whitespace) ? whitespace_l : whitespace_m
        flag 4 (0x10L): "s".equals(itemData.properties.whitespace) ? whitespace_s : ...
        flag 5 (0x20L): "s".equals(itemData.properties.whitespace) ? whitespace_s : ...
    flag mapping end*/
}
