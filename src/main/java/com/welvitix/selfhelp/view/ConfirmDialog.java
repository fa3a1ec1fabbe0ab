/*
 * Shows an alert dialog whose only content is a text field; the caller reads the trimmed entry and
 * may cap its length.
 */
package com.welvitix.selfhelp.view;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class ConfirmDialog extends AlertDialog {

    private EditText mInput;
    public ConfirmDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    protected ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init (Context context) {
        mInput = new EditText(context);
        mInput.setFilters(new InputFilter[] {new ForbiddenEmojiFliter()});
        // The four ints are the left, top, right and bottom spacing around the field, in pixels.
        setView(mInput,10,10,10,10);
    }

    public String getConfirmText () {
        return mInput.getText().toString().trim();
    }

    public void setMaxLength (int length) {
        if (length > 0) {
            // Replaces the whole filter array, so after this call only the length cap applies and
            // the ForbiddenEmojiFliter filter no longer does. A length of 0 or less changes
            // nothing.
            mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }
}
