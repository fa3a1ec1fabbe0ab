package com.welvitix.finance.erp.bean;

import com.welvitix.http.Response;

import java.util.List;

/**
 * A Response whose payload is a list of ChooseTypeItem value/keys pairs, with an extra int state
 * alongside it.
 */
public class LendChooseType extends Response<List<LendChooseType.ChooseTypeItem>> {

    public int state;
    public static class ChooseTypeItem{
        public String value;
        public String keys;
    }
}
