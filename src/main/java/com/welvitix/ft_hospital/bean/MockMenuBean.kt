package com.welvitix.ft_hospital.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A menu entry configured on the device (debug): its menu code, its name and the page it opens.
 */
@Entity(tableName = "mock_menus")
data class MockMenuBean(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var key: String = "",
    var value: String = "",
    var url: String = ""
)
