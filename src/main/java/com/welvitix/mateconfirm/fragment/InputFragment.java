/*
 * Manual-entry screen with one text field and a confirm menu item. A text watcher tracks whether
 * the field is empty and flips isCanEnsure only when it switches between empty and non-empty. It
 * then calls onPrepareOptionsMenu directly to recolor the confirm title: white when enabled, gray
 * when disabled. Confirming posts the trimmed text as an OnInputEvent on the event bus and then
 * goes back.
 */
package com.welvitix.mateconfirm.fragment;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.mateconfirm.MateConfirmApplication;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.controller.InputController;
import com.welvitix.mateconfirm.event.Event;

public class InputFragment extends BaseFragment<InputController.InputUi> implements InputController.InputUi {
    EditText edittext;
    private Menu menu;
    /**
     * True while the field holds any text; it starts false to match the gray title set in
     * onCreateOptionsMenu.
     */
    private boolean isCanEnsure;

    @Override
    protected void onInitView(View mContentView) {
        edittext = mContentView.findViewById(R.id.edittext);
        setHasOptionsMenu(true);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The flag toggles only when it disagrees with the field's emptiness. Typing "a"
                // into an empty field flips false to true, typing "b" next changes nothing, and
                // deleting both flips it back.
                if ((TextUtils.isEmpty(charSequence) && isCanEnsure) || (!TextUtils.isEmpty(charSequence) && !isCanEnsure)) {
                    isCanEnsure = !isCanEnsure;
                    // menu stays null until onCreateOptionsMenu runs, so edits made earlier only
                    // update the flag.
                    if (menu != null) {
                        onPrepareOptionsMenu(menu);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void setCallback(InputController.InputCallBack callback) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.mate_menu_input, menu);
        MenuItem ensureMenu = menu.findItem(R.id.menu_ensure);
        SpannableString spannableString = new SpannableString(ensureMenu.getTitle());
        // The title starts gray to match the initial isCanEnsure value of false.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGray)), 0, spannableString.length(), 0);
        ensureMenu.setTitle(spannableString);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem ensureMenu = menu.findItem(R.id.menu_ensure);
        // The title is rebuilt from its current text each time, so the new color span replaces the
        // old one.
        SpannableString spannableString = new SpannableString(ensureMenu.getTitle());
        if (isCanEnsure) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString.length(), 0);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGray)), 0, spannableString.length(), 0);
        }
        ensureMenu.setTitle(spannableString);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_ensure) {
            // Returning false leaves the click unhandled while the field is empty. Emptiness is
            // checked on the untrimmed text, so input made only of spaces enables confirm and
            // posts an empty string.
            if (!isCanEnsure) {
                return false;
            }
            MateConfirmApplication.getEventBus().post(new Event.OnInputEvent(edittext.getText().toString().trim()));
            // The event is posted first, and only then does the activity back out of this screen.
            getActivity().onBackPressed();

        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mate_fragment_input;
    }
}
