/*
 * Supports two levels only: a third wheel is never built and its position is always reported as 0,
 * while the library links up to three wheels.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView (view.OptionsPickerView): a dialog with linked wheels. The first
 * wheel lists the first-level options; the second lists the sub-options of the first wheel's
 * current option. Items show as their toString(). Confirming reports both positions.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
    }

    public void show() {
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = newWheel(wheels);
        final NumberPicker second = options2Items == null ? null : newWheel(wheels);
        fill(first, options1Items);
        if (second != null) {
            fill(second, subOptions(0));
            first.setOnValueChangedListener((picker, oldValue, newValue) -> fill(second, subOptions(newValue)));
        }
        // Shown as a centred AlertDialog with the platform's buttons, not as the library's bottom
        // panel with its own cancel and submit bar.
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(first.getValue(), second == null ? 0 : second.getValue(), 0, wheels);
                    }
                })
                .show();
    }

    private List<T> subOptions(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : Collections.<T>emptyList();
    }

    private NumberPicker newWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] labels = new String[Math.max(1, items == null ? 0 : items.size())];
        for (int i = 0; i < labels.length; i++) {
            Object item = items == null || i >= items.size() ? null : items.get(i);
            String label = item == null ? null : item.toString();
            labels[i] = label == null ? "" : label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
