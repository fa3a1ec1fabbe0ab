/*
 * Wraps the mock menu DAO of the shared MockMenuDatabase with three operations: read all rows,
 * insert one bean, and delete by id.
 */
package com.welvitix.ft_hospital.repository

import com.welvitix.ft_hospital.bean.MockMenuBean
import com.welvitix.ft_hospital.database.MockMenuDatabase
import com.welvitix.http.Logger

import javax.inject.Inject

class FtHospitalRepository @Inject constructor() {

    fun loadMockMenus(): MutableList<MockMenuBean> {
        val result = MockMenuDatabase.getDatabase().mockMenuDao.getAll()
        Logger.d("loadNetConfigList2   ${result.size}")
        return result
    }

    fun add(bean : MockMenuBean){
        MockMenuDatabase.getDatabase().mockMenuDao.insertAll(bean)
    }

    fun delete(id : Long){
        // The bean passed to the DAO's delete is built from the id alone.
        MockMenuDatabase.getDatabase().mockMenuDao.delete(MockMenuBean(id))
    }
}
