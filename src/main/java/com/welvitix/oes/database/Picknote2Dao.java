/*
 * Operations on Picknote2 rows in table picknote2, keyed by appMainId; Picknote2Database_Impl
 * lazily supplies one Picknote2Dao_Impl.
 */
package com.welvitix.oes.database;

import com.welvitix.oes.bean.Picknote2;

import java.util.List;

public interface Picknote2Dao {
    List<Picknote2> getAll();

    Picknote2 getById(int appMainId);

    void clearHasDeleted(List<Integer> hasDeleted);

    void update(Picknote2 picknote);

    void delete(Picknote2 user);

    void insertAll(Picknote2... items);

}
