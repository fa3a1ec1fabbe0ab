/*
 * Shows the second step. It reads the AuthEntity handed over in the arguments, titles the form
 * with that entity's account name and asks for the password. A non-empty password is set on that
 * same entity, which then goes to the listener still carrying the account and login type from step
 * 1.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.base.framework.network.entity.AuthEntity;

/**
 * Authorisation step 2: the password of the account entered in step 1.
 */
public class AuthStep2Fragment extends AppBaseFragment {
    /**
     * Bundle key used by both newInstance and onCreateView; the two must stay in step.
     */
    private static final String ARG_AUTH = "auth_entity";
    private OnAuthFragmentInteractionListener mListener;

    public static AuthStep2Fragment newInstance(AuthEntity authEntity) {
        AuthStep2Fragment fragment = new AuthStep2Fragment();
        Bundle args = new Bundle();
        // Stored as Serializable, which AuthEntity implements, so the entity is still there when
        // the fragment is recreated from its arguments.
        args.putSerializable(ARG_AUTH, authEntity);
        fragment.setArguments(args);
        return fragment;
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
        // requireArguments throws if the fragment was built without newInstance.
        final AuthEntity authEntity = (AuthEntity) requireArguments().getSerializable(ARG_AUTH);
        LinearLayout root = AuthForms.column(context);
        root.addView(AuthForms.title(context, "账号 " + authEntity.getName()));
        final EditText etPassword = AuthForms.input(context, "请输入密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(etPassword);
        Button btnNext = AuthForms.button(context, "下一步");
        btnNext.setOnClickListener(v -> {
            // The password is not trimmed, unlike the account: spaces stay part of it, and only a
            // completely empty field is refused.
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            authEntity.setPassword(password);
            if (mListener != null) {
                mListener.step2BtnOnClick(authEntity);
            }
        });
        root.addView(btnNext);
        return root;
    }
}
