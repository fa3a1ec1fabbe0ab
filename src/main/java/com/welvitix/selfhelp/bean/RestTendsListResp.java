/*
 * Holds a list of RestTend entries as one object.
 */
package com.welvitix.selfhelp.bean;

import java.util.ArrayList;

public class RestTendsListResp {

    public ArrayList<RestTend> list;

}
