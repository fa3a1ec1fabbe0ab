/*
 * A form that freezes a work note: the user picks a freeze type from a server-backed selection
 * list, enters a reason with a live length counter, and submits. The view only gathers input and
 * forwards it. Submit sends the trimmed reason to the controller callback. The selection screen's
 * result goes back through onActivityResult to that callback, and the type name is shown through
 * setFreezeType. The work note itself is read from the fragment arguments under the key
 * "worknote".
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.CommonSelectionActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.CommonSelectionParam;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.WorknoteFreezeController;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.utils.ToastUtil;

public class WorknoteFreezeFragment extends BaseLazyFragment<WorknoteFreezeController.WorknoteFreezeUi>
        implements WorknoteFreezeController.WorknoteFreezeUi {
    EditText reasonView;
    TextView textCountView;
    TextView tvFreezeType;

    /**
     * One span instance, created in onInitView and reused on every text change to color the typed
     * count.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private WorknoteFreezeController.WorknoteFreezeCallback mCallback;

    @Override
    protected void onInitView(View rootView) {
        tvFreezeType = rootView.findViewById(R.id.tv_freeze_type);
        reasonView = rootView.findViewById(R.id.et_reason);
        textCountView = rootView.findViewById(R.id.tv_text_count);

        rootView.findViewById(R.id.freeze_submit).setOnClickListener(v-> clickSubmit());
        rootView.findViewById(R.id.layout_type).setOnClickListener(this::click);

        foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue));

        reasonView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable etv) {
                // Recomputes the counter after each edit: 15 characters give "15/200", and the
                // span covers offsets 0 to 2, the digits of 15, so only the current count is
                // colored.
                if(etv==null)
                    return;
                String content = etv.toString();
                String strCount = content.length() + "/200";
                SpannableString spannableString = new SpannableString(strCount);
                spannableString.setSpan(foregroundColorSpan, 0,
                                        String.valueOf(content.length()).length(),
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textCountView.setText(spannableString);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worknote_freeze;
    }

    @Override
    public void showError(String errMsg) {
        ToastUtil.showToast(mActivity, errMsg);
    }

    @Override
    public void setCallback(WorknoteFreezeController.WorknoteFreezeCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public Worknote getWorknoteParam() {
        // Reads the work note that the caller put into the arguments under "worknote"; the
        // arguments must be set before this is called.
        return getArguments().getParcelable("worknote");
    }

    /**
     * Opens the shared selection screen for freeze types; the server request method and code type
     * are passed as parameters, and "codeName" is the field shown for each item.
     */
    protected void click(View view) {
        final CommonSelectionParam param = new CommonSelectionParam();
        param.textField = "codeName";
        param.uiTitle = "类型选择";
        param.url = ServerConfig.getInstance().getFullCommonUrl();
        // Request code 1 is the code the result arrives with in onActivityResult, where the
        // callback tells this request apart.
        param.requestCode = 1;
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("method", "equiInInterface_queryCodeListByCodeTypeBO_bo");
        requestParam.addParam("valid", 12.0d);
        requestParam.addParam("data", "{\"codeType\":\"equi_freeze_input_type\"}");
        param.params = requestParam;
        CommonSelectionActivity.launchForResult(this, param);
    }

    protected void clickSubmit() {
        // Without a callback, tapping submit does nothing.
        if (mCallback != null) {
            mCallback.submit(reasonView.getText().toString().trim());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the callback unfiltered, so it must check the request and
        // result codes itself.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setFreezeType(String code, String typeName) {
        // Only the name is displayed; the code argument is not kept here.
        tvFreezeType.setText(typeName);
    }
}
