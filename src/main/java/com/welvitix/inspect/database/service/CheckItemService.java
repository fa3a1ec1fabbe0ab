/*
 * Provides the reads and writes of check item rows through a shared singleton, mostly as raw SQL
 * whose column names come from the greenDAO property constants. Task ids are formatted into the
 * text, while site ids and filter patterns are bound. Lookups and progress counts are scoped by
 * task and site, and saveOrUpdate merges downloaded items while keeping locally recorded results.
 * Deletions depend on other tables: clearCompleted and clearOtherAccountTask read MY_TASK, and
 * reset removes MEDIA_FILE rows before the items they point to.
 */
package com.welvitix.inspect.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.database.dao.CheckItemDao;
import com.welvitix.inspect.database.dao.DaoSession;
import com.welvitix.inspect.database.dao.MediaFileDao;
import com.welvitix.inspect.database.dao.MyTaskDao;
import com.welvitix.inspect.utils.DateTimeUtils;

import java.util.List;

public class CheckItemService {
    private static CheckItemService instance;
    private DaoSession mDaoSession;
    private CheckItemDao checkItemDao;

    private CheckItemService() {
    }

    /**
     * Creates the singleton once but reassigns session and DAO from the given context on every
     * call, so instance methods work on the session of the latest caller.
     */
    public static CheckItemService getInstance(Context context) {

        if (instance == null) {
            instance = new CheckItemService();
        }
        instance.mDaoSession = InspectApplication.getDaoSession(context);
        instance.checkItemDao = instance.mDaoSession.getCheckItemDao();
        return instance;
    }

    public CheckItem load(long key) {
        return checkItemDao.load(key);
    }

    public List<CheckItem> loadAll() {
        return checkItemDao.loadAll();
    }

    /**
     * The where argument is a raw SQL tail that greenDAO appends to its own select, and params
     * bind to its ? placeholders in order.
     */
    public List<CheckItem> query(String where, String... params) {
        return checkItemDao.queryRaw(where, params);
    }

    public long save(CheckItem entity) {
        return checkItemDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        checkItemDao.deleteAll();
    }

    public void delete(long key) {
        checkItemDao.deleteByKey(key);
    }

    public void delete(CheckItem entity) {
        checkItemDao.delete(entity);
    }

