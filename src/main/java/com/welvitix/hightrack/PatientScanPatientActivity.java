/*
 * Opens the patient-scan screen and picks which scanning fragment to show from a stored
 * preference. launch starts the activity with no extras. handleIntent reads the scan-code state,
 * builds either the barcode or the Bluetooth fragment, hands it the intent extras and shows it
 * through the display. getController supplies the shared PatientScanPatientController instance.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.PatientScanPatientController;
import com.welvitix.hightrack.fragment.PatientScanPatient;
import com.welvitix.hightrack.fragment.PatientScanPatientBluetooth;
import com.welvitix.hightrack.utils.PreferenceHelper;

public class PatientScanPatientActivity extends ModuleBaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PatientScanPatientActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        BaseFragment<PatientScanPatientController.ScanPatientUi> fragment;
        // Only an exact match with Constants.SCANTYPE.BARCODE selects the barcode fragment; every
        // other stored value falls through to the Bluetooth fragment.
        int state = PreferenceHelper.getInstance().getScanCodeState();
        if (state == Constants.SCANTYPE.BARCODE) {
            fragment = new PatientScanPatient();
            // When the screen is started through launch, the intent carries no extras, so
            // getExtras can return null and the fragment then has no arguments.
            fragment.setArguments(intent.getExtras());
        } else {
            fragment = new PatientScanPatientBluetooth();
            fragment.setArguments(intent.getExtras());
        }
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return PatientScanPatientController.getInstance();
    }
}
