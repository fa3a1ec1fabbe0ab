/*
 * Stores and tidies the local picknote tables during picking, through the application's generated
 * DAO session. One shared instance holds the session and picknote DAO, which getInstance rebinds
 * on each call, so getInstance must run before any other method. Simple loads, saves and deletes
 * pass straight to the DAO. loadAndDetail joins picknotes to their detail rows, and the state and
 * cleanup methods run hand-built SQL on PICKNOTE, PICK_DETAIL and PICK_DETAIL_BATCH. SyncService
 * calls clearHasDeleted, then clearPicknoteAndDetailHasCompleted, then insertOrUpdate.
 */
package com.welvitix.oes.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.welvitix.oes.PicknoteApplication;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.database.dao.DaoSession;
import com.welvitix.oes.database.dao.PickDetailBatchDao;
import com.welvitix.oes.database.dao.PickDetailDao;
import com.welvitix.oes.database.dao.PicknoteDao;
import com.welvitix.oes.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PicknoteService   {

    private static PicknoteService instance;

    private PicknoteDao picknoteDao;

    private DaoSession mDaoSession;

    private PicknoteService() {}

    /**
     * Reuses the single instance but rebinds its session and picknote DAO from the given context
     * on every call.
     */
    public static PicknoteService getInstance(final Context context) {
        if (instance == null) {
            instance = new PicknoteService();
        }
        instance.mDaoSession = PicknoteApplication.getDaoSession(context);
        instance.picknoteDao = instance.mDaoSession.getPicknoteDao();
        return instance;
    }

    public Picknote load(long id) {
        return picknoteDao.load(id);
    }

    public List<Picknote> loadAll() {
        return picknoteDao.loadAll();
    }

    public List<Picknote> query(String where, String... params) {
        return picknoteDao.queryRaw(where, params);
    }

    public long save(Picknote entity) {
        return picknoteDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        picknoteDao.deleteAll();
    }

    public void delete(long key) {
        picknoteDao.deleteByKey(key);
    }

    public void delete(Picknote picknote) {
        picknoteDao.delete(picknote);
    }

    /**
     * Returns the user's picknotes ordered by OutDeptName, each with its PickDetail list. The list
     * is built from one left-join query whose rows hold every picknote column followed by every
     * detail column. Returns null, not an empty list, when the user has no picknotes.
     */
    public List<Picknote> loadAndDetail(String userName) {

        PickDetailDao pickDetailDao = mDaoSession.getPickDetailDao();

        // 0. 主表的字段个数
        String[] pickNotes = picknoteDao.getAllColumns();
        // The picknote column count is also the cursor index where the detail columns start.
        int pickNotesLength = pickNotes.length;

        // 1. 每个字段前都加上表别名
        String selectPNA = "p." + TextUtils.join(", p.", pickNotes);
        String columnLines = "m." + TextUtils.join(", m.", pickDetailDao.getAllColumns());

        // 2. 构造SQL语句
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(selectPNA).append(", ").append(columnLines);
        sql.append(" from ").append(picknoteDao.getTablename()).append(" p");
        sql.append(" left join ").append(pickDetailDao.getTablename()).append(" m");
        sql.append(" on p.").append(PicknoteDao.Properties.Id.columnName);
        sql.append(" = m.").append(PickDetailDao.Properties.PickId.columnName);
        sql.append(" where p.").append(PicknoteDao.Properties.PickEmp.columnName);
        sql.append(" = ?");
        // The left join yields one row per detail, or a single row with null detail columns for a
        // picknote that has no details.
        sql.append(" order by p.").append(PicknoteDao.Properties.OutDeptName.columnName);

        Log.i("PicknoteService", "loadAndDetail: sql=" + sql.toString());

        // 3. 执行sql语句查询
        SQLiteDatabase db = mDaoSession.getDatabase();

        List<Picknote> picknotes = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(userName)});
            int cnt = cursor.getCount();

            Log.i("PicknoteService", "loadAndDetail: total count=" + cnt);

            if (cnt == 0) {
                return null;
            }

            // 4. 填充数据
            picknotes = new ArrayList<>();
            Picknote curPicknote = null;
            // Holds the previous row's picknote id. A new Picknote starts only when the id
            // changes, so the rows of one picknote must be adjacent to end up in one object.
            long curId = 0;
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);

                    // read picknote
                    if (curId != id) {
                        // new
                        curPicknote = picknoteDao.readEntity(cursor, 0);
                        picknotes.add(curPicknote);
                        curId = id;
                    }
                    // read pickDetail
                    if (curPicknote.getMatePickDetails() == null) {
                        curPicknote.setMatePickDetails(new ArrayList<PickDetail>());
                    }
                    // A null PickId means the left join found no detail for this row; e.g. with 20
                    // picknote columns and PickId at ordinal 2, index 22 is checked.
                    if (!cursor.isNull(pickNotesLength + PickDetailDao.Properties.PickId.ordinal)) {
                        PickDetail d = pickDetailDao.readEntity(cursor, pickNotesLength);
                        curPicknote.getMatePickDetails().add(d);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return picknotes;
    }

    /**
     * In one transaction, copies the stored state and upload flag onto each incoming picknote that
     * already exists by id before replacing it, so a new download does not reset them. Returns the
     * list size, not the number of changed rows.
     */
    protected int insertOrUpdate(final List<Picknote> result) {

        this.picknoteDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Picknote pn : result) {

                    Picknote oldpn = picknoteDao.load(pn.getId());
                    if (oldpn != null) {
                        pn.setState(oldpn.getState());
                        pn.setState_upload(oldpn.getState_upload());
                    }

                    picknoteDao.insertOrReplace(pn);
                }
            }
        });

        return result.size();
    }

    /**
     * Deletes, in one transaction, picknotes that are fully picked and uploaded (state 1, upload
     * flag 1) or not started (state 0), together with their batch and detail rows. The child
     * deletes go first because their subqueries find rows by joining to PICKNOTE; deleting the
     * picknotes first would leave those child rows behind.
     */
    protected void clearPicknoteAndDetailHasCompleted() {
        SQLiteDatabase db = this.picknoteDao.getDatabase();
        db.beginTransaction();
        try {
            db.execSQL(String.format("delete from %s where %s in (select d.%s from %s d join %s p on d.%s=p.%s where (p.%s=1 and p.%s=1) or (p.%s=0))",

                    "PICK_DETAIL_BATCH", PickDetailBatchDao.Properties.Id.columnName,
                    PickDetailBatchDao.Properties.Id.columnName,

                    "PICK_DETAIL_BATCH",

                    "PICKNOTE",

                    PickDetailBatchDao.Properties.PicknoteId.columnName,
                    PicknoteDao.Properties.Id.columnName,

                    PicknoteDao.Properties.State.columnName, PicknoteDao.Properties.State_upload.columnName,
                    PicknoteDao.Properties.State.columnName

            ));

            db.execSQL(String.format("delete from %s where %s in (select d.%s from %s d join %s p on d.%s=p.%s where (p.%s=1 and p.%s=1) or (p.%s=0))",

                    "PICK_DETAIL", PickDetailDao.Properties.Id.columnName,
                    PickDetailDao.Properties.Id.columnName,

                    "PICK_DETAIL",

                    "PICKNOTE",

                    PickDetailDao.Properties.PickId.columnName,
                    PicknoteDao.Properties.Id.columnName,

                    PicknoteDao.Properties.State.columnName, PicknoteDao.Properties.State_upload.columnName,
                    PicknoteDao.Properties.State.columnName

            ));

            db.execSQL(String.format("delete from %s where (%s = 1 and %s = 1) or (%s = 0)",

                    "PICKNOTE", PicknoteDao.Properties.State.columnName,
                    PicknoteDao.Properties.State_upload.columnName,

                    PicknoteDao.Properties.State.columnName

            ));
            // Without this mark endTransaction rolls back, so a failure in any of the three
            // deletes leaves all tables unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets the upload flag and deletes the same PICKNOTE row in one transaction, then returns the
     * id cast to int rather than a row count.
     */
    public int updateToUploaded(long picknoteId) {
        SQLiteDatabase db = this.picknoteDao.getDatabase();
        db.beginTransaction();

        try {
            db.execSQL("update PICKNOTE set " + PicknoteDao.Properties.State_upload.columnName + " = 1 where " + PicknoteDao.Properties.Id.columnName + " = " + picknoteId);

           db.execSQL("delete from PICKNOTE where " + PicknoteDao.Properties.Id.columnName + " = " + picknoteId);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return (int) picknoteId;

    }

    /**
     * Sums the remaining and picked quantities over the picknote's details and stores the
     * resulting state. Examples: remain 10 with picked 0 gives 0, picked 4 gives 2, and picked 10
     * or more gives 1; remain 0 gives 1. With no detail rows the state stays 0, and that 0 is
     * still written.
     */
    public int updateState(long pickId) {

        // 0 = nothing picked, 2 = partly picked, 1 = fully picked
        int state = 0;

        SQLiteDatabase db = this.picknoteDao.getDatabase();

        String sql = String.format("select sum(%s),sum(%s) from %s where %s = %d group by %s",

                PickDetailDao.Properties.RemainNum.columnName, PickDetailDao.Properties.PickedNum.columnName,

                "PICK_DETAIL", PickDetailDao.Properties.PickId.columnName, pickId,

                PickDetailDao.Properties.PickId.columnName
        );
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int remain = cursor.getInt(0);
                int picked = cursor.getInt(1);
                if (remain > 0) {
                    if (picked == 0)
                        state = 0;
                    else if (picked > 0 && picked < remain)
                        state = 2;
                    else
                        state = 1;
                } else {
                    state = 1;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.execSQL(String.format("update %s set %s = %d where %s = %d",

                "PICKNOTE", PicknoteDao.Properties.State.columnName, state,

                PicknoteDao.Properties.Id.columnName, pickId

        ));

        return state;

    }

    /**
     * Stamps the start time only once. Returns 0 if the picknote is missing or already started,
     * otherwise the row id from save.
     */
    public long updateStartDateTime(long picknoteId) {
        Picknote pn = load(picknoteId);
        if (pn == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(pn.getSDate())) {
            return 0;
        }

        pn.setSDate(DateTimeUtils.formatNormalDateTime());
        return save(pn);
    }

    public void clearPickEndDateTime(long picknoteId) {

        String sql = String.format("update %s set %s = NULL where %s = %d",

                "PICKNOTE", PicknoteDao.Properties.EDate.columnName,

                PicknoteDao.Properties.Id.columnName, picknoteId
        );

        SQLiteDatabase db = this.picknoteDao.getDatabase();
        db.execSQL(sql);

    }

    public int count(long pickId) {
        SQLiteDatabase db = this.picknoteDao.getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(1) from PICK_DETAIL"
                    + " where " + PickDetailDao.Properties.PickId.columnName
                    + " = " + pickId, null);
            boolean rs = cursor.moveToFirst();

            if (!rs) {
                return 0;
            }

            int cnt = cursor.getInt(0);

            return cnt;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * ids is a comma-separated list of picknote ids to keep, pasted into the SQL as it stands:
     * "3,5" gives "... where <Id column> not in (3,5)". Null ids adds no where clause, so every
     * picknote is deleted.
     */
    public void clearHasDeleted(String ids) {

        StringBuilder sql = new StringBuilder();
        sql.append("delete from PICKNOTE");
        if (ids == null) {
            ids = "";
        } else {

            ids = "  where  " + PicknoteDao.Properties.Id.columnName + " not in (" + ids + ")";
        }

        sql.append(ids);

        SQLiteDatabase db = picknoteDao.getDatabase();

        db.execSQL(sql.toString());
    }

}
