/*
 * Declares the operations on PickDetail2 rows, stored in table pick_detail2;
 * Picknote2Database_Impl supplies one lazily created PickDetail2Dao_Impl, and getPickDetailsCursor
 * runs a query built by the caller.
 */
package com.welvitix.oes.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.welvitix.oes.bean.PickDetail2;

import java.util.List;

public interface PickDetail2Dao {

    Cursor getPickDetailsCursor(SupportSQLiteQuery query);

    void clearHasDeleted(List<Integer> hasDeleted);

    void update(PickDetail2 pickDetail);

    List<PickDetail2> matePickDetails(int appMainId);

    void insertAll(PickDetail2... items);

    void insert(PickDetail2 user);

}
