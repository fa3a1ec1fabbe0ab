/*
 * Opens a generic selection screen and expects a result back. The two static launchers unpack a
 * CommonSelectionParam into an Intent, start it from a fragment or an activity, and pass the
 * parameter's request code. The Intent carries the request URL, the name of the field to display,
 * the screen title and any request parts. When the activity handles the Intent, it passes all the
 * extras unchanged as arguments to a CommonSelectionFragment, which is shown through the display.
 * CommonSelectionController's shared instance is the controller.
 */
package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.CommonSelectionController;
import com.welvitix.finance.erp.fragment.CommonSelectionFragment;
import com.welvitix.http.Part;
import com.welvitix.http.RequestParam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Function: 通用选择界面Activity
 */

public class CommonSelectionActivity extends ModuleBaseActivity {

    public static void launchForResult(Fragment fragment, CommonSelectionParam commonSelectionParam) {
        // Starting from the fragment sends the result to that fragment's onActivityResult. The
        // fragment must be attached, because its activity is the context the Intent is built from.
        fragment.startActivityForResult(obtain(fragment.getActivity(),
                commonSelectionParam.url, commonSelectionParam.textField,
                commonSelectionParam.uiTitle, commonSelectionParam.params), commonSelectionParam.requestCode);
    }

    public static void launchForResult(Activity activity, CommonSelectionParam commonSelectionParam) {
        activity.startActivityForResult(obtain(activity,
                commonSelectionParam.url, commonSelectionParam.textField,
                commonSelectionParam.uiTitle, commonSelectionParam.params), commonSelectionParam.requestCode);
    }

    private static Intent obtain(final Activity activity, String url, String txtField, String title,
                                 RequestParam params) {
        Intent intent = new Intent(activity, CommonSelectionActivity.class);
        intent.putExtra("req_url", url);
        intent.putExtra("field_text", txtField);

        // With null params the req_param extra is never set, so the receiving fragment finds it
        // absent rather than empty.
        if(params != null) {
            // Copies the request's parts into a PartArray so the whole list travels as one
            // serializable extra.
            PartArray paramsTmp = new PartArray();
            paramsTmp.addAll(params.getParams());
            intent.putExtra("req_param", paramsTmp);
        }

        intent.putExtra("ui_title", title);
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
     * A named Serializable list of Part. It is the concrete type put under the req_param extra.
     */
    @SuppressWarnings("serial")
    static class PartArray extends ArrayList<Part> implements Serializable {
    }
}
