/*
 * Groups two empty marker classes used as event types that carry no data.
 */
package com.welvitix.hr.event;

public final class EventObjects {
    public static class PersonalInfoSavedEvent {
    }

    public static class HrFormSaveSucc {

    }
}
