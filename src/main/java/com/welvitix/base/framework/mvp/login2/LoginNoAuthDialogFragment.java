/*
 * Shows a dialog on a transparent window with two image buttons: one dismisses it and opens
 * AuthActivity, the other only dismisses it.
 */
package com.welvitix.base.framework.mvp.login2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.auth.AuthActivity;

public class LoginNoAuthDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout is visible; getDialog() returns
        // a dialog here only while the fragment is shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_no_auth, container, false);

        ImageView ivAuth = rootView.findViewById(R.id.iv_auth);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);

        ivAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the host activity to AuthActivity.launch to open
                // that screen.
                dismiss();
                AuthActivity.launch(getActivity());
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}
