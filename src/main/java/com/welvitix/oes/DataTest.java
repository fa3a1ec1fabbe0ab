/*
 * Holds one shared DataTest instance, created when the class loads, whose picknoteList returns the
 * list held in its private field.
 */
package com.welvitix.oes;

import com.welvitix.oes.bean.Picknote;

import java.util.List;

public class DataTest {
    private static final DataTest def = new DataTest();

    private List<Picknote> mData = null;

    private DataTest(){

    }

    public static DataTest instance() {
        return def;
    }

    public List<Picknote> picknoteList(){
        return mData;
    }
}
