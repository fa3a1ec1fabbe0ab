/*
 * Shows a one-field input dialog whose title, hint and button labels come from the argument Bundle
 * that newInstance fills, while the two click listeners are kept in plain fields. onCreate copies
 * the arguments into fields, and onCreateDialog builds an AlertDialog around the custom layout.
 * The confirm button reports the trimmed input, or the hint when nothing was typed. Each button
 * calls its listener if one is set and then dismisses the dialog.
 */
package com.welvitix.finance.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvitix.finance.R;
import com.welvitix.finance.utils.AlertUtil;

public class CheckDialogFragment extends DialogFragment {

    public final static String TAG_TITLE = "title";
    public final static String TAG_MESSAGE = "message";
    private static String TAG_POSITIVE = "positive";
    private static String TAG_NEGATIVE = "negative";


    private String title;
    private String message;
    private String positive;
    private String negative;

    AlertUtil.OnInputDialogEnsureClickListener onInputDialogEnsureClickListener;
    View.OnClickListener cancelListener;

    /**
     * The texts go into the arguments so that onCreate can read them back. The listeners are set
     * on the instance directly and are not part of the Bundle.
     */
    public static CheckDialogFragment newInstance(String title, String message, String positive, AlertUtil.OnInputDialogEnsureClickListener onEnsureClickListener, String negative, View.OnClickListener cancelListener) {
        CheckDialogFragment newFragment = new CheckDialogFragment();
        newFragment.setOnInputDialogEnsureClickListener(onEnsureClickListener);
        newFragment.setCancelListener(cancelListener);
        Bundle bundle = new Bundle();
        bundle.putString(TAG_TITLE, title);
        bundle.putString(TAG_MESSAGE, message);
        bundle.putString(TAG_POSITIVE, positive);
        bundle.putString(TAG_NEGATIVE, negative);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance or otherwise given arguments.
        title = getArguments().getString(TAG_TITLE);
        message = getArguments().getString(TAG_MESSAGE);
        positive = getArguments().getString(TAG_POSITIVE);
        negative = getArguments().getString(TAG_NEGATIVE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final androidx.appcompat.app.AlertDialog ad = new androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.oes_input_dialog, null);
        ((TextView) view.findViewById(R.id.tv_inputdialog_title)).setText(title);
        final EditText editText = (EditText) view.findViewById(R.id.et_inputdialog_message);
        // The message is shown as a hint rather than as text, so it also serves as the fallback
        // value on confirm.
        editText.setHint(message);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_inputdialog_cancel);
        tvCancel.setText(negative);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                ad.dismiss();
            }
        });
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_inputdialog_agree);
        tvAgree.setText(positive);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInputDialogEnsureClickListener != null) {
                    String result = editText.getText().toString().trim();
                    // Empty input falls back to the hint. With message "none" and a blank field
                    // the listener gets "none", while typing " ok " gives "ok". The second
                    // argument is always 0.
                    onInputDialogEnsureClickListener.onEnsureClicked(TextUtils.isEmpty(result) ? editText.getHint().toString().trim() : result, 0);
                }
                // Dismissal happens whether or not a listener is set, so confirm always closes the
                // dialog.
                ad.dismiss();
            }
        });
        ad.setView(view);
        return ad;
    }

    public void setOnInputDialogEnsureClickListener(AlertUtil.OnInputDialogEnsureClickListener onInputDialogEnsureClickListener) {
        this.onInputDialogEnsureClickListener = onInputDialogEnsureClickListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

}