    /**
     * Deletes the task's items whose correct and uploaded flags are both 0, so any item already
     * checked or uploaded survives.
     */
    public void clearNoStart(long taskId) {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where  %s = %d and %s = 0 and %s = 0", "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.IsCorrect.columnName, CheckItemDao.Properties.IsUploaded.columnName));
    }

    /**
     * Spans all tasks: removes items whose task row in MY_TASK has State 1 and IsUploaded 1; items
     * with no matching task row are kept.
     */
    public void clearCompleted() {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where  %s in (select %s from %s where %s = 1 and %s = 1)", "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, MyTaskDao.Properties.Id.columnName, "MY_TASK", MyTaskDao.Properties.State.columnName, MyTaskDao.Properties.IsUploaded.columnName));
    }

    /**
     * Runs in one transaction. For each incoming item the stored row with the same id is loaded;
     * if found, its upload, checker, result, check time, failure and flag values overwrite the
     * incoming ones, so server data refreshes the rest while local inspection work is kept.
     */
    public void saveOrUpdate(final List<CheckItem> list) {
        checkItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CheckItem item : list) {
                    CheckItem current = load(item.getId());
                    if (current != null) {
                        item.setUploadTime(current.getUploadTime());
                        item.setUploadPdaNo(current.getUploadPdaNo());
                        item.setRealCheckPsn(current.getRealCheckPsn());
                        item.setCheckResult(current.getCheckResult());
                        item.setCheckTime(current.getCheckTime());
                        item.setFailureDese(current.getFailureDese());

                        item.setIsUploaded(current.getIsUploaded());
                        item.setIsCorrect(current.getIsCorrect());

                    }
                    checkItemDao.insertOrReplace(item);
                }
            }
        });
    }

    /**
     * Returns the items of one task and site; a non-empty filter adds a substring match on
     * equipment name, equipment code, bar code or department name. Example: filter A1 gives
     * pattern %A1% and params pointId followed by %A1% four times, matching the placeholder order
     * in the final where.
     */
    public List<CheckItem> loadByPoint(Long taskId, String pointId, String filter) {
        String filterSql = "";
        String[] params = new String[]{pointId};
        if (!TextUtils.isEmpty(filter)) {
            filterSql = String.format(" and ( %s like ? or %s like ? or %s like ? or %s like ?) ", CheckItemDao.Properties.EquipName.columnName,
                    CheckItemDao.Properties.EquipCode.columnName, CheckItemDao.Properties.BarCode.columnName, CheckItemDao.Properties.DeptName.columnName);
            String pattern = "%" + filter + "%";
            params = new String[]{pointId, pattern, pattern, pattern, pattern};
        }
        return query(String.format("Where %s = %d and %s = ? %s", CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.SiteId.columnName, filterSql), params);
    }

    public List<CheckItem> loadByBarCode(Long taskId, String pointId, String code) {
        String sql = "";
        try {
            sql = String.format("Where %s = %d and %s = ? and %s like ?", CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.SiteId.columnName, CheckItemDao.Properties.BarCode.columnName);
            Logger.d(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query(sql, pointId, "%" + code + "%");
    }

    /**
     * Marks every item of the task and site whose IsCorrect is 0 as correct, with the fixed result
     * text, uploaded flag 0, the current check time and an empty failure description; rows already
     * marked are left alone. The optional filter here covers only name, code and bar code, so args
     * holds four entries.
     */
    public void correctAll(long taskId, String pointId, String filter) {
        String filterSql = "";
        Object[] args = new Object[]{pointId};
        if (!TextUtils.isEmpty(filter)) {
            filterSql = String.format(" and ( %s like ? or %s like ? or %s like ?) ", CheckItemDao.Properties.EquipName.columnName,
                    CheckItemDao.Properties.EquipCode.columnName, CheckItemDao.Properties.BarCode.columnName);
            String pattern = "%" + filter + "%";
            args = new Object[]{pointId, pattern, pattern, pattern};
        }

        String checkTime = DateTimeUtils.formatNormalDateTime();

        mDaoSession.getDatabase().execSQL(String.format("update %s set %s = 1, %s = '正常', %s = 0, %s = '%s', %s = '' where %s = %d and %s = ? and %s = 0 %s", "CHECK_ITEM", CheckItemDao.Properties.IsCorrect.columnName, CheckItemDao.Properties.CheckResult.columnName, CheckItemDao.Properties.IsUploaded.columnName, CheckItemDao.Properties.CheckTime.columnName,
                checkTime, CheckItemDao.Properties.FailureDese.columnName, CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.SiteId.columnName, CheckItemDao.Properties.IsCorrect.columnName, filterSql), args);
    }

    /**
     * Counts all items of the site as total and those with IsCorrect above 0 as progress, aliased
     * by GeneralProgressService's column names so the reader can find them.
     */
    public GeneralProgress progressCheck(long taskId, String pointId) {
        String sql = String.format("select count(1) %s,sum(case when %s > 0 then 1 else 0 end) %s from %s where %s = %d and %s = ?", GeneralProgressService.COLU_TOTAL, CheckItemDao.Properties.IsCorrect.columnName, GeneralProgressService.COLU_PROGRESS, "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.SiteId.columnName);
        return readProgress(sql, pointId);
    }

    /**
     * Reads the single aggregate row by its aliases into a new GeneralProgress, returning it with
     * default fields if no row comes back; the cursor is closed in finally even if reading throws.
     */
    private GeneralProgress readProgress(String sql, String... args) {
        Cursor cursor = null;
        GeneralProgress progress = new GeneralProgress();
        try {
            cursor = mDaoSession.getDatabase().rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                progress.max = cursor.getInt(cursor.getColumnIndex(GeneralProgressService.COLU_TOTAL));
                progress.progress = cursor.getInt(cursor.getColumnIndex(GeneralProgressService.COLU_PROGRESS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    /**
     * Whole-task version of progressCheck: total items and those with IsCorrect above 0.
     */
    public GeneralProgress progressTaskCheckedBy(Long taskId) {
        String sql = String.format("select count(1) %s,sum(case when %s > 0 then 1 else 0 end) %s from %s where %s = %d", GeneralProgressService.COLU_TOTAL, CheckItemDao.Properties.IsCorrect.columnName, GeneralProgressService.COLU_PROGRESS, "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, taskId);
        return GeneralProgressService.readProgress(mDaoSession.getDatabase(), sql);
    }

    /**
     * Same totals, but progress counts items whose IsUploaded is above 0.
     */
    public GeneralProgress progressTaskUploadedBy(Long taskId) {
        String sql = String.format("select count(1) %s,sum(case when %s > 0 then 1 else 0 end) %s from %s where %s = %d", GeneralProgressService.COLU_TOTAL, CheckItemDao.Properties.IsUploaded.columnName, GeneralProgressService.COLU_PROGRESS, "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, taskId);
        return GeneralProgressService.readProgress(mDaoSession.getDatabase(), sql);
    }

    /**
     * Items ready to send: checked (IsCorrect above 0) but not yet uploaded.
     */
    public List<CheckItem> loadUnuploadItemsByTask(long taskId) {
        return checkItemDao.queryRaw(String.format("where %s = %d and %s > 0 and %s = 0", CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.IsCorrect.columnName, CheckItemDao.Properties.IsUploaded.columnName));
    }

    /**
     * Same selection for one site, capped at limit rows by the clause appended after the formatted
     * text.
     */
    public List<CheckItem> loadUnuploadItemsByPoint(long taskId, String siteId, int limit) {
        return checkItemDao.queryRaw(String.format("where %s = %d and %s = ? and %s > 0 and %s = 0 limit " + limit, CheckItemDao.Properties.TaskId.columnName, taskId, CheckItemDao.Properties.SiteId.columnName, CheckItemDao.Properties.IsCorrect.columnName, CheckItemDao.Properties.IsUploaded.columnName), siteId);
    }

    /**
     * Copies each item's backed-up failure description back into the live field before setting the
     * flag, then writes the whole list in one transaction; the entities passed in are changed too.
     */
    public void updateIsUpload(List<CheckItem> checkItems, int isup) {
        for (CheckItem item : checkItems) {
            item.setFailureDese(item.getFailureDeseBack());
            item.setIsUploaded(isup);
        }
        checkItemDao.insertOrReplaceInTx(checkItems);
    }

    /**
     * Removes items whose task belongs to any account other than the given one; items whose task
     * id has no MY_TASK row are not matched and stay.
     */
    public void clearOtherAccountTask(String account) {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where %s in (select %s from %s where %s <> ?)", "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, MyTaskDao.Properties.Id.columnName, "MY_TASK", MyTaskDao.Properties.Account.columnName), new Object[]{String.valueOf(account)});
    }

    /**
     * Media rows are deleted first because their subquery finds item ids in CHECK_ITEM; deleting
     * the items first would leave the media rows unmatched.
     */
    public void reset(long taskId) {
        SQLiteDatabase db = mDaoSession.getDatabase();
        db.execSQL(String.format("delete from %s where %s in (select %s from %s where %s = %d)", "MEDIA_FILE", MediaFileDao.Properties.CheckItemId.columnName, CheckItemDao.Properties.Id.columnName, "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, taskId));
        db.execSQL(String.format("delete from %s where %s = %d", "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, taskId));
    }
}
