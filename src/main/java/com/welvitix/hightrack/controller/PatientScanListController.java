/*
 * Shows the scanned results for one material mate and lets the user delete one result or all of
 * them. onAttached reads the mate and result list from the UI and displays them. Deletions change
 * that same list in place, redraw it, and post OnDeleteScanResult so other screens can update
 * their own copies. A single deletion sends the removed result, while clearing sends only the
 * mate.
 */
package com.welvitix.hightrack.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.adapter.PatientScanBatchListAdapter;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.event.OttoEvent;

import java.util.List;

public class PatientScanListController extends ModuleController<PatientScanListController.ScanListUi, PatientScanListController.ScanListCallback> {

    static PatientScanListController instance;

    /**
     * The screen supplies the mate and its results and redraws them on request.
     */
    public interface ScanListUi extends Controller.Ui<ScanListCallback> {
        void updateUi(PatientDetailMate patientDetail, List<PatientScanResult> scanResults);

        PatientDetailMate getPatientDetailMateParam();

        List<PatientScanResult> getScanResultParam();
    }

    public interface ScanListCallback extends PatientScanBatchListAdapter.OnDeleteBtnClickListener {

        void clearAllScanResult();

    }

    private PatientScanListController() {
    }

    private PatientDetailMate mPatientDetailMate;

    private List<PatientScanResult> mScanResults;

    /**
     * Each call builds a new controller.
     */
    public static PatientScanListController getInstance() {
        return new PatientScanListController();

    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mPatientDetailMate = mUiView.getPatientDetailMateParam();
        // This is the UI's own list object, so remove and clear below change it directly.
        mScanResults = mUiView.getScanResultParam();
        mUiView.updateUi(mPatientDetailMate, mScanResults);
    }

    @Override
    protected ScanListCallback createUiCallback(final ScanListUi ui) {
        return new ScanListCallback() {

            @Override
            public void onDeleteBtnClicked(int position) {
                // An out-of-range position throws IndexOutOfBoundsException before any redraw or
                // event. The removed item is posted so listeners know which result went.
                PatientScanResult removed=mScanResults.remove(position);
                ui.updateUi(mPatientDetailMate, mScanResults);
                HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnDeleteScanResult(mPatientDetailMate,removed));
            }

            @Override
            public void clearAllScanResult() {
                mScanResults.clear();
                ui.updateUi(mPatientDetailMate, mScanResults);
                // The event carries only the mate, which marks the removal of all its results.
                HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnDeleteScanResult(mPatientDetailMate));
            }
        };
    }
}
