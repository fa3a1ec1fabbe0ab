/*
 * Declares the Room operations on the mock_menus table: inserting beans, deleting one, and reading
 * every row in no set order.
 */
package com.welvitix.ft_hospital.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.welvitix.ft_hospital.bean.MockMenuBean;

import java.util.List;

@Dao
public interface MockMenuDao {

    @Insert
    void insertAll(MockMenuBean... beans);

    /**
     * Matches the row by id only.
     */
    @Delete
    void delete(MockMenuBean bean);

    @Query("SELECT * FROM mock_menus")
    List<MockMenuBean> getAll();
}
