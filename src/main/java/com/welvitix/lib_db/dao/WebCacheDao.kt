/*
 * Room access to the web_cache key/value table, where key is the primary key. saveOrUpdateByKey
 * replaces any row with the same key, so saving a key twice leaves one row holding the last value.
 */
package com.welvitix.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welvitix.lib_db.entity.WebCache

@Dao
interface WebCacheDao {
    @Query("select * from web_cache")
    fun getAllData(): List<WebCache>

    @Query("select * from web_cache where web_cache.key = :key")
    fun getByKey(key: String): WebCache

    /**
     * 插入到数据库。全部覆盖更新
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOrUpdateByKey(vararg cache: WebCache): Array<Long> // 返回新增记录rowId集合
}
