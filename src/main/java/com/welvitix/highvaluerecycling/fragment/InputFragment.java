/*
 * Shows a text field for entering a barcode and hands its trimmed text back to the host activity
 * as the "data" extra with RESULT_OK. A text watcher keeps isCanEnsure in step with whether the
 * field is empty. It re-runs onPrepareOptionsMenu on the saved menu so the ensure item's title
 * turns white or gray. The ensure item closes the activity only while isCanEnsure is true. While
 * resumed, the fragment listens on the shared event bus for PDA scans, copies each scan into the
 * field and sets the result one second later.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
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

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.controller.InputController;

/**
 * 功能描述：条形码录入的fragment
 */
public class InputFragment extends BaseFragment<InputController.InputUi> implements InputController.InputUi {

    EditText edittext;

    /**
     * Menu saved in onCreateOptionsMenu so the text watcher can recolor the ensure item; it stays
     * null until the menu is created, which the watcher checks.
     */
    private Menu menu_2;
    /**
     * True while the field holds text; the watcher flips it only when emptiness changes.
     */
    private boolean isCanEnsure;

    @Override
    protected int getLayoutId() {
        return R.layout.material_fragment_input_2;
    }

    @Override
    protected void onInitView(View content) {
        edittext = content.findViewById(R.id.edittext);
        setHasOptionsMenu(true);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True only when emptiness and the flag disagree: typing the first character into
                // an empty field flips false to true, further characters change nothing, and
                // deleting the last character flips it back to false.
                if ((TextUtils.isEmpty(s) && isCanEnsure) || (!TextUtils.isEmpty(s) && !isCanEnsure)) {
                    isCanEnsure = !isCanEnsure;
                    if (menu_2 != null) {
                        // Recolors the ensure title at once using the stored menu, instead of
                        // waiting for the next menu preparation.
                        onPrepareOptionsMenu(menu_2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void setCallback(InputController.InputCallBack callback) {

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu_2 = menu;

        inflater.inflate(R.menu.mate_menu_input_2, menu);
        MenuItem item = menu.findItem(R.id.menu_ensure);
        Spannable spannable = new SpannableString(item.getTitle());
        // Starts gray because isCanEnsure is false before any text is typed.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGray)), 0, spannable.length(), 0);
        item.setTitle(spannable);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_ensure);
        Spannable spannable = new SpannableString(menuItem.getTitle());
        if (isCanEnsure) {
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannable.length(), 0);
        } else {
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGray)), 0, spannable.length(), 0);
        }
        menuItem.setTitle(spannable);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The superclass result is ignored, so every item other than a blocked ensure returns
        // true.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_ensure) {
            // With an empty field, tapping ensure sets no result and leaves the activity open.
            if (!isCanEnsure) {
                return false;
            }

            Intent intent = new Intent();
            // Trimmed, so leading and trailing spaces never reach the caller.
            intent.putExtra("data", edittext.getText().toString().trim());
            getActivity().setResult(Activity.RESULT_OK, intent);
            // Closes the screen after the result is set, so the caller receives the entered code.
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so PDA scans arriving while paused are not delivered to
        // this fragment.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        BaseApplication.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * 接收pda扫码返回的条码
     */
    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // Ignores events that lack a data string, leaving the field unchanged.
        if (event != null && event.dataString != null) {
            edittext.setText(event.dataString);
            // After one second, the field's current text, including any edits made meanwhile,
            // becomes the result, but the activity is not closed; the activity check covers the
            // fragment being detached before the delay ends.
            edittext.postDelayed(() -> {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", edittext.getText().toString().trim());
                activity.setResult(Activity.RESULT_OK, intent);
            }, 1000);
        }
    }
}
