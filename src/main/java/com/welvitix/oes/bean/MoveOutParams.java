/*
 * Immutable pairing of one Picknote2 head with its PickDetail2 lines for a single request. The
 * list is kept as passed, not copied here.
 */
package com.welvitix.oes.bean;

import java.util.List;

/**
 * Body of mateAppPick/moveOut: the pick note's head and its lines, with the picked quantities as
 * stored locally.
 */
public class MoveOutParams {

    private final Picknote2 head;
    private final List<PickDetail2> details;

    public MoveOutParams(Picknote2 head, List<PickDetail2> details) {
        this.head = head;
        this.details = details;
    }

    public Picknote2 getHead() {
        return head;
    }

    public List<PickDetail2> getDetails() {
        return details;
    }
}
