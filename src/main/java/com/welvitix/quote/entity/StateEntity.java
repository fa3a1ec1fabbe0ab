/*
 * Immutable pair of a flow state code and its display name, both fixed by the constructor with no
 * setters.
 */
package com.welvitix.quote.entity;

/**
 * One quote flow state: its code (state) and the name shown for it.
 */
public class StateEntity {
    private String state;
    private String stateName;

    /**
     * Neither argument is checked, so either value may be null.
     */
    public StateEntity(String state, String stateName) {
        this.state = state;
        this.stateName = stateName;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
