/*
 * Alias step, built from its binding. A back control hands over to the activity's back handling. A
 * setting control checks the alias field and, when it holds more than blanks, passes the trimmed
 * alias to the listener.
 */
package com.welvitix.base.framework.mvp.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.base.framework.databinding.FragmentAuthStep5SetAliasBinding;

/**
 * Authorisation step 5: an alias for the authorised hospital account.
 */
public class AuthStep5SetAliasFragment extends AppBaseFragment {
    private OnAuthFragmentInteractionListener mListener;

    public static AuthStep5SetAliasFragment newInstance() {
        return new AuthStep5SetAliasFragment();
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
        FragmentAuthStep5SetAliasBinding binding = FragmentAuthStep5SetAliasBinding.inflate(inflater, container, false);
        // Goes back through the activity, so leaving this step follows whatever back handling the
        // host activity applies.
        binding.ivBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.tvSetting.setOnClickListener(v -> {
            String name = binding.etName.getText();
            // Refuses null, empty and blank input: "  " trims to "" and shows the toast, while "
            // Ward A " is sent on as "Ward A".
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                Toast.makeText(requireContext(), "请输入别名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                mListener.step5BtnOnClick(name.trim());
            }
        });
        return binding.getRoot();
    }
}
