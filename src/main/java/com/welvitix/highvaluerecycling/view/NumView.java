/*
 * A compound view that shows a number between minus and plus buttons and steps it by 1; tapping
 * the number opens a dialog to type a value. Every change writes mCurrentNum, shows it through
 * StringUtils.floatLeftOneUp, then reruns setImageView. setImageView recomputes isCanAdd and
 * isCanSub from mMinNum and mMaxNum, and the button handlers check those flags before acting. The
 * listener hears about button steps and dialog input, but not direct setAmount calls. setEnabled
 * toggles isCanInput, which blocks the dialog and locks both buttons.
 */
package com.welvitix.highvaluerecycling.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;

import java.math.BigDecimal;

public class NumView extends LinearLayout {
    private ImageView ivSub;
    private ImageView ivAdd;
    private TextView tvNum;
    /**
     * The value on display. initView sets it to 1.
     */
    private double mCurrentNum;
    /**
     * Written only by setImageView and setEnabled, and read by the plus and minus handlers.
     */
    private boolean isCanAdd;
    private boolean isCanSub;
    private OnNumChangeListener listener;    //数值变化监听接口

    /**
     * Limits the plus button and dialog input. mMinNum limits the minus button and dialog input,
     * but setAmount clamps only against mMaxNum, so a caller can set a value below mMinNum.
     */
    private double mMaxNum = 999.9;   //最大值
    private double mMinNum = 0.1;  //最小值

    /**
     * Kept for the toast that setAmount shows.
     */
    private Context context;
    private boolean isCanInput = true; //是否可输入


