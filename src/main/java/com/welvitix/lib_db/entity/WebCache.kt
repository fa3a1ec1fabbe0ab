package com.welvitix.lib_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 本机缓存表，键值对
 */
@Entity(tableName = "web_cache")
data class WebCache(
    @PrimaryKey
    @ColumnInfo(name = "key")
    var key: String = "",
    @ColumnInfo(name = "value")
    var value: String? = "",
)
