/*
 * Plain payload classes sent as event-bus messages, such as OnNoPermissionEvent, which
 * FragmentEquipGs posts. Most carry their data in public fields, and the empty ones act only as
 * signals through their type.
 */
package com.welvitix.base.framework.event;

import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;

import java.util.List;

public class EventObjects
{

    /**
     * The private constructor keeps the holder itself from being created, so only the nested
     * classes are instantiated.
     */
    private EventObjects()
    {};

    public static class OnModelIconNumChange
    {
        /**
         * Defaults to an empty string rather than null, so readers of an event whose keys was
         * never set get "" and not null.
         */
        public String keys = "";
        public int count = 0;
    }

    public static class OnModelIconClickEvent
    {
        public String keys = "";
    }

    public static class OnVhcareModelIconClickEvent
    {
        public String keys = "";
    }

    public static class OnStepNumberChange
    {
        public String stepCount;
    }

    public static class OnPdaReceivedEvent
    {
        public String dataString;

        /**
         * This is the only event here with a constructor, and it sets the received data string
         * when the event is built.
         */
        public OnPdaReceivedEvent(String dataString)
        {
            this.dataString = dataString;
        }
    }

    /**
     * The is for Hr check approve permission event
     *
     */
    public static class OnCheckHrPermissionEvent
    {
    }

    /**
     * Posted when the Hr approve list changed.
     *
     */
    public static class OnHrApproveListChangedEvent
    {}

    public static class OnRefreshMainMenuItemEvent
    {}

    /**
     * Get menu item list data event for UI.
     */
    public static class OnCommonUsedModuleEvent
    {
        public List<MenuItem> data;
    }

    /**
     * Get whole menu list data event for UI.
     */
    public static class OnLoadingPermissionsEvent
    {
        public List<MenuGroup> data;
    }

    public static class OnNoPermissionEvent
    {}

    public static class OnQuoteEntityStateChange
    {}

    public static class OnDynamicListNeedRefresh
    {}

    public static class OnPrivacyAgreeEvent
    {}

    public static class OnCAStatusChange
    {}
}
