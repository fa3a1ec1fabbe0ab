/*
 * Shows the first authorisation step: a hospital platform account field, a choice between account
 * login and employee-code login, and a next button. When the button is pressed, the trimmed
 * account and the chosen login type go into a new AuthEntity. That entity is handed to the host
 * activity through OnAuthFragmentInteractionListener, which decides what follows.
 */
package com.welvitix.base.framework.mvp.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.base.framework.network.entity.AuthEntity;

/**
 * Authorisation step 1: the hospital account and how it logs in (0 account, 1 employee code).
 */
public class AuthStep1Fragment extends AppBaseFragment {
    /**
     * Set only when the hosting activity implements the listener; while it is null, the next
     * button still validates but reports nothing.
     */
    private OnAuthFragmentInteractionListener mListener;

    public static AuthStep1Fragment newInstance() {
        return new AuthStep1Fragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnAuthFragmentInteractionListener) {
            mListener = (OnAuthFragmentInteractionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = AuthForms.column(context);
        root.addView(AuthForms.title(context, "医院账号认证"));
        final EditText etName = AuthForms.input(context, "请输入医院平台账号", InputType.TYPE_CLASS_TEXT);
        root.addView(etName);

        final RadioGroup rgType = new RadioGroup(context);
        rgType.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton rbAccount = new RadioButton(context);
        // Each radio button gets its own generated id because check and getCheckedRadioButtonId
        // below identify the buttons by id.
        rbAccount.setId(View.generateViewId());
        rbAccount.setText("账号登录");
        RadioButton rbEmployee = new RadioButton(context);
        rbEmployee.setId(View.generateViewId());
        rbEmployee.setText("员工号登录");
        rgType.addView(rbAccount);
        rgType.addView(rbEmployee);
        // Account login is preselected, so a checked id is normally present when the button is
        // pressed.
        rgType.check(rbAccount.getId());
        root.addView(rgType);

        Button btnNext = AuthForms.button(context, "下一步");
        btnNext.setOnClickListener(v -> {
            // The account is trimmed before the check, so an account made only of spaces counts as
            // empty and is refused.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            AuthEntity authEntity = new AuthEntity();
            authEntity.setName(name);
            // Maps the choice to the int login type: employee code gives 1, and anything else
            // gives 0, including no checked button (id -1).
            authEntity.setUserType(rgType.getCheckedRadioButtonId() == rbEmployee.getId() ? 1 : 0);
            if (mListener != null) {
                mListener.step1BtnOnClick(authEntity);
            }
        });
        root.addView(btnNext);
        return root;
    }
}
