/*
 * Room database at schema version 1 with the single WebCache table, reached through webCacheDao.
 */
package com.welvitix.lib_db.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.welvitix.lib_db.dao.WebCacheDao
import com.welvitix.lib_db.entity.WebCache

@Database(
    entities = [WebCache::class],
    version = 1,
    autoMigrations = [],
    exportSchema = false
)
abstract class AppDataBase : RoomDatabase() {
    abstract fun webCacheDao(): WebCacheDao
}
