/*
 * Holds the list of flow states behind a getter and setter; the list is null until it is set.
 */
package com.welvitix.quote.entity;

import java.util.List;

/**
 * The quote flow states, as equiQuote_equiQuoteAppStatusBO_bo returns them.
 */
public class StateWarpEntity {
    private List<StateEntity> stateList;

    public List<StateEntity> getStateList() {
        return stateList;
    }

    public void setStateList(List<StateEntity> stateList) {
        this.stateList = stateList;
    }
}
