/*
 * Applies one item model to item_dynamic_switch: its properties set the switch's checked state,
 * the title text, the root background color and the visibility of an underline view. setItemData
 * stores the model, sets bit 0x1 under the lock and requests a rebind, and invalidateAll sets 0x2.
 * executeBindings takes and clears the bits. If either bit is set, it reads the properties and
 * writes all four views together. The star, value and arrow views are only located, never bound.
 */
package com.welvitix.lib_dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welvitix.lib_dynamic.BR;
import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.model.DynamicProperityModel;

public class ItemDynamicSwitchBindingImpl extends ItemDynamicSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids send views with no binding expression to slots 4, 5 and 6, so mapBindings
        // still returns them for the base-class fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_star, 4);
        sViewsWithIds.put(R.id.item_value, 5);
        sViewsWithIds.put(R.id.right_arrow, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;

    public ItemDynamicSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 root ConstraintLayout, 1 title, 2 switch, 3 underline view, then the three
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDynamicSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Views located by tag have that tag cleared; the three id-only views are left as they
        // are.
        this.itemSwitch.setTag(null);
        this.itemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask guarding both blocks, so the first pass applies
                // every property.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the all-ones start value only 0x1 and 0x2 are stored; 0x4 and 0x8 exist only
            // in executeBindings' local copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id but itemData returns false.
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
            // The field is set first, so the requested rebind reads the new model.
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
            // Clearing under the lock means a setItemData during binding sets a fresh bit and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemDataPropertiesValue = null;
        String itemDataPropertiesLabel = null;
        boolean itemDataPropertiesUnderline = false;
        int viewVISIBLEViewGONE = 0;
        boolean itemDataPropertiesValueEquals1 = false;
        int itemDataPropertiesBackgroundColor = 0;
        DynamicProperityModel itemDataProperties = null;
        String itemDataPropertiesValueToString = null;
        DynamicModel itemData = mItemData;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model or null properties leaves label and value null, underline false and
                // color 0.
                if (itemData != null) {
                    // read itemData.properties
                    itemDataProperties = itemData.getProperties();
                }

                if (itemDataProperties != null) {
                    // read itemData.properties.value
                    itemDataPropertiesValue = itemDataProperties.getValue();
                    // read itemData.properties.label
                    itemDataPropertiesLabel = itemDataProperties.getLabel();
                    // read itemData.properties.underline
                    itemDataPropertiesUnderline = itemDataProperties.getUnderline();
                    // read itemData.properties.backgroundColor
                    itemDataPropertiesBackgroundColor = itemDataProperties.getBackgroundColor();
                }

            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataPropertiesUnderline) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read itemData.properties.value.toString()
                itemDataPropertiesValueToString = (itemDataPropertiesValue) != null ? itemDataPropertiesValue.toString() : null;
                // Underline true shows the underline view. False, including the null-properties
                // case, hides it with GONE so it takes no layout space.
                viewVISIBLEViewGONE = ((itemDataPropertiesUnderline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read itemData.properties.value.toString().equals("1")
                if (itemDataPropertiesValueToString != null) {
                    // Exact string match: "1" checks the switch, while "0", "true", " 1" or null
                    // leave it unchecked.
                    itemDataPropertiesValueEquals1 = itemDataPropertiesValueToString.equals("1");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written whenever either bit is set, so a new model resets checked
            // state, title, background and underline at once.
            CompoundButtonBindingAdapter.setChecked(this.itemSwitch, itemDataPropertiesValueEquals1);
            TextViewBindingAdapter.setText(this.itemTitle, itemDataPropertiesLabel);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemDataPropertiesBackgroundColor));
            this.mboundView3.setVisibility(viewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
        flag 2 (0x4L): itemData.properties.underline ? View.VISIBLE : View.GONE
        flag 3 (0x8L): itemData.properties.underline ? View.VISIBLE : View.GONE
    flag mapping end*/
}
