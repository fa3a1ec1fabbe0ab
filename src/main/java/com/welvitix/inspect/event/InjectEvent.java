/*
 * Groups four empty marker classes; each carries no data, so only its type tells receivers what
 * changed.
 */
package com.welvitix.inspect.event;

public class InjectEvent {
    public static class TaskPointChangedEvent {

    }

    public static class TaskChangedEvent {

    }

    public static class MainControllerLoadDataEvent {

    }

    public static class CheckItemControllerLoadDataEvent {

    }
}
