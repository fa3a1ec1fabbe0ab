/*
 * A composite text field inflated from widget_app_edit_text: an EditText with an optional left
 * icon, a clear button and an optional password-visibility toggle. XML attributes set the hint,
 * length limit, input type, icon and whether the toggle appears. A text watcher and a focus
 * listener together show the clear button only when the field has text and focus handling allows
 * it, and each focus change is also passed to an optional outside listener. Callers read and write
 * the text through thin wrappers around the inner EditText.
 */
package com.welvitix.base.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.utils.AppTextWatcher;

public class AppEditText extends FrameLayout {

    private OnAppFocusChangeListener onAppFocusChangeListener;
    /**
     * Starts as false, meaning masked, and each tap on the toggle flips it. It does not follow the
     * inputType set in XML, so the first tap always switches to visible text.
     */
    private boolean statusIvPassword = false;

    public void setOnAppFocusChangeListener(OnAppFocusChangeListener onAppFocusChangeListener) {
        this.onAppFocusChangeListener = onAppFocusChangeListener;
    }

    private EditText et_content;
    private ImageView iv_left, iv_clear, iv_password;

    public AppEditText(Context context) {
        this(context, null);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout directly to the frame, so the returned view
        // is the frame itself.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_app_edit_text, this);
        et_content = view.findViewById(R.id.et_content);
        iv_left = view.findViewById(R.id.iv_left);
        iv_clear = view.findViewById(R.id.iv_clear);
        iv_password = view.findViewById(R.id.iv_password);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppEditText);
        boolean password = typedArray.getBoolean(R.styleable.AppEditText_password, false);
        String hint = typedArray.getString(R.styleable.AppEditText_android_hint);
        // Defaults to 10000 when the attribute is absent. A value of 0 or less installs no filters
        // at all, so the length is unlimited.
        int maxLength = typedArray.getInt(R.styleable.AppEditText_maxLength, 10000);
        // -1 means no image was given, and in that case the left icon is hidden.
        int leftImage = typedArray.getResourceId(R.styleable.AppEditText_leftImage, -1);
        // Falls back to the input type the inner EditText already has from the layout.
        int inputType = typedArray.getInt(R.styleable.AppEditText_android_inputType, et_content.getInputType());
        if (maxLength > 0) {
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            et_content.setFilters(new InputFilter[]{});
        }
        et_content.setInputType(inputType);
        if (leftImage != -1) {
            iv_left.setVisibility(VISIBLE);
            iv_left.setImageResource(leftImage);
        } else {
            iv_left.setVisibility(GONE);
        }
        et_content.setHint(hint);
        if (password) {
            iv_password.setVisibility(VISIBLE);
        } else {
            iv_password.setVisibility(GONE);
        }
        iv_password.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                statusIvPassword = !statusIvPassword;
                // Focus is requested first so the field stays active after the icon is tapped. In
                // both branches the cursor is then moved to the end of the current text.
                et_content.requestFocus();
                if (statusIvPassword) {
                    //如果选中，显示密码
                    iv_password.setImageResource(R.drawable.ic_password_open);
                    // The visible state sets TYPE_TEXT_VARIATION_VISIBLE_PASSWORD on its own,
                    // while the masked state combines TYPE_CLASS_TEXT with
                    // TYPE_TEXT_VARIATION_PASSWORD.
                    et_content.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_content.setSelection(et_content.getText().toString().length());
                } else {
                    //否则隐藏密码
                    et_content.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_password.setImageResource(R.drawable.ic_password_close);
                    et_content.setSelection(et_content.getText().toString().length());
                }
            }
        });
        et_content.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_clear.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift as text comes and goes.
                    iv_clear.setVisibility(INVISIBLE);
                }
            }
        });
        et_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //通知焦点变化
                if (onAppFocusChangeListener != null) {
                    // The outside listener is told first, before the clear button is updated.
                    onAppFocusChangeListener.onFocusChange(v, hasFocus);
                }
                if (!hasFocus) {
                    //失去焦点设置清除按钮隐藏
                    iv_clear.setVisibility(INVISIBLE);
                } else {
                    //获得焦点需要做判断
                    if (((EditText) v).getText().toString().length() > 0) {
                        //如果已有一个以上字符，则清除按钮显示
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which then hides the clear button.
                et_content.setText("");
            }
        });
        // The attributes are read before recycling, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    public AppEditText(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        // defStyleAttr is ignored; styling comes only from attrs.
        this(context, attrs);
    }

    /**
     * Added watchers sit on the inner EditText next to the internal one that controls the clear
     * button.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        et_content.addTextChangedListener(textWatcher);
    }

    public void setText(String content) {
        et_content.setText(content);
    }

    public String getText() {
        return et_content.getText().toString();
    }

    public interface OnAppFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
