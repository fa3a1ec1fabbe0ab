/*
 * Generic selection screen opened for a result from an activity or a fragment. Both entry points
 * build the intent through obtain from a CommonSelectionParam, which gives the request URL, the
 * text field name, optional request parameters and the request code. The display shows a
 * CommonSelectionFragment that receives all extras as its arguments. CommonSelectionController
 * supplies the logic.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.CommonSelectionParam;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CommonSelectionController;
import com.welvitix.hightrack.fragment.CommonSelectionFragment;
import com.welvitix.http.Part;
import com.welvitix.http.RequestParam;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonSelectionActivity extends ModuleBaseActivity {

    public static void launchForResult(Activity activity, CommonSelectionParam param) {
        Intent intent = obtain(activity, param.url, param.textField, param.params);
        activity.startActivityForResult(intent, param.requestCode);
    }

    /**
     * The result goes to this fragment's onActivityResult with param.requestCode. The fragment
     * must be attached, because the intent is built from its activity.
     */
    public static void launchForResult(Fragment fragment, CommonSelectionParam param) {
        Intent intent = obtain(fragment.getActivity(), param.url, param.textField, param.params);
        fragment.startActivityForResult(intent, param.requestCode);
    }

    private static Intent obtain(Activity activity, String url, String fieldText,
                                 RequestParam params) {
        Intent intent = new Intent(activity, CommonSelectionActivity.class);
        intent.putExtra(Constants.CommonSelection.REQ_URL, url);
        intent.putExtra(Constants.CommonSelection.FIELD_TEXT, fieldText);
        // With null params no REQ_PARAM extra is added, so the fragment must allow that key to be
        // missing.
        if (params != null) {
            // The parameter parts are copied into a PartArray so they can go into the intent as a
            // single Serializable extra.
            PartArray array = new PartArray();
            array.addAll(params.getParams());
            intent.putExtra(Constants.CommonSelection.REQ_PARAM, array);
        }
        return intent;
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        CommonSelectionFragment fragment = new CommonSelectionFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return CommonSelectionController.getInstance();
    }

    /**
     * A named ArrayList of Part marked Serializable, so the whole list can be passed through
     * Intent.putExtra and read back as one value.
     */
    static class PartArray extends ArrayList<Part> implements Serializable {
    }
}
