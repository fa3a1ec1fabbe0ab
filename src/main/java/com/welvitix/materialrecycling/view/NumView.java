/*
 * Compound quantity stepper made of a minus icon, a number label and a plus icon, inflated from
 * material_num_view. Each icon click moves the value by one using BigDecimal, and tapping the
 * label opens a dialog for typing a value that is then clamped to the minimum and maximum. After
 * each change setImageView checks whether another step of one stays within bounds and greys or
 * enables each icon, and the listener, if set, receives the new value. setEnabled switches both
 * stepping and typed input on or off.
 */
package com.welvitix.materialrecycling.view;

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
import com.welvitix.materialrecycling.R;

import java.math.BigDecimal;

public class NumView extends LinearLayout {

    private Context context;
    private ImageView ivSub;
    private ImageView ivAdd;
    private TextView tvNum;
    /**
     * Current value; it starts at 1 and is shown formatted through StringUtils.floatLeftOneUp.
     */
    private double mCurrentNum;
    /**
     * Upper bound for typed and set values; stepping up is allowed only while current + 1 stays at
     * or below it.
     */
    private double mMaxNum = 999.9;
    /**
     * Lower bound for typed values and for stepping down; setAmount does not apply it.
     */
    private double mMinNum = 0.1;
    /**
     * Cleared by setEnabled(false); it blocks the input dialog and greys both icons.
     */
    private boolean isCanInput = true;
    /**
     * Recomputed by setImageView and setEnabled; the click handlers test these flags instead of
     * the bounds.
     */
    private boolean isCanAdd;
    private boolean isCanSub;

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

    private OnNumChangeListener listener;

    public void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.material_num_view, this, true);
        ivSub = (ImageView) view.findViewById(R.id.iv_sub);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanInput) {
                    // The dialog is prefilled with the formatted current value.
                    showEditAlert(context, StringUtils.floatLeftOneUp(mCurrentNum));
                }
            }
        });
        ivSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSub) {
                    // BigDecimal keeps each step exact, e.g. 1.5 minus 1 gives 0.5.
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(mCurrentNum));
                    BigDecimal newBigDecimal = new BigDecimal("1");
                    mCurrentNum = bigDecimal.subtract(newBigDecimal).doubleValue();
                    tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
                    if (null != listener)
                        listener.onNumChange(mCurrentNum);
                    // Refreshes the icons after the change; with min 0.1, stepping from 2 to 1
                    // greys minus because 1 - 1 = 0 is below 0.1.
                    setImageView();
                }
            }
        });
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanAdd) {
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(mCurrentNum));
                    BigDecimal newBigDecimal = new BigDecimal("1");
                    mCurrentNum = bigDecimal.add(newBigDecimal).doubleValue();
                    tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
                    if (null != listener)
                        listener.onNumChange(mCurrentNum);
                    setImageView();
                }
            }
        });
        // Starts at 1, so with the default bounds plus is enabled (2 is at most 999.9) and minus
        // is greyed (0 is below 0.1).
        String amount = "1";
        mCurrentNum = Double.parseDouble(amount);
        tvNum.setText(StringUtils.floatLeftOneUp(mCurrentNum));
        setImageView();//初始化时判断是否可增加

    }

    public void showEditAlert(final Context context, String text) {
        View editView = View.inflate(context, R.layout.material_alert_edittext, null);
        final EditText et = (EditText) editView.findViewById(R.id.edit_text_alert);
        et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
        if(!TextUtils.isEmpty(text)) {
            et.setText(text);
            // Selecting the whole prefilled text lets the first keystroke replace it.
            et.setSelection(0, text.length());
        }
        // Caps the typed text at ten characters.
        et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        final AlertDialog dlg = new AlertDialog.Builder(context).setView(editView)
                .setTitle("请输入")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String numStr = et.getText().toString().trim();
                        // Empty or unparsable text leaves temp at 0.0, which the minimum check
                        // below raises to mMinNum.
                        double temp = 0.0;

                        try {
                            temp = Double.parseDouble(numStr);
                        } catch (Exception e) {

                        }

                        // Clamps to the range: with max 999.9, typing 1500 yields 999.9 plus a
                        // toast, and typing 0 yields 0.1.
                        if (temp > mMaxNum) {
                            temp = mMaxNum;
                            ToastUtil.showToast(context,
                                    "已超库存");
                        }

                        if (temp < mMinNum) {
                            temp = mMinNum;
                        }

                        setAmount(temp);
                        // The listener gets the clamped value, the same one setAmount stored.
                        if (null != listener)
                            listener.onNumChange(temp);
                    }
                }).setNegativeButton("取消", null).create();
        if(dlg.getWindow()!=null) {
            // Asks for the soft keyboard to be shown when the dialog opens.
            dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dlg.show();

    }


    public void setAmount(double amount) {
        // Only the maximum is enforced here, so a value below mMinNum is stored as given.
        if (amount > mMaxNum) {
            amount = mMaxNum;
            ToastUtil.showToast(context,
                    "该物资库存不足，不能继续添加");
        }
        mCurrentNum = amount;
        tvNum.setText(StringUtils.floatLeftOneUp(amount));
        setImageView();//加减按钮需不需要置灰也随之改变
        postInvalidate();
    }

    public double getAmount() {
        return mCurrentNum;
    }


    private void setImageView() {
        // These bound checks use plain double arithmetic, unlike the BigDecimal steps.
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
     * Neither bound setter refreshes the icons; a new bound takes effect at the next setAmount,
     * step or setEnabled(true).
     */
    public void setMinNum(double num) {
        mMinNum = num;
    }

    public void setMaxNum(double maxNum) {
        mMaxNum = maxNum;
    }

    @Override
    public void setEnabled(boolean enabled) {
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
        // 禁用时保持置灰，启用时再按当前数量判断
        if (enabled) {
            setImageView();
        }
        // The super call keeps the framework's enabled state in step with isCanInput.
        super.setEnabled(enabled);

    }

    public interface OnNumChangeListener {
        public void onNumChange(double num);
    }
}
