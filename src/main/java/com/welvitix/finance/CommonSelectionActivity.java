/*
 * Opens a generic selection list whose data source the caller supplies. launchForResult unpacks a
 * CommonSelectionParam into obtain, which writes the request url, text field name, title and
 * optional request parameters as extras. handleIntent then passes those extras to
 * CommonSelectionFragment, and CommonSelectionController supplies the controller. The result
 * returns to the launching fragment under the param's requestCode.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.CommonSelectionController;
import com.welvitix.finance.fragment.CommonSelectionFragment;
import com.welvitix.http.Part;
import com.welvitix.http.RequestParam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 通用选择activity
 *
 */

public class CommonSelectionActivity extends ModuleBaseActivity {

    public static void launchForResult(Fragment fragment, CommonSelectionParam commonSelectionParam) {
        fragment.startActivityForResult(obtain(fragment.getActivity()
                , commonSelectionParam.url
                , commonSelectionParam.textField
                , commonSelectionParam.uiTitle
                , commonSelectionParam.params)
                , commonSelectionParam.requestCode);
    }

    /**
     * Copies the request parameters into a PartArray so the list travels as one Serializable
     * extra. When params is null the req_param key is simply absent, so whoever reads the bundle
     * must allow for its absence.
     */
    private static Intent obtain(Activity activity, String url, String textField, String uiTitle, RequestParam params) {
        Intent intent = new Intent(activity, CommonSelectionActivity.class);
        intent.putExtra("req_url", url);
        intent.putExtra("field_text", textField);
        if (params != null) {
            PartArray array = new PartArray();
            array.addAll(params.getParams());
            intent.putExtra("req_param", array);
        }
        intent.putExtra("ui_title", uiTitle);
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

    static class PartArray extends ArrayList<Part> implements Serializable {
    }

}
