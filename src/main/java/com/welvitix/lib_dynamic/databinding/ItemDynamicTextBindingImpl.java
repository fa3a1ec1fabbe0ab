/*
 * Binds a DynamicModel to a single text-field row and writes the typed text back into
 * properties.value. The setters mark bits in mDirtyFlags and schedule a rebind. executeBindings
 * takes the bits under the lock and reads the properties once. From maxLines, singleline,
 * defaultRows, minLines and disabled it derives gravity, single-line mode and minimum lines, then
 * applies every view write together. A full refresh (bit 0x2) also installs the inverse text
 * listener, while bit 0x1 only reflects a new model.
 */
package com.welvitix.lib_dynamic.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welvitix.lib_dynamic.BR;
import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.adapter.BinderAdaptersKt;
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.model.DynamicProperityModel;

public class ItemDynamicTextBindingImpl extends ItemDynamicTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the star view is located by id, in slot 4. The title, input, underline view and
        // root are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_star, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView3;
    // listeners
    private InverseBindingListener itemValueAttrChanged = new InverseBindingListener() {
        // Copies the current input text into properties.value only when itemData and its
        // properties are both non-null. With no model, the typed text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of itemData.properties.value
            //         is itemData.properties.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(itemValue);
            // localize variables for thread safety
            // itemData.properties
            DynamicProperityModel itemDataProperties = null;
            // itemData.properties != null
            boolean itemDataPropertiesJavaLangObjectNull = false;
            // itemData
            DynamicModel itemData = mItemData;
            // itemData != null
            boolean itemDataJavaLangObjectNull = false;

            itemDataJavaLangObjectNull = (itemData) != (null);
            if (itemDataJavaLangObjectNull) {

                itemDataProperties = itemData.getProperties();

                itemDataPropertiesJavaLangObjectNull = (itemDataProperties) != (null);
                if (itemDataPropertiesJavaLangObjectNull) {

                    itemDataProperties.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End To Two-Way Listeners Declarations

    private long mDirtyFlags = -1L;
    public ItemDynamicTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDynamicTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 1 and 2 supply star, title and input in the base constructor's order. Slot 0 is
        // the root and slot 3 the underline view.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (EditText) bindings[2]
            );
        this.itemTitle.setTag(null);
        this.itemValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root so DataBindingUtil.getBinding can return this object, then queues the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so the initial -1 is replaced by just the full-refresh
                // bit.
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
        // Any id other than itemData returns false, showing that the variable does not belong to
        // this layout.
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
        // The model is stored before the dirty bit is set, so any pass that sees the bit also sees
        // the new model.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside DynamicModel is observed. Edits to its properties reach the views only
        // through setItemData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a change made during this pass sets a new bit
        // and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicModel itemData = mItemData;
        int itemValueMinLines = 1;
        boolean itemValueSingleLine = false;
        DynamicProperityModel itemDataProperties = null;
        String itemDataPropertiesValue = null;
        boolean itemDataPropertiesSingleline = false;
        int itemDataPropertiesBackgroundColor = 0;
        int itemDataPropertiesMaxLines = 0;
        int itemValueGravity = 0;
        boolean itemDataPropertiesDisabled = false;
        String itemDataPropertiesLabel = null;
        int underlineVisibility = 0;
        int itemDataPropertiesMaxLength = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // When itemData or its properties is null, every value keeps its default, for
                // example maxLines 0 and disabled false. Those defaults are still written to the
                // views.
                if (itemData != null) {
                    // read itemData.properties
                    itemDataProperties = itemData.getProperties();
                }
                boolean itemDataPropertiesUnderline = false;

                if (itemDataProperties != null) {
                    // read itemData.properties.value
                    itemDataPropertiesValue = itemDataProperties.getValue();
                    // read itemData.properties.singleline
                    itemDataPropertiesSingleline = itemDataProperties.isSingleline();
                    // read itemData.properties.backgroundColor
                    itemDataPropertiesBackgroundColor = itemDataProperties.getBackgroundColor();
                    // read itemData.properties.maxLines
                    itemDataPropertiesMaxLines = itemDataProperties.getMaxLines();
                    // read itemData.properties.disabled
                    itemDataPropertiesDisabled = itemDataProperties.getDisabled();
                    // read itemData.properties.label
                    itemDataPropertiesLabel = itemDataProperties.getLabel();
                    // read itemData.properties.underline
                    itemDataPropertiesUnderline = itemDataProperties.getUnderline();
                    // read itemData.properties.maxLength
                    itemDataPropertiesMaxLength = itemDataProperties.getMaxLength();
                }
                // These bits exist only in the local copy: 0x8 for singleline and 0x4 otherwise,
                // 0x20 for disabled and 0x10 for enabled. 0x80 or 0x40 follows underline, and
                // 0x200 or 0x100 follows whether maxLines is above one.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemDataPropertiesSingleline) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemDataPropertiesDisabled) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemDataPropertiesUnderline) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read itemData.properties.maxLines > 1
                boolean itemDataPropertiesMultiLine = (itemDataPropertiesMaxLines) > (1);
                // read itemData.properties.underline ? View.VISIBLE : View.GONE
                underlineVisibility = (itemDataPropertiesUnderline) ? (View.VISIBLE) : (View.GONE);
                // For example, maxLines 3 aligns the text to the start, while maxLines 1 or 0
                // aligns it to the end.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemDataPropertiesMultiLine) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read (itemData.properties.maxLines) > (1) ? Gravity.START : (Gravity.END)
                itemValueGravity = (itemDataPropertiesMultiLine) ? (Gravity.START) : (Gravity.END);
        }
        // defaultRows is read at most once and is shared by the single-row test and the
        // minimum-line calculation.
        int itemDataPropertiesDefaultRows = 0;
        boolean itemDataPropertiesSingleRow = false;
        // Runs when the field is singleline (0x8) or enabled (0x10), the two cases that use
        // defaultRows. The single-row test needs both singleline and defaultRows 1, so singleline
        // with defaultRows 3 gives false.
        if ((dirtyFlags & 0x18L) != 0) {
                if (itemDataProperties != null) {
                    // read itemData.properties.defaultRows
                    itemDataPropertiesDefaultRows = itemDataProperties.getDefaultRows();
                }
                // read itemData.properties.singleline && itemData.properties.defaultRows == 1
                itemDataPropertiesSingleRow = (dirtyFlags & 0x8L) != 0 && itemDataPropertiesDefaultRows == 1;
        }
        // read max(itemData.properties.minLines, itemData.properties.defaultRows)
        int itemDataPropertiesMinLinesItemDataPropertiesDefaultRows = (dirtyFlags & 0x10L) != 0
                ? Math.max(itemDataProperties != null ? itemDataProperties.getMinLines() : 0, itemDataPropertiesDefaultRows)
                : 0;
        // The minimum line count is computed only for an enabled field, bit 0x10. For example,
        // minLines 2 and defaultRows 4 give 4.
        if ((dirtyFlags & 0x3L) != 0) {
                // A field without the singleline flag keeps itemValueSingleLine false whatever
                // defaultRows is.
                if (itemDataPropertiesSingleline) {
                    itemValueSingleLine = itemDataPropertiesSingleRow;
                }
                // a disabled field shows a single line
                if (!itemDataPropertiesDisabled) {
                    itemValueMinLines = itemDataPropertiesMinLinesItemDataPropertiesDefaultRows;
                }
        }
        else {
                // These values are never applied, because the view writes below need the same 0x3
                // bits.
                itemValueSingleLine = false;
                itemValueMinLines = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view write happens here, once all values are known. setShowEllipse receives
            // the disabled flag, and the root background is the model colour converted to a
            // drawable.
            TextViewBindingAdapter.setText(this.itemTitle, itemDataPropertiesLabel);
            this.itemValue.setGravity(itemValueGravity);
            this.itemValue.setMaxLines(itemDataPropertiesMaxLines);
            BinderAdaptersKt.setShowEllipse(this.itemValue, itemDataPropertiesDisabled);
            TextViewBindingAdapter.setText(this.itemValue, itemDataPropertiesValue);
            this.itemValue.setSingleLine(itemValueSingleLine);
            TextViewBindingAdapter.setMaxLength(this.itemValue, itemDataPropertiesMaxLength);
            this.itemValue.setMinLines(itemValueMinLines);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemDataPropertiesBackgroundColor));
            this.mboundView3.setVisibility(underlineVisibility);
        }
        // Runs only on a full refresh, so a new model does not add another watcher. The adapter
        // replaces any watcher it set earlier, and only the inverse listener is active.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.itemValue, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, itemValueAttrChanged);
        }
    }
}
