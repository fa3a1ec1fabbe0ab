/*
 * Wrapping group of toggleable text labels. setLabels stores the data list and builds one TextView
 * per item, so one position indexes both mLabels and the child views. Each label's click toggles
 * its own position through setSelected, which keeps mSelects and the child's selected state in
 * step. onMeasure and onLayout use the same wrapping rule, with mSpace between labels in a row and
 * between rows, so the measured height matches where children are placed.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签组：标签按行排列、排满换行；点击标签切换选中（可多选）
 */
public class LabelsView extends ViewGroup {

    private final List<Object> mLabels = new ArrayList<>();
    /**
     * Selected positions in the order they were chosen, with no duplicates. getSelectLabels sorts
     * a copy.
     */
    private final List<Integer> mSelects = new ArrayList<>();
    private final int mSpace;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, for example 16 px at density 2.
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * 标签的显示文字
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * 以文字为标签
     */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /**
     * 以任意数据为标签，文字由provider给出；原有的选中清空
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Any earlier labels and selection are dropped first, and a null list leaves the view
        // empty.
        mLabels.clear();
        mSelects.clear();
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            mLabels.add(data);
            TextView label = createLabel(i);
            // The provider receives the TextView already created, so it may style it as well as
            // return its text.
            label.setText(provider.getLabelText(label, i, data));
            addView(label);
        }
    }

    private TextView createLabel(final int position) {
        float density = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        label.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        label.setBackground(labelBackground(density));
        label.setTextColor(new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.WHITE, Color.DKGRAY}));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at creation is this label's index among the children.
                setSelected(position, !mSelects.contains(position));
            }
        });
        return label;
    }

    private static StateListDrawable labelBackground(float density) {
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(4 * density);
        selected.setColor(Color.parseColor("#3F8CFF"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(4 * density);
        normal.setColor(Color.parseColor("#F0F0F0"));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void setSelected(int position, boolean selected) {
        // Out-of-range positions, for example from setSelects, are ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (selected && !mSelects.contains(position)) {
            mSelects.add(position);
        } else if (!selected) {
            mSelects.remove(Integer.valueOf(position));
        }
        getChildAt(position).setSelected(selected);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        // Returns a copy. T is unchecked, so the caller must ask for the type passed to setLabels,
        // or a ClassCastException appears when elements are read.
        return (List<T>) new ArrayList<>(mLabels);
    }

    /**
     * 选中标签的位置，从小到大
     */
    public List<Integer> getSelectLabels() {
        List<Integer> selects = new ArrayList<>(mSelects);
        Collections.sort(selects);
        return selects;
    }

    /**
     * 选中这些位置的标签（其余的取消选中）
     */
    public void setSelects(List<Integer> positions) {
        clearAllSelect();
        if (positions != null) {
            for (Integer position : positions) {
                if (position != null) {
                    setSelected(position, true);
                }
            }
        }
    }

    public void clearAllSelect() {
        // Iterates a copy because setSelected removes entries from mSelects during the loop.
        for (Integer position : new ArrayList<>(mSelects)) {
            setSelected(position, false);
        }
        mSelects.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // For example, with maxWidth 300, mSpace 16 and widths 120, 120, 100, the second label
            // brings the row to 256 and the third would reach 372, so a new row starts and
            // usedWidth stays 256. A label that alone exceeds maxWidth still takes a row of its
            // own. In UNSPECIFIED mode everything stays on one row.
            if (lineWidth > 0 && !unbounded && lineWidth + mSpace + w > maxWidth) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row's height, which the loop never closed.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the space after the previous label, so x + w > maxRight is the
            // same test as in the measure pass. The x > paddingLeft check keeps an oversized first
            // label on its row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
