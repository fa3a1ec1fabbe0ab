/*
 * Provides a stepper control that holds a decimal quantity between a minimum and a maximum and
 * shows it in tvNum between a minus and a plus image. The images change the value by one, tapping
 * the number opens a dialog for typing a value, and setAmount sets it from code. After each change
 * setImageView recomputes isCanAdd and isCanSub and picks gray or black icons. The clicks and the
 * dialog report the new value to the OnNumChangeListener, but setAmount does not.
 */
package com.welvitix.mateconfirm.view;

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

import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.mateconfirm.R;

import java.math.BigDecimal;

public class NumView extends LinearLayout {
    private ImageView ivSub;
    private ImageView ivAdd;
    private TextView tvNum;
    /**
     * Current quantity, set to 1 by initView; the buttons move it only while isCanAdd or isCanSub
     * allow it, and setAmount caps it at mMaxNum.
     */
    private double mCurrentNum;
    //最大
    private double mMaxNum = 999.9;
    //最小
    private double mMinNum = 0.1;
    //是否能进行点击增加
    private boolean isCanAdd;
    //是否能进行点击减少
    private boolean isCanSub;
    private OnNumChangeListener listener;
    /**
     * False after setEnabled(false); tapping the number then opens no dialog, and setImageView
     * grays both buttons.
     */
    private boolean isCanInput = true;

    public NumView(Context context) {
        super(context);
        // Stored before initView because setAmount shows its toast through this field.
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
        // With attachToRoot true the layout's views are added directly under this LinearLayout,
        // and the returned view is this control itself.
        View view = LayoutInflater.from(context).inflate(R.layout.num_view, this, true);
        ivSub = view.findViewById(R.id.iv_sub);
        ivAdd = view.findViewById(R.id.iv_add);
        tvNum = view.findViewById(R.id.tv_num);
        tvNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanInput) {
                    // The dialog is pre-filled with the current value as formatted by
                    // StringUtils.floatLeftOneUp.
                    showEditAlert(context, StringUtils.floatLeftOneUp(mCurrentNum));
                }
            }
        });
        ivSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSub) {
                    //当前数量大于最小值
                    BigDecimal a1 = new BigDecimal(String.valueOf(mCurrentNum));
                    BigDecimal a2 = new BigDecimal("1");
                    mCurrentNum = a1.subtract(a2).doubleValue();
                    tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
                    if (listener != null) {
                        listener.onNumChange(mCurrentNum);
                    }
                    // Re-evaluated after the change, so minus is disabled once another step would
                    // drop below mMinNum, e.g. at 1.0 with the default 0.1 minimum.
                    setImageView();
                }
            }
        });
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanAdd) {
                    BigDecimal a1 = new BigDecimal(String.valueOf(mCurrentNum));
                    BigDecimal a2 = new BigDecimal("1");
                    // Same exact-decimal step; with the default max of 999.9, reaching 999.0
                    // disables plus because 1000.0 exceeds the max.
                    mCurrentNum = a1.add(a2).doubleValue();
                    tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
                    if (listener != null) {
                        listener.onNumChange(mCurrentNum);
                    }
                    setImageView();
                }
            }
        });
        // Starting at 1 with the default bounds leaves minus disabled (0 < 0.1) and plus enabled.
        mCurrentNum = 1;
        tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
        setImageView();
    }

    public void showEditAlert(final Context context, String initAmount) {
        View view = View.inflate(context, R.layout.alert_edittext, null);
        final EditText alertEditText = (EditText) view.findViewById(R.id.edit_text_alert);
        alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!TextUtils.isEmpty(initAmount)) {
            alertEditText.setText(initAmount);
            // The whole pre-filled text is selected so that the first keystroke replaces it.
            alertEditText.setSelection(0, initAmount.length());
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        alertEditText.setFilters(filters);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setTitle("请输入").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String amount = alertEditText.getText().toString().trim();
                // Empty or unparsable text leaves temp at 0.0, which the minimum check below then
                // raises to mMinNum (0.1 by default).
                double temp = 0.0;
                try {
                    temp = Double.parseDouble(amount);
                } catch (Exception e) {

                }

                // The maximum is applied before the minimum, so if mMinNum exceeds mMaxNum the
                // minimum wins. Values clamped here never trigger setAmount's own maximum toast.
                if (temp > mMaxNum) {
                    temp = mMaxNum;
                    ToastUtil.showToast(context, "已超库存");
                }

                if (temp < mMinNum) {
                    temp = mMinNum;
                }
                // setAmount updates the text and the buttons but does not notify, so the listener
                // is called here with the clamped value.
                setAmount(temp);
                if (listener != null) {
                    listener.onNumChange(temp);
                }

            }
        }).setNegativeButton("取消", null).create();
        if (dialog.getWindow() != null) {
            // Requests the soft keyboard together with the dialog so the selected value can be
            // typed over at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    //设置当前值
    public void setAmount(double amount) {
        // Only the maximum is enforced here; a value below mMinNum is stored as given, and
        // setImageView then disables minus.
        if (amount > mMaxNum) {
            amount = mMaxNum;
            ToastUtil.showToast(context,"该物资库存不足，不能继续添加");
        }

        mCurrentNum = amount;
        tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
        setImageView();
        postInvalidate();
    }

    public double getAmount() {
        return mCurrentNum;
    }

    private void setImageView() {
        // This uses plain double arithmetic, unlike the clicks, and allows a step only if a whole
        // unit still fits. For example, with max 5.5 and value 4.6, 5.6 exceeds 5.5, so plus is
        // disabled.
        if (!isCanInput || (mCurrentNum + 1) > mMaxNum) {
            ivAdd.setImageResource(R.drawable.ic_add_gray);
            isCanAdd = false;
        } else {
            ivAdd.setImageResource(R.drawable.ic_add_black);
            isCanAdd = true;

        }

        if (!isCanInput || (mCurrentNum - 1) < mMinNum) {
            ivSub.setImageResource(R.drawable.ic_sub_gray);
            isCanSub = false;
        } else {
            ivSub.setImageResource(R.drawable.ic_sub_black);
            isCanSub = true;
        }
    }

    /**
     * Only stores the bound; button states change on the next setAmount, click or setEnabled, so
     * call this before setAmount.
     */
    public void setMinNum(double min) {
        mMinNum = min;
    }

    /**
     * Like setMinNum, this only stores the value, and the clamping in setAmount and the dialog
     * reads it later.
     */
    public void setMaxNum(double max) {
        mMaxNum = max;
    }

    private Context context;

    @Override
    public void setEnabled(boolean enabled) {
        // Recorded first because setImageView reads it to force both buttons gray when disabled.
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
        // When enabled, this final pass overrides the branches above and re-grays any button whose
        // step would leave the range.
        setImageView();
        super.setEnabled(enabled);
    }

    /**
     * Called after a button step or a confirmed dialog entry with the resulting value; setAmount
     * calls from code are not reported.
     */
    public interface OnNumChangeListener {
        void onNumChange(double num);
    }
}
