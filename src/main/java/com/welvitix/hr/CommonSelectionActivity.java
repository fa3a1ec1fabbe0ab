/*
 * Opens a generic selection list for a fragment and returns the user's choice to that fragment.
 * The launchForResult methods pack the request URL, text field, title and optional request
 * parameters from a CommonSelectionParam into the intent. One variant also adds a code field,
 * column titles and a display mode. handleIntent hands all of these extras to a
 * CommonSelectionFragment, and the shared CommonSelectionController instance drives the screen.
 */
package com.welvitix.hr;

import static com.welvitix.hr.Constants.CommonSelection.CODE_TITLE;
import static com.welvitix.hr.Constants.CommonSelection.FIELD_TEXT;
import static com.welvitix.hr.Constants.CommonSelection.REQ_PARAM;
import static com.welvitix.hr.Constants.CommonSelection.REQ_URL;
import static com.welvitix.hr.Constants.CommonSelection.TEXT_FIELD_CODE;
import static com.welvitix.hr.Constants.CommonSelection.UI_TITLE;
import static com.welvitix.hr.Constants.CommonSelection.VALUE_TITLE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.Constants.CommonSelection;
import com.welvitix.hr.bean.CommonSelectionParam;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.CommonSelectionController;
import com.welvitix.hr.fragment.CommonSelectionFragment;
import com.welvitix.http.Part;
import com.welvitix.http.RequestParam;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonSelectionActivity extends ModuleBaseActivity {

    /**
     * Display modes for the key and value columns, sent under CommonSelection.MODE; they are
     * numbered 0, 1 and 2 in a different order from their declaration.
     */
    public static final int MODE_SEPARATE = 0;
    public static final int MODE_ONLY_NAME = 2;
    public static final int MODE_MIX = 1;

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        CommonSelectionFragment fragment = new CommonSelectionFragment();
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return CommonSelectionController.getInstance();
    }

    /**
     * @param mode       key value显示格式 -- MODE_SEPARATE,MODE_ONLY_NAME,MODE_MIX
     */
    public static void launchForResult(Fragment fragment, CommonSelectionParam param, String textFieldCode, String codeTitle, String valueTitle, int mode) {
        // obtain fills the shared extras first, and the extras added next are only for this
        // variant.
        Intent intent = obtain(fragment.getActivity(), param.url, param.textField, param.uiTitle, param.params);
        intent.putExtra(TEXT_FIELD_CODE, textFieldCode);
        intent.putExtra(CODE_TITLE, codeTitle);
        intent.putExtra(VALUE_TITLE, valueTitle);
        intent.putExtra(CommonSelection.MODE, mode);

        // The result comes back to this fragment's onActivityResult under param.requestCode, so
        // each caller should give its own code.
        fragment.startActivityForResult(intent, param.requestCode);
    }

    /**
     * This variant sets no code field, column titles or mode, so the fragment finds those extras
     * absent.
     */
    public static void launchForResult(Fragment fragment, CommonSelectionParam param) {
        Intent intent = obtain(fragment.getActivity(), param.url, param.textField, param.uiTitle, param.params);
        fragment.startActivityForResult(intent, param.requestCode);
    }

    private static Intent obtain(Activity activity, String url, String textField, String uiTitle, RequestParam params) {
        Intent intent = new Intent(activity, CommonSelectionActivity.class);
        intent.putExtra(REQ_URL, url);
        intent.putExtra(FIELD_TEXT, textField);
        // With null params no REQ_PARAM extra is written at all.
        if (params != null) {
            PartArray partArray = new PartArray();
            // The parts are copied into a list that is put as a Serializable extra, so each Part
            // must itself be serialisable when the intent is parcelled.
            partArray.addAll(params.getParams());
            intent.putExtra(REQ_PARAM, partArray);
        }
        intent.putExtra(UI_TITLE, uiTitle);
        return intent;
    }

    static class PartArray extends ArrayList<Part> implements Serializable {
    }
}
