/*
 * Holds the event types as static nested classes. Those with fields carry public values that their
 * constructor sets, and the empty ones act as signals whose class alone is the message.
 */
package com.welvitix.failureport.event;

import com.welvitix.failureport.bean.IWbzkConditionInfo;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.bean.ToolsAndMatInfo;

import java.util.ArrayList;

public class BusEvents {

    /**
     * Stores the reference to the selected tools and materials list that the caller passes in.
     */
    public static class SelectEquiSucc {
        public ArrayList<ToolsAndMatInfo> selectedDatas;

        public SelectEquiSucc(ArrayList<ToolsAndMatInfo> selectedDatas){
            this.selectedDatas = selectedDatas;
        }
    }

    /**
     * Has no fields: posting it is the whole message, and OnConditionSelected carries the chosen
     * info instead.
     */
    public static class OnConditionCancle {

    }
    public static class OnConditionSelected {
        public IWbzkConditionInfo info;

        public OnConditionSelected(IWbzkConditionInfo info) {
            this.info = info;
        }
    }

    public static class WorkNoteDetailRefresh{

    }

    /**
     * The constructor takes partsInfo first and position second, the reverse of the field order,
     * so callers must match this signature.
     */
    public static class EditParts {
        public int position;
        public PartsInfo partsInfo;

        public EditParts(PartsInfo partsInfo, int position) {
            this.position = position;
            this.partsInfo = partsInfo;
        }
    }

    /**
     * Both counts are plain ints, so swapping the constructor arguments still compiles; the order
     * is orderOverTime, then solvedOverTime.
     */
    public static class updateOverTimeCount {
        public int orderOverTime;
        public int solvedOverTime;

        public updateOverTimeCount(int orderOverTime, int solvedOverTime) {
            this.orderOverTime = orderOverTime;
            this.solvedOverTime = solvedOverTime;
        }
    }

    public static class AddParts {
        public PartsInfo partsInfo;

        public AddParts(PartsInfo partsInfo) {
            this.partsInfo = partsInfo;
        }
    }

    /**
     * Carries only a page index, set when the event is built.
     */
    public static class WorkerPartSelect {
        public int pageIndex;

        public WorkerPartSelect(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Carries a single int part value from the constructor.
     */
    public static class FailurePartSelect {
        public int part;

        public FailurePartSelect(int part) {
            this.part = part;
        }
    }

    public static class WorkerListRefreshEvent {

    }

    public static class OnShowNotifitation {
        public String notifitation;

        public OnShowNotifitation(String notifitation) {
            this.notifitation = notifitation;
        }
    }

    public static class OnInputAgain {

    }

    public static class OnCloseBillEvent {

    }

    public static class OnManagerListRefreshEvent {

    }

    /**
     * The int eventId is the only payload, so listeners tell events apart by this value.
     */
    public static class OnDispatchChangedEvent {
        public int eventId;

        public OnDispatchChangedEvent(int eventId) {
            this.eventId = eventId;
        }
    }

    public static class OnTriggerRefreshWbzkListEvent {}

    public static class RefreshWorkList{

    }
}
