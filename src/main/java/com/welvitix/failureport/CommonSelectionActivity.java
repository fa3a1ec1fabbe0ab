/*
 * Starts a generic selection list whose data URL, display field and title come from a
 * CommonSelectionParam. launchForResult turns the param into intent extras through obtain and
 * starts for the param's own request code. handleIntent passes those extras on as arguments to
 * CommonSelectionFragment, and getController returns CommonSelectionController.getInstance().
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.CommonSelectionParam;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.CommonSelectionController;
import com.welvitix.failureport.fragment.CommonSelectionFragment;
import com.welvitix.http.Part;
import com.welvitix.http.RequestParam;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonSelectionActivity extends ModuleBaseActivity {

    public static void launchForResult(Fragment fragment, CommonSelectionParam param) {
        Intent intent = obtain(fragment.getActivity(), param.url,
                param.textField, param.uiTitle, param.params);
        fragment.startActivityForResult(intent, param.requestCode);
    }

    /**
     * Writes the URL, display field and title under the CommonSelection keys. Request params go
     * under REQ_PARAM only when params is not null, so the receiver must handle that extra being
     * absent.
     */
    private static Intent obtain(Activity activity, String url, String textField, String uiTitle, RequestParam params) {
        Intent intent = new Intent(activity, CommonSelectionActivity.class);
        intent.putExtra(Constants.CommonSelection.REQ_URL, url);
        intent.putExtra(Constants.CommonSelection.FIELD_TEXT, textField);
        if (params != null) {
            // The params are copied into a PartArray, a concrete list type that travels as a
            // Serializable extra.
            PartArray array = new PartArray();
            array.addAll(params.getParams());
            intent.putExtra(Constants.CommonSelection.REQ_PARAM, array);
        }
        intent.putExtra(Constants.CommonSelection.UI_TITLE, uiTitle);
        return intent;
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        CommonSelectionFragment commonSelectionFragment = new CommonSelectionFragment();
        commonSelectionFragment.setArguments(intent.getExtras());
        display.showFragmentContent(commonSelectionFragment);
    }

    @Override
    public Controller getController() {
        return CommonSelectionController.getInstance();
    }

    /**
     * A named ArrayList of Part, used here only to carry request params through the intent.
     */
    static class PartArray extends ArrayList<Part> implements Serializable {
    }
}
