/*
 * Stores downloaded tasks in MY_TASK through a singleton whose session is reassigned on each
 * getInstance call. saveOrUpdate treats the given list as the full current set: it merges locally
 * kept progress into each task, stamps all of them with one time, then deletes every row without
 * that stamp. Other methods delete by state, upload flag or owning account.
 */
package com.welvitix.inspect.database.service;

import android.content.Context;

import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.database.dao.DaoSession;
import com.welvitix.inspect.database.dao.MyTaskDao;

import java.util.Date;
import java.util.List;

/**
 * 下载的任务Service
 */
public class MyTaskService {
    private static MyTaskService instance;
    private DaoSession mDaoSession;
    private MyTaskDao myTaskDao;

    private MyTaskService() {
    }

    public static MyTaskService getInstance(Context context) {

        if (instance == null) {
            instance = new MyTaskService();
        }
        instance.mDaoSession = InspectApplication.getDaoSession(context);
        instance.myTaskDao = instance.mDaoSession.getMyTaskDao();
        return instance;
    }

    public MyTask load(long key) {
        return myTaskDao.load(key);
    }

    public List<MyTask> loadAll() {
        return myTaskDao.loadAll();
    }

    public List<MyTask> query(String where, String... params) {
        return myTaskDao.queryRaw(where, params);
    }

    public long save(MyTask entity) {
        return myTaskDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        myTaskDao.deleteAll();
    }

    public void delete(long key) {
        myTaskDao.deleteByKey(key);
    }

    public void delete(MyTask entity) {
        myTaskDao.delete(entity);
    }

    /**
     * Deletes tasks whose State is 0 or 1, and any uploaded task whatever its state.
     */
    public void clear() {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where %s in (0, 1) or %s = 1", "MY_TASK", MyTaskDao.Properties.State.columnName, MyTaskDao.Properties.IsUploaded.columnName));
    }

    /**
     * In one transaction, each task gets the account and, if a row with its id exists, that row's
     * upload flag, state, real times, equipment counts, head sign and note, so a fresh download
     * keeps local progress.
     */
    public void saveOrUpdate(final String account, final List<MyTask> list) {
        myTaskDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // One time for the whole call, so the rows written here share a stamp that
                // deleteOutOfDate uses to tell them from older rows.
                long updatetime = (new Date()).getTime();
                for (MyTask mt : list) {
                    mt.setAccount(account);

                    MyTask current = myTaskDao.load(mt.getId());
                    if (current != null) {
                        mt.setIsUploaded(current.getIsUploaded());
                        mt.setState(current.getState());
                        mt.setRealBeginTime(current.getRealBeginTime());
                        mt.setRealEndTime(current.getRealEndTime());
                        mt.setRealTimeCost(current.getRealTimeCost());

                        mt.setUnRecordEquip(current.getUnRecordEquip());
                        mt.setUnPuBackEquip(current.getUnPuBackEquip());
                        mt.setUnFixquip(current.getUnFixquip());
                        mt.setScrapUncheck(current.getScrapUncheck());

                        mt.setHeadSign(current.getHeadSign());
                        mt.setNote(current.getNote());
                    }
                    mt.setUpdateTimeStemp(updatetime);
                    myTaskDao.insertOrReplace(mt);
                }

                // Runs after the loop: any task not in the list, including other accounts' tasks,
                // is removed; an empty list therefore empties the table.
                deleteOutOfDate(updatetime);

            }
        });
    }

    private void deleteOutOfDate(long updatetime) {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where %s <> %d", "MY_TASK", MyTaskDao.Properties.UpdateTimeStemp.columnName, updatetime));
    }

    /**
     * String.valueOf turns a null account into the text null, which is then bound and compared.
     */
    public void clearOtherAccountTask(String account) {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where %s <> ?", "MY_TASK", MyTaskDao.Properties.Account.columnName), new Object[]{String.valueOf(account)});
    }

    public List<MyTask> loadAllBy(String account) {

        return query("where " + MyTaskDao.Properties.Account.columnName + " = ?", String.valueOf(account));
    }
}
