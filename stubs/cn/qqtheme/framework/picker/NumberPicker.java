/*
 * Built on the platform's android.widget.NumberPicker inside a plain Dialog, not on the library's
 * own drawn wheel, so only settings that the platform widget accepts take effect. The bar, line
 * and wheel are built again on every show() call from the fields as they stand at that moment.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for WheelPicker (cn.qqtheme.framework.picker.NumberPicker): a dialog at the bottom of the
 * screen with a bar (cancel, title, submit) over a wheel of numbers. Submitting reports the number
 * on the wheel and its position to the OnNumberPickListener.
 */
public class NumberPicker {

    /** The number submitted and its position among the items. */
    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    private final Activity activity;
    private Number[] items = new Number[0];
    private int selectedIndex;
    private OnNumberPickListener listener;
    private CharSequence titleText = "";
    private int titleTextColor = Color.BLACK;
    private int titleTextSize = 15;
    private int submitTextColor = Color.BLACK;
    private int submitTextSize = 15;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize = 15;
    private int textColor = Color.BLACK;
    private int textSize = 16;
    private int topBackgroundColor = Color.WHITE;
    private int topLineColor = Color.LTGRAY;
    private int backgroundColor = Color.WHITE;

    public NumberPicker(Activity activity) {
        this.activity = activity;
    }

    public void setItems(Number[] items) {
        this.items = items == null ? new Number[0] : items;
    }

    /** Starts the wheel on the item equal in value to this number, if there is one. */
    public void setSelectedItem(Number item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && item != null && items[i].doubleValue() == item.doubleValue()) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
    }

    public void setTitleTextSize(int sp) {
        this.titleTextSize = sp;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setSubmitTextSize(int sp) {
        this.submitTextSize = sp;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setCancelTextSize(int sp) {
        this.cancelTextSize = sp;
    }

    /** Colour of the number on the wheel; the others are drawn by the wheel itself. */
    public void setTextColor(int selectedColor, int normalColor) {
        this.textColor = selectedColor;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    /** Items shown above and below the selected one; the wheel shows one on each side. */
    public void setOffset(int offset) {
    }

    /** The wheel draws its own divider. */
    public void setDividerColor(int color) {
    }

    /** The wheel draws its own divider. */
    public void setDividerRatio(float ratio) {
    }

    /** The wheel draws its own fading. */
    public void setShadowColor(int color) {
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = barText("取消", cancelTextColor, cancelTextSize, Gravity.START);
        TextView title = barText(titleText, titleTextColor, titleTextSize, Gravity.CENTER);
        TextView submit = barText("确定", submitTextColor, submitTextSize, Gravity.END);
        top.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
        top.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(top);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        final android.widget.NumberPicker wheel = new android.widget.NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        String[] labels = new String[Math.max(1, items.length)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < items.length && items[i] != null ? String.valueOf(items[i]) : "";
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(selectedIndex, labels.length - 1));
        wheel.setWrapSelectorWheel(false);
        // Below Android 10 the platform wheel has no setters for text colour or size, so on those
        // versions the numbers keep the platform's look. The library's own wheel draws the set
        // colour and size on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            int index = wheel.getValue();
            if (listener != null && index < items.length) {
                listener.onNumberPicked(index, items[index]);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView barText(CharSequence text, int color, int sp, int gravity) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
