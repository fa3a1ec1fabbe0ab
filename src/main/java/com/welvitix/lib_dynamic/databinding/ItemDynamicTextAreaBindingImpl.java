/*
 * Binds a DynamicModel to the text-area row and writes user edits back into it. setItemData and
 * invalidateAll set bits in mDirtyFlags and schedule a rebind. executeBindings later takes and
 * clears those bits under the lock, reads every property from itemData.properties, derives the
 * background, hint, minimum lines, counter text and visibilities, and applies them all together. A
 * full refresh also installs an inverse listener that copies the EditText text into
 * properties.value, so field and model follow each other both ways. Bit 0x1 means a new model; bit
 * 0x2 means everything is redone.
 */
package com.welvitix.lib_dynamic.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welvitix.lib_dynamic.BR;
import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.model.DynamicProperityModel;

public class ItemDynamicTextAreaBindingImpl extends ItemDynamicTextAreaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists the views that carry an id but no expression, each with its slot in the bindings
        // array. The title, input, counter layout, total count, root and underline view are
        // located through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_star, 6);
        sViewsWithIds.put(R.id.tv_divider_text_count, 7);
        sViewsWithIds.put(R.id.tv_current_text_count, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView5;
    // listeners
    private InverseBindingListener itemValueAttrChanged = new InverseBindingListener() {
        // Runs on every change of the input text. The text is stored only when both itemData and
        // its properties are non-null; otherwise the edit stays in the view and is recorded
        // nowhere.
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
    /**
     * Collects the nine tagged or identified views into an array whose indexes match sViewsWithIds
     * and the binding tags, then hands that array to the private constructor.
     */
    public ItemDynamicTextAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDynamicTextAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 1, 2, 3, 8, 7 and 4 supply star, title, input, counter layout, current count,
        // divider and total count, in the base constructor's parameter order. A local field count
        // of 0 means no observable objects are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (EditText) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that were used to locate these views, now that each view is held
        // in a field.
        this.itemTitle.setTag(null);
        this.itemValue.setTag(null);
        this.layoutTextCount.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTotalTextCount.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding on the root can return it,
        // then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so only the full-refresh bit remains and the initial
                // -1 is replaced. Bit 0x2 is also what makes the next pass reinstall the text
                // watcher.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a model change that has not been applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // itemData is the only variable this layout knows. Any other id returns false, so the
        // caller can tell that the value was not applied.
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
        // The field is written before the dirty bit is set, so any pass triggered by that bit sees
        // the new model. notifyPropertyChanged then informs listeners of the bindable property.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered. Changes made inside DynamicModel reach the views
        // only after setItemData or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under the same lock the setters use. A change that
        // arrives during this pass therefore sets a fresh bit and triggers another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicModel itemData = mItemData;
        DynamicProperityModel itemDataProperties = null;
        String itemDataPropertiesValue = null;
        int itemDataPropertiesBackgroundColor = 0;
        boolean itemDataPropertiesDisabled = false;
        String itemDataPropertiesLabel = null;
        Boolean itemDataPropertiesShowCounter = null;
        boolean itemDataPropertiesUnderline = false;
        int itemDataPropertiesMaxLength = 0;
        Drawable itemValueBackground = null;
        String itemValueHint = null;
        boolean safeUnboxShowCounter = false;
        boolean itemDataPropertiesMaxLengthPositive = false;
        int underlineVisibility = 0;
        boolean showCounterEnabled = false;
        String totalTextCount = null;
        int itemDataPropertiesMinLinesItemDataPropertiesDefaultRows = 0;
        int itemValueMinLines = 1;
        int textCountVisibility = 0;

        // When itemData or its properties is null, every value keeps its default above, for
        // example disabled false, maxLength 0 and showCounter null. The views are then written
        // with these defaults rather than keeping values from a previous model.
        if ((dirtyFlags & 0x3L) != 0) {

                if (itemData != null) {
                    // read itemData.properties
                    itemDataProperties = itemData.getProperties();
                }

                if (itemDataProperties != null) {
                    // read itemData.properties.value
                    itemDataPropertiesValue = itemDataProperties.getValue();
                    // read itemData.properties.backgroundColor
                    itemDataPropertiesBackgroundColor = itemDataProperties.getBackgroundColor();
                    // read itemData.properties.disabled
                    itemDataPropertiesDisabled = itemDataProperties.getDisabled();
                    // read itemData.properties.label
                    itemDataPropertiesLabel = itemDataProperties.getLabel();
                    // read itemData.properties.showCounter
                    itemDataPropertiesShowCounter = itemDataProperties.getShowCounter();
                    // read itemData.properties.underline
                    itemDataPropertiesUnderline = itemDataProperties.getUnderline();
                    // read itemData.properties.maxLength
                    itemDataPropertiesMaxLength = itemDataProperties.getMaxLength();
                }
                // These bits change only the local copy, and they choose which derived values the
                // later blocks compute. 0x4 marks an enabled field and 0x8 a disabled one.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemDataPropertiesDisabled) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // In the lines that follow, a disabled field loses its input background and gets
                // the blank hint instead of the input hint. The underline flag picks VISIBLE or
                // GONE for the underline view, and safeUnbox turns a null showCounter into false.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemDataPropertiesUnderline) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read itemData.properties.disabled ? null : @drawable/bg_input_area
                itemValueBackground = ((itemDataPropertiesDisabled) ? (null) : (AppCompatResources.getDrawable(itemValue.getContext(), R.drawable.bg_input_area)));
                // read itemData.properties.disabled ? @string/blank : @string/hint_input_area
                itemValueHint = itemValue.getResources().getString(itemDataPropertiesDisabled ? R.string.blank : R.string.hint_input_area);
                // read safeUnbox(itemData.properties.showCounter)
                safeUnboxShowCounter = ViewDataBinding.safeUnbox(itemDataPropertiesShowCounter);
                // read itemData.properties.underline ? View.VISIBLE : View.GONE
                underlineVisibility = (itemDataPropertiesUnderline) ? (View.VISIBLE) : (View.GONE);
                // read itemData.properties.maxLength > 0
                itemDataPropertiesMaxLengthPositive = (itemDataPropertiesMaxLength) > (0);
            // Bit 0x2000 marks a true showCounter, and only that branch computes the counter's
            // enabled state.
            if ((dirtyFlags & 0x3L) != 0) {
                if (safeUnboxShowCounter) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Only a maximum length above zero counts as a limit. A value of 0 or below selects
            // bit 0x10, and the counter then shows no number.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDataPropertiesMaxLengthPositive) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // With showCounter true, the counter is enabled exactly when the field is not disabled.
        if ((dirtyFlags & 0x2000L) != 0) {
                // read !itemData.properties.disabled
                showCounterEnabled = !itemDataPropertiesDisabled;
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // read String.valueOf(itemData.properties.maxLength)
                totalTextCount = String.valueOf(itemDataPropertiesMaxLength);
        }
        // The enabled branch sets the minimum height to the larger of minLines and defaultRows.
        // For example, minLines 2 and defaultRows 4 give 4 lines.
        if ((dirtyFlags & 0x4L) != 0) {
                int itemDataPropertiesDefaultRows = 0;
                int itemDataPropertiesMinLines = 0;
                if (itemDataProperties != null) {
                    // read itemData.properties.defaultRows
                    itemDataPropertiesDefaultRows = itemDataProperties.getDefaultRows();
                    // read itemData.properties.minLines
                    itemDataPropertiesMinLines = itemDataProperties.getMinLines();
                }

                // read max(itemData.properties.minLines, itemData.properties.defaultRows)
                itemDataPropertiesMinLinesItemDataPropertiesDefaultRows = Math.max(itemDataPropertiesMinLines, itemDataPropertiesDefaultRows);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // a disabled field shows a single line
                if (!itemDataPropertiesDisabled) {
                    itemValueMinLines = itemDataPropertiesMinLinesItemDataPropertiesDefaultRows;
                }
                // no positive max length shows an infinity sign
                if (!itemDataPropertiesMaxLengthPositive) {
                    // For example, maxLength 200 shows 200 as the total, while maxLength 0 shows
                    // the infinity sign.
                    totalTextCount = String.valueOf('\u221e');
                }
                // the counter is shown only when enabled and showCounter is set
                if (!safeUnboxShowCounter) {
                    showCounterEnabled = false;
                }
                // For example, showCounter true with disabled false makes the counter layout
                // VISIBLE. showCounter true with disabled true, or showCounter null, makes it
                // GONE.
                if (showCounterEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                textCountVisibility = (showCounterEnabled) ? (View.VISIBLE) : (View.GONE);
        }
        else {
                // These defaults are never applied, because the view writes below run under the
                // same 0x3 condition.
                itemValueMinLines = 0;
                textCountVisibility = 0;
                totalTextCount = null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view write happens here, after all values are computed. The background colour
            // is converted to a drawable for the root, and the underline view in slot 5 follows
            // the underline flag.
            TextViewBindingAdapter.setText(this.itemTitle, itemDataPropertiesLabel);
            ViewBindingAdapter.setBackground(this.itemValue, itemValueBackground);
            this.itemValue.setHint(itemValueHint);
            TextViewBindingAdapter.setMaxLength(this.itemValue, itemDataPropertiesMaxLength);
            this.itemValue.setMinLines(itemValueMinLines);
            // setText leaves the field untouched when its text already equals the model value, so
            // an edit that comes back through the model does not rewrite the field.
            TextViewBindingAdapter.setText(this.itemValue, itemDataPropertiesValue);
            this.layoutTextCount.setVisibility(textCountVisibility);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemDataPropertiesBackgroundColor));
            this.mboundView5.setVisibility(underlineVisibility);
            TextViewBindingAdapter.setText(this.tvTotalTextCount, totalTextCount);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full refresh (bit 0x2), not on each model change. The adapter
            // replaces any watcher it installed earlier, and with the three null callbacks only
            // the inverse listener is active.
            TextViewBindingAdapter.setTextWatcher(this.itemValue, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, itemValueAttrChanged);
        }
    }
}
