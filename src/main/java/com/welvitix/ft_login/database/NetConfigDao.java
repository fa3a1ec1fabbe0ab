/*
 * Room data access for NetConfigBean rows in net_configs. Insert replaces rows whose key
 * conflicts, delete and update match by primary key, and getAll reads every row.
 */
package com.welvitix.ft_login.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welvitix.base.framework.bean.NetConfigBean;

import java.util.List;

@Dao
public interface NetConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NetConfigBean... users);

    @Delete
    void delete(NetConfigBean user);

    @Update
    void update(NetConfigBean user);

    @Query("SELECT * FROM net_configs")
    List<NetConfigBean> getAll();
}
