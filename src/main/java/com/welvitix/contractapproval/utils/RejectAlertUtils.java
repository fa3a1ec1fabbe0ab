/*
 * Shows a reject dialog in which the user enters a reason, picks a reject point from the entity's
 * list and picks what happens after resubmission from two fixed options. The spinner listeners
 * write the current choices into one-slot arrays that the confirm lambda reads. On confirm, an
 * empty reason is reported through the listener; otherwise the trimmed text and both chosen ids
 * are passed on and the dialog is dismissed.
 */
package com.welvitix.contractapproval.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.bean.RejectAfter;
import com.welvitix.contractapproval.bean.RejectInfoEntity;
import com.welvitix.contractapproval.bean.RejectPoint;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

import java.util.ArrayList;
import java.util.List;

public class RejectAlertUtils {
    /**
     * The layout must hold the title, message, cancel, agree and both spinner ids used below.
     * message must be non-null, because its length places the cursor after the prefilled text. The
     * entity's list must hold at least one point, because the first point is read as the default.
     */
    public static AlertDialog showInputDialogTwoButton2(int layoutId, Activity activity, String tiltle, String message, String textHint, String agreeText, int textLength, final OnInputDialogEnsureClickListener listener, final View.OnClickListener onClickListener, RejectInfoEntity entity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, layoutId, null);
        ((TextView) view.findViewById(R.id.tv_inputdialog_title)).setText(tiltle);
        final EditText editText = (EditText) view.findViewById(R.id.et_inputdialog_message);
        // Emoji are filtered out and input is capped at textLength characters.
        editText.setFilters(new InputFilter[]{new ForbiddenEmojiFliter(), new InputFilter.LengthFilter(textLength)});
        editText.setText(message);
        editText.setHint(textHint);
        editText.setSelection(message.length());

        // Cancel runs the optional extra listener first, then always dismisses.
        view.findViewById(R.id.tv_inputdialog_cancel).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dialog.dismiss();
        });
        Spinner spinner = (Spinner) view.findViewById(R.id.reject_list);
        Spinner spinner_1 = (Spinner) view.findViewById(R.id.reject_after);
        final List<RejectPoint> list = entity.getList();
        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, list);
        spinner.setAdapter(adapter);
        // point holds the selected list element in a one-slot array. Each selection replaces it,
        // so point always carries the current choice.
        final RejectPoint[] point = {list.get(0)};
        // A one-slot array lets the listener and the click lambda share the choice. Its element is
        // the selected option object and is replaced the same way.
        final RejectAfter[] rejectAfter = new RejectAfter[1];
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                point[0] = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Option ids "1" and "2" are what reach the listener as id_2.
        List<RejectAfter> list_1 = new ArrayList<>();
        list_1.add(new RejectAfter("1", "再次提交后回到本节点"));
        list_1.add(new RejectAfter("2", "再次提交后重新走流程"));
        ArrayAdapter<RejectAfter> adapter_1 = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, list_1);
        spinner_1.setAdapter(adapter_1);
        // Seeded before any selection event, so confirm can always read an option.
        rejectAfter[0] = list_1.get(0);
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rejectAfter[0] = list_1.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        TextView tv = view.findViewById(R.id.tv_inputdialog_agree);
        tv.setText(agreeText);
        // Whitespace-only text counts as empty: the dialog stays open and showEmptyToast gets the
        // dialog and the current ids. Otherwise the trimmed text goes to onEnsureClicked and the
        // dialog closes. With a null listener, empty input does nothing and non-empty input just
        // closes the dialog.
        tv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                if (listener != null) {
                    listener.showEmptyToast(dialog, point[0].getId(), rejectAfter[0].getId());
                }
                return;
            }
            if (listener != null) {
                listener.onEnsureClicked(editText.getText().toString().trim(), point[0].getId(), rejectAfter[0].getId());
            }

            dialog.dismiss();
        });
        dialog.setView(view);
        dialog.show();
        return dialog;
    }


    /**
     * id is the chosen reject point's id and id_2 the chosen after-resubmission option id;
     * showEmptyToast receives the still-open dialog.
     */
    public interface OnInputDialogEnsureClickListener {
        void onEnsureClicked(String inputText,String id,String id_2);

        void showEmptyToast(AlertDialog dialog,String id,String id_2);
    }
}
