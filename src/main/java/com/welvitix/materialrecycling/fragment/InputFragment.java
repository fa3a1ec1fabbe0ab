/*
 * A text-entry screen whose toolbar ensure action is grey while the field is empty and white once
 * it holds text. The text watcher flips isCanEnsure only when emptiness changes, then re-runs
 * onPrepareOptionsMenu on the saved menu to recolor the title. Choosing ensure while it is enabled
 * posts the trimmed text as an OnInputEvent and leaves the screen.
 */
package com.welvitix.materialrecycling.fragment;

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

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.materialrecycling.MateConfirmApplication;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.controller.InputController;
import com.welvitix.materialrecycling.event.Event;

public class InputFragment extends BaseFragment<InputController.InputUi> implements InputController.InputUi {

    EditText edittext;
    private Menu menu;
    @Override
    public void setCallback(InputController.InputCallBack callback) {

    }

    @Override
    protected void onInitView(View contentView) {
        edittext = (EditText) contentView.findViewById(R.id.edittext);
        setHasOptionsMenu(true);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Toggles only on a change of emptiness: the first typed character turns false
                // into true, deleting the last one turns true into false, and other edits leave
                // the flag alone.
                if ((TextUtils.isEmpty(s) && isCanEnsure)|| (!TextUtils.isEmpty(s) && !isCanEnsure)) {
                    isCanEnsure =!isCanEnsure;
                    // Recolors the ensure title at once, using the menu saved in
                    // onCreateOptionsMenu, once that menu exists.
                    if (menu != null) {
                        InputFragment.this.onPrepareOptionsMenu(menu); // 强制刷新
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Starts false, matching the grey title set in onCreateOptionsMenu.
     */
    private boolean isCanEnsure;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so the text watcher can recolor the title outside the normal menu refresh.
        this.menu=menu;
        inflater.inflate(R.menu.mate_menu_input, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_ensure);
        // Wraps the title in a span to color it; the initial color is grey because nothing has
        // been typed yet.
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGray)), 0,
                spannableString.length(), 0);
        menuItem.setTitle(spannableString);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_ensure);
        // Builds a fresh span from the current title each time, so the new color covers the whole
        // text.
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        if (isCanEnsure) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0,
                    spannableString.length(), 0);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextGray)), 0,
                    spannableString.length(), 0);
        }
        menuItem.setTitle(spannableString);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_ensure:
                // Returning false leaves a tap on the greyed action unhandled, so nothing is
                // posted.
                if (!isCanEnsure) {
                    return false;
                }
                MateConfirmApplication.getEventBus().post(new Event.OnInputEvent(edittext.getText().toString().trim()));
                // The event is posted first, and then the back press closes this screen.
                getActivity().onBackPressed();break;
            default:break;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.material_fragment_input;
    }

}
