/*
 * Result screen of the authorisation, inflated from its binding. The boolean passed to newInstance
 * sets the flag image's selected state, the heading and the action label. The same boolean then
 * decides which of two listener methods the action calls, so what the screen shows and what its
 * action does always match.
 */
package com.welvitix.base.framework.mvp.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.base.framework.databinding.FragmentAuthStep4Binding;

/**
 * Authorisation step 4: the outcome. After a success the button goes on to setting an alias,
 * after a failure it starts the authorisation again.
 */
public class AuthStep4Fragment extends AppBaseFragment {
    /**
     * Bundle key for the outcome; a missing value reads as false, so the failure screen shows.
     */
    private static final String ARG_SUCCESS = "auth_success";
    private OnAuthFragmentInteractionListener mListener;

    public static AuthStep4Fragment newInstance(boolean success) {
        AuthStep4Fragment fragment = new AuthStep4Fragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SUCCESS, success);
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
        FragmentAuthStep4Binding binding = FragmentAuthStep4Binding.inflate(inflater, container, false);
        // Captured as a final local so the click handler below branches on the same outcome the
        // screen was built with.
        final boolean success = requireArguments().getBoolean(ARG_SUCCESS);
        // A selector image can tell the two outcomes apart by the selected state.
        binding.ivAuthFlag.setSelected(success);
        binding.tvAuth.setText(success ? "认证成功" : "认证失败");
        binding.tvSetAlias.setText(success ? "设置别名" : "重新认证");
        binding.tvSetAlias.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            // For example, newInstance(true) shows 设置别名 and a click here calls step4BtnOnClick,
            // while newInstance(false) shows 重新认证 and calls step4BtnOnClick2.
            if (success) {
                mListener.step4BtnOnClick();
            } else {
                mListener.step4BtnOnClick2();
            }
        });
        return binding.getRoot();
    }
}
