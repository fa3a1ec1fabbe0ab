/*
 * Drives the patient list screen. The controller keeps no data and adds no behaviour, and hands
 * the UI an empty callback and the screen title. The UI receives PatientItem lists through
 * refresh.
 */
package com.welvitix.hightrack.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.PatientItem;

import java.util.List;

public class PatientListController extends ModuleController<PatientListController.PatientListUi, PatientListController.PatientListCallback> {
    static PatientListController instance;

    private PatientListController() {
    }

    /**
     * Builds a new controller on every call rather than reusing the static field.
     */
    public static PatientListController getInstance() {
        return new PatientListController();
    }



    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected PatientListCallback createUiCallback(PatientListUi ui) {
        return new PatientListCallback() {
        };
    }

    @Override
    protected String getUiTitle(PatientListUi ui) {
        return "列表";
    }

    public interface PatientListUi extends Controller.Ui<PatientListCallback> {
        void refresh(List<PatientItem> items);
    }

    public interface PatientListCallback {
    }
}
