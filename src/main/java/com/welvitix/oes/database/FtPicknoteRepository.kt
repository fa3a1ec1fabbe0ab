/*
 * Keeps pick notes and their detail lines in the local database reached through Picknote2Database,
 * and reads them back for the picking screens. insertList stores a fetched list of notes with
 * their details. For details matching on applyBId it keeps the locally recorded pickedNum, then
 * clears rows whose appMainId is absent from that list. The read methods attach details to a note
 * by appMainId. getPicknoteProgress counts all detail rows against fully picked ones. None of the
 * methods switch threads; PicknoteInput2VM runs its update on Dispatchers.IO.
 */
package com.welvitix.oes.database

import android.content.SharedPreferences
import androidx.sqlite.db.SimpleSQLiteQuery
import com.welvitix.oes.bean.PickDetail2
import com.welvitix.oes.bean.PickProgress
import com.welvitix.oes.bean.Picknote2
import com.welvitix.oes.utils.StringBuilderUtils
import com.welvitix.oes.web.IServiceApi
import javax.inject.Inject

class FtPicknoteRepository @Inject constructor(private val pref: SharedPreferences, private val api: IServiceApi) {

    fun delPicknote(picknote2: Picknote2) {
        Picknote2Database.getDatabase().getPicknote2Dao().delete(picknote2)
    }

    fun insertList(list: List<Picknote2>) {
        val picknoteDao = Picknote2Database.getDatabase().getPicknote2Dao()
        picknoteDao.insertAll(*list.toTypedArray())
        val viewIds = StringBuilder()
        val after = mutableListOf<Int>()
        list.forEach { picknote ->
            //保留app本地的picked
            val appDetails = Picknote2Database.getDatabase().getPickDetail2Dao().matePickDetails(picknote.appMainId)
            // Any incoming detail with the same applyBId as a stored one takes the stored
            // pickedNum, while every other field keeps the incoming value. For example, stored
            // applyBId 7 with pickedNum 3 and incoming applyBId 7 with pickedNum 0 is written with
            // 3.
            appDetails.forEach { appDetail ->
                picknote.matePickDetails.forEach { dl ->
                    if (dl.applyBId == appDetail.applyBId){
                        // 本地的保留，其他的字段请更改以服务端为准
                        dl.pickedNum = appDetail.pickedNum
                    }
                }
            }
            val picknoteDetailsDao = Picknote2Database.getDatabase().getPickDetail2Dao()
            picknoteDetailsDao.insertAll(*picknote.matePickDetails.toTypedArray())
            // Collects every incoming appMainId; clearHasDeleted uses this list below to drop
            // notes and details not in it.
            after.add(picknote.appMainId)
            viewIds.append(picknote.appMainId).append(",")
        }
        StringBuilderUtils.removeLastChar(viewIds)
        //删除不存在的appMainId和pickDetails
        Picknote2Database.getDatabase().getPicknote2Dao().clearHasDeleted(after)
        Picknote2Database.getDatabase().getPickDetail2Dao().clearHasDeleted(after)
    }

    fun getPicknoteList(): MutableList<Picknote2> {
        val list = Picknote2Database.getDatabase().getPicknote2Dao().getAll()
        list.forEach {
            // Runs one detail query per note, filling matePickDetails.
            it.matePickDetails = Picknote2Database.getDatabase().getPickDetail2Dao().matePickDetails(it.appMainId)
        }
        return list
    }

    fun getPicknote(id: Int): Picknote2 {
        val picknote2 = Picknote2Database.getDatabase().getPicknote2Dao().getById(id)
        return picknote2
    }

    fun getPickDetailList(id: Int): MutableList<PickDetail2> {
        val pickDetails = Picknote2Database.getDatabase().getPickDetail2Dao().matePickDetails(id)
        return pickDetails
    }


    fun getPicknoteProgress(appMainId: Int): PickProgress {
        val pickProgress = PickProgress()
        // The first result row counts all details of the note, and the second counts those with
        // pickedNum equal to appAmount. UNION ALL keeps both rows even when the counts are equal,
        // whereas UNION would merge them into one. With 5 details and 2 complete, max is 5 and
        // progress is 2.
        val query = "select count(1) from pick_detail2 where appMainId = $appMainId " + " union all " + "select count(1) from pick_detail2 where appMainId = $appMainId and pickedNum = appAmount"
        val picknoteProgress = Picknote2Database.getDatabase().getPickDetail2Dao().getPickDetailsCursor(SimpleSQLiteQuery(query))
        // With any other row count, the PickProgress is returned with its default values.
        if (picknoteProgress.count == 2){
            picknoteProgress.moveToFirst()
            pickProgress.max = picknoteProgress.getInt(0)
            picknoteProgress.moveToNext()
            pickProgress.progress = picknoteProgress.getInt(0)
        }
        picknoteProgress.close()
        return pickProgress
    }

    fun updateToRePicknoteDetail(detail2: PickDetail2) {
        Picknote2Database.getDatabase().getPickDetail2Dao().update(detail2)
    }
}