    public NumView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }

    public void initView(final Context context) {
        // With attachToRoot true, the layout's children are added to this LinearLayout and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.material_num_view_2, this, true);
        ivSub = view.findViewById(R.id.iv_sub);
        ivAdd = view.findViewById(R.id.iv_add);
        tvNum = view.findViewById(R.id.tv_num);
        tvNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanInput) {
                    return;
                }
                // Pre-fills the dialog with the value as currently formatted.
                showEditAlert(context, StringUtils.floatLeftOneUp(mCurrentNum));
            }
        });


        ivSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanSub) {
                    return;
                }
                // Going through the decimal string keeps steps exact: 1.1 minus 1 gives 0.1 here,
                // where plain double subtraction gives 0.10000000000000009.
                BigDecimal newNum1 = new BigDecimal(String.valueOf(mCurrentNum));
                BigDecimal newNum2 = new BigDecimal("1");
                // No limit is checked here; the step relies on isCanSub from the last
                // setImageView. At 1.1 with a minimum of 0.1, minus is allowed and lands on 0.1,
                // after which setImageView turns it grey.
                mCurrentNum = newNum1.subtract(newNum2).doubleValue();

                tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
                if (listener != null) {
                    listener.onNumChange(mCurrentNum);
                }
                // Runs after the listener, so the buttons reflect the new value only once the
                // listener has returned.
                setImageView();
            }
        });

        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanAdd) {
                    return;
                }
                BigDecimal newNum1 = new BigDecimal(String.valueOf(mCurrentNum));
                BigDecimal newNum2 = new BigDecimal("1");
                mCurrentNum = newNum1.add(newNum2).doubleValue();

                tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
                if (listener != null) {
                    listener.onNumChange(mCurrentNum);
                }
                setImageView();
            }
        });

        // Starts at 1. With the default limits, setImageView enables plus (2 ≤ 999.9) and disables
        // minus (0 < 0.1).
        mCurrentNum = 1;
        tvNum.setText(StringUtils.floatLeftOneUp(1.0));
        setImageView();
    }

    /**
     * Asks for a new value in a dialog. On confirm it clamps the value to mMinNum..mMaxNum,
     * applies it through setAmount, then notifies the listener.
     */
    public void showEditAlert(final Context ctx, String value) {
        View root = View.inflate(ctx, R.layout.material_alert_edittext_2, null);
        final EditText alertEditText = root.findViewById(R.id.edit_text_alert);
        // Accepts digits and a decimal point but no minus sign.
        alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!TextUtils.isEmpty(value)) {
            alertEditText.setText(value);
            // Selects the whole pre-filled text, so the first key pressed replaces it.
            alertEditText.setSelection(0, value.length());
        }
        // Limits input to 10 characters. This replaces any filters the layout had set on the
        // field.
        alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setView(root)
                .setTitle("请输入")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nameStr = alertEditText.getText().toString().trim();
                        double numD = 0;
                        try {
                            numD = Double.parseDouble(nameStr);
                        } catch (Exception e) {
                            // Text that does not parse becomes 0, which the minimum check below
                            // then raises. With the defaults, entering nothing yields 0.1.
                            numD = 0;
                        }

                        // For example, 1500 becomes 999.9 with a toast. setAmount then gets a
                        // value equal to the maximum, so it shows no second toast.
                        if (numD > mMaxNum) { //超过库存
                            numD = mMaxNum;
                            ToastUtil.showToast(ctx, "已超库存");
                        }

                        // Only the dialog enforces the lower bound; setAmount does not.
                        if (numD < mMinNum) { //最小值
                            numD = mMinNum;
                        }
                        setAmount(numD);
                        if (listener != null) {
                            listener.onNumChange(numD);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        if (dialog.getWindow() != null) {
            // Opens the soft keyboard together with the dialog.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    //设置数值
    public void setAmount(double amount) {
        // Only the upper bound is enforced, with a toast; below-minimum values are kept as given.
        if (amount > mMaxNum) {
            ToastUtil.showToast(context, "该物资库存不足，不能继续添加");
            amount = mMaxNum;
        }
        mCurrentNum = amount;
        tvNum.setText(StringUtils.floatLeftOneUp(amount));
        setImageView();
        // Requests a redraw, and this call may be made from a non-UI thread.
        postInvalidate();
    }

    public double getAmount() {
        return mCurrentNum;
    }

    /**
     * Runs after every value change. It tests a one-step move against the limits, not the current
     * value itself.
     */
    private void setImageView() {
        // Example with limits 0.1 and 999.9: at 999.0 plus turns grey because 1000.0 > 999.9,
        // while 998.9 still allows it. At 1.0 minus turns grey because 0.0 < 0.1, while 1.1 still
        // allows it. A disabled control keeps both buttons off.
        if (!isCanInput) {
            return;
        }
        if (mCurrentNum + 1 > mMaxNum) {
            ivAdd.setImageResource(R.drawable.ic_add_gray);
            isCanAdd = false;
        } else {
            ivAdd.setImageResource(R.drawable.ic_add_black);
            isCanAdd = true;
        }

        if (mCurrentNum - 1 < mMinNum) {
            ivSub.setImageResource(R.drawable.ic_sub_gray);
            isCanSub = false;
        } else {
            ivSub.setImageResource(R.drawable.ic_sub_black);
            isCanSub = true;
        }
    }

    /**
     * Neither setter reruns setImageView, so the buttons reflect a new limit only after the next
     * change to the value.
     */
    public void setMinNum(double num) {
        this.mMinNum = num;
    }

    public void setMaxNum(double num) {
        this.mMaxNum = num;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // When disabling, both buttons go grey and locked, and setImageView returns early so they
        // stay that way. When enabling, both are first turned on, then setImageView greys
        // whichever one the limits rule out.
        isCanInput = enabled;
        if (!enabled) {
            ivAdd.setImageResource(R.drawable.ic_add_gray);
            isCanAdd = false;
        } else {
            ivAdd.setImageResource(R.drawable.ic_add_black);
            isCanAdd = true;
        }

        if (!enabled) {
            ivSub.setImageResource(R.drawable.ic_sub_gray);
            isCanSub = false;
        } else {
            ivSub.setImageResource(R.drawable.ic_sub_black);
            isCanSub = true;
        }
        setImageView();
        super.setEnabled(enabled);
    }

    /**
     * Receives the new value after each permitted button step or confirmed dialog entry.
     */
    public interface OnNumChangeListener {
        public void onNumChange(double num);
    }
}
