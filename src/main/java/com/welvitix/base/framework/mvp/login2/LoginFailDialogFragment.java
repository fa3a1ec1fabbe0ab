/*
 * Shows an alert that names a hospital and the server's failure message, closed by its acknowledge
 * button. getInstance stores both strings in the fragment arguments, and onCreateDialog reads them
 * back. The fragment must therefore be created through getInstance. Arguments are restored when
 * the fragment is recreated, so the text survives that too.
 */
package com.welvitix.base.framework.mvp.login2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welvitix.base.framework.R;

public class LoginFailDialogFragment extends DialogFragment {

    public static LoginFailDialogFragment getInstance(String hospitalName, String msg) {
        LoginFailDialogFragment fragment = new LoginFailDialogFragment();
        Bundle args = new Bundle();
        args.putString("hospitalName", hospitalName);
        args.putString("errorMsg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fragment_login_fail, null, false);

        builder.setView(layout);

        TextView tvKnow = layout.findViewById(R.id.tv_know);
        TextView tvTipTitle = layout.findViewById(R.id.tv_tip_title);
        TextView tvTipContent = layout.findViewById(R.id.tv_tip_content);

        String hospitalName = getArguments().getString("hospitalName");
        String errorMsg = getArguments().getString("errorMsg");

        tvTipTitle.setText(hospitalName);

        // The message follows a fixed prefix and a blank line; a null errorMsg is shown as "null"
        // because it is concatenated.
        tvTipContent.setText("服务端返回的失败原因为：\n" +
                "\n" + errorMsg);

        builder.setCancelable(false);

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // show() both builds and displays the AlertDialog before handing it to DialogFragment as
        // the dialog it manages.
        return builder.show();
    }
}
