/*
 * Third step: the user picks a hospital by opening ChooseHospitalActivity for a result, its name
 * is shown, and the authorise button hands that hospital to the listener together with the
 * AuthEntity from the arguments. The pick arrives in onActivityResult and is kept in mHospital.
 * onCreateView reads mHospital again whenever it rebuilds the view, so the choice stays visible
 * for as long as this fragment instance lives.
 */
package com.welvitix.base.framework.mvp.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.base.framework.mvp.choosehospital.ChooseHospitalActivity;
import com.welvitix.base.framework.network.entity.AuthEntity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

/**
 * Authorisation step 3: the hospital the account belongs to, picked from the cloud list; the
 * button then authorises the account there.
 */
public class AuthStep3Fragment extends AppBaseFragment {
    private static final String ARG_AUTH = "auth_entity";
    /**
     * Tags the hospital-picker launch so onActivityResult can ignore results that belong to other
     * requests.
     */
    private static final int REQUEST_CODE_CHOOSE_HOSPITAL = 1001;

    private OnAuthFragmentInteractionListener mListener;
    /**
     * Null until a pick comes back; the button passes it on even while it is null.
     */
    private CloudHospitalEntity mHospital;
    /**
     * Kept so onActivityResult can update the label; it is null before the first onCreateView.
     */
    private TextView mTvHospital;

    public static AuthStep3Fragment newInstance(AuthEntity authEntity) {
        AuthStep3Fragment fragment = new AuthStep3Fragment();
        Bundle args = new Bundle();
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
        final AuthEntity authEntity = (AuthEntity) requireArguments().getSerializable(ARG_AUTH);
        LinearLayout root = AuthForms.column(context);
        root.addView(AuthForms.title(context, "选择医院"));
        mTvHospital = new TextView(context);
        mTvHospital.setText(mHospital == null ? "点击选择医院" : mHospital.getName());
        // Passes this fragment and the request code along with the host activity; the host must be
        // an AppCompatActivity, or the cast throws.
        mTvHospital.setOnClickListener(v -> ChooseHospitalActivity.launchForResult(
                (AppCompatActivity) requireActivity(), this, REQUEST_CODE_CHOOSE_HOSPITAL));
        root.addView(mTvHospital);
        Button btnAuth = AuthForms.button(context, "认证");
        // A missing hospital is reported by the presenter ("请先选择医院").
        btnAuth.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.step3BtnOnClick(mHospital, authEntity);
            }
        });
        root.addView(btnAuth);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled pick or a result without data leaves the
        // previous hospital in place.
        if (requestCode == REQUEST_CODE_CHOOSE_HOSPITAL && resultCode == Activity.RESULT_OK && data != null) {
            // The hospital comes back under the extra key "entity"; if that extra is missing,
            // mHospital is set back to null and the label is left unchanged.
            mHospital = (CloudHospitalEntity) data.getSerializableExtra("entity");
            if (mTvHospital != null && mHospital != null) {
                mTvHospital.setText(mHospital.getName());
            }
        }
    }
}
