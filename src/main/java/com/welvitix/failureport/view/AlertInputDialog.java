/*
 * An AlertDialog whose content view is an inflated layout with one EditText; the field gets a
 * ForbiddenEmojiFliter, and getInputString reads its current text, trimmed.
 */
package com.welvitix.failureport.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.failureport.R;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class AlertInputDialog extends AlertDialog {
    EditText input;

    public AlertInputDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_alert_input_layout, null);
        input = view.findViewById(R.id.et_input);
        // setFilters replaces the whole filter array, so any filter the layout set on this field
        // is dropped.
        input.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
        setView(view);
    }

    public String getInputString(){
        return input.getText().toString().trim();
    }
}
