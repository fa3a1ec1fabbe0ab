/*
 * Stores and orders task points in the TASK_POINT table through a shared DAO session, mixing DAO
 * calls with raw SQL. Each task has a start point (type 1), an end point (type 2) and ordinary
 * points (type 0), ranked by iOrder. saveOrUpdate merges an incoming list into the table: it keeps
 * the stored order, sequence and state for known points, and places new points where the end point
 * stood. updateStateAndCount recounts a point's checked items and moves completed points to the
 * end. getInstance must be called first, since it binds the session and DAO that every other call
 * uses.
 */
package com.welvitix.inspect.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.database.dao.CheckItemDao;
import com.welvitix.inspect.database.dao.DaoSession;
import com.welvitix.inspect.database.dao.MyTaskDao;
import com.welvitix.inspect.database.dao.TaskPointDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskPointService {
    /**
     * Single shared instance; its DAO fields are rebound on every getInstance call.
     */
    private static TaskPointService instance;
    private DaoSession mDaoSession;
    private TaskPointDao taskPointDao;

    private TaskPointService() {
    }

    public static TaskPointService getInstance(Context context) {
        if (null == instance) {
            instance = new TaskPointService();
        }
        // Rebinding on every call, not only on creation, makes the shared instance use the session
        // returned for the latest context.
        instance.mDaoSession = InspectApplication.getDaoSession(context);
        instance.taskPointDao = instance.mDaoSession.getTaskPointDao();
        return instance;
    }

    public TaskPoint load(long id) {
        return taskPointDao.load(id);
    }

    public List<TaskPoint> loadAll() {
        return taskPointDao.loadAll();
    }

    /**
     * clause is the SQL text that follows the table's select, usually starting with where;
     * selectionArg values bind its ? placeholders in order.
     */
    public List<TaskPoint> query(String clause, String... selectionArg) {
        return taskPointDao.queryRaw(clause, selectionArg);
    }

    public long save(TaskPoint bean) {
        // Inserts a new row, or replaces the row with the same key, and returns the row id.
        return taskPointDao.insertOrReplace(bean);
    }

    public void deleteAll() {
        taskPointDao.deleteAll();
    }

    public void delete(long id) {
        taskPointDao.deleteByKey(id);
    }

    public void delete(TaskPoint point) {
        taskPointDao.delete(point);
    }

    /**
     * Deletes the task's ordinary (type 0) points that are still in state 0 and not uploaded;
     * start points, end points and touched points stay.
     */
    public void clearNoStart(long taskId) {
        SQLiteDatabase database = mDaoSession.getDatabase();
        String sql = String.format("delete from %s where %s = %d and %s = 0 and %s = 0 and %s = 0",
                "TASK_POINT", TaskPointDao.Properties.TaskId.columnName, taskId,
                TaskPointDao.Properties.State.columnName, TaskPointDao.Properties.IsUploaded.columnName,
                TaskPointDao.Properties.Type.columnName);
        database.execSQL(sql);
    }

    /**
     * Deletes the ordinary points of every task whose MY_TASK row has state 1 and is uploaded; the
     * start and end points of those tasks are kept.
     */
    public void clearCompleted() {
        SQLiteDatabase database = mDaoSession.getDatabase();
        String sql = String.format("delete from %s where %s = 0 and %s in (select %s from %s where %s = 1 and %s = 1)",
                "TASK_POINT", TaskPointDao.Properties.Type.columnName,
                TaskPointDao.Properties.TaskId.columnName, MyTaskDao.Properties.Id.columnName,
                "MY_TASK", MyTaskDao.Properties.State.columnName,
                MyTaskDao.Properties.IsUploaded.columnName);
        database.execSQL(sql);
    }

    /**
     * Returns the first stored point of the given type for the task, or an unsaved point with only
     * type and task id set, which the caller must save itself.
     */
    private TaskPoint findOrCreateStartEnd(int type, long taskId) {
        List<TaskPoint> points = taskPointDao.queryRaw(String.format("where %s = %d and %s = %d",
                TaskPointDao.Properties.TaskId.columnName, taskId,
                TaskPointDao.Properties.Type.columnName, type));
        if (null != points && points.size() > 0) {
            return points.get(0);
        }
        TaskPoint point = new TaskPoint();
        point.setType(type);
        point.setTaskId(taskId);
        return point;
    }

    public void saveOrUpdate(long taskId, List<TaskPoint> points) {
        // For a null or empty list, every point of the task in state 0, of any type, is removed
        // and nothing is inserted.
        if (null == points || points.size() < 1) {
            // 从服务器获取任务，如果获取的点位为0 则认为没有任务，删除未开始的点位，进行接口数据刷新
            String sql = String.format("delete from %s where %s = %d and %s = 0", "TASK_POINT",
                    TaskPointDao.Properties.TaskId.columnName, taskId, TaskPointDao.Properties.State.columnName);
            SQLiteDatabase database = taskPointDao.getDatabase();
            database.execSQL(sql);
            return;
        }

        // 开始和结束点位（type 1 为开始，2 为结束）
        TaskPoint startPoint = findOrCreateStartEnd(1, taskId);
        startPoint.setPointName("开始");
        // A start point with order 0 gets order 1 and is written at once, so it has an id and
        // later calls find the same row.
        if (startPoint.getIOrder() == 0) {
            startPoint.setIOrder(1);
            taskPointDao.insertOrReplace(startPoint);
        }
        int startOrder = startPoint.getIOrder();
        TaskPoint endPoint = findOrCreateStartEnd(2, taskId);
        endPoint.setPointName("结束");
        // A new end point sits right after the start point; an existing one keeps its stored
        // order, which may be well past startOrder + 1.
        if (endPoint.getIOrder() == 0) {
            endPoint.setIOrder(startOrder + 1);
            taskPointDao.insertOrReplace(endPoint);
        }
        int endOrder = endPoint.getIOrder();

        // 更新所有点位信息，如果点位不存在新建，存在则更新 iOrder 和 iSequence 两个字段
        CheckItemService itemService = CheckItemService.getInstance(BaseApplication.getAppContext());
        List<TaskPoint> updateList = new ArrayList<>();
        List<TaskPoint> insertList = new ArrayList<>();
        // New points take orders from the current end order upward and sequence numbers from 1;
        // known points keep their stored values.
        int currentOrder = endOrder;
        int sequence = 1;
        for (TaskPoint point : points) {
            // Matches on task id, site id and the incoming point's type; on a match, the stored
            // row's id makes the later insertOrReplace overwrite that row.
            TaskPoint temp = loadBy(point);
            if (null != temp) {
                point.setISequence(temp.getISequence());
                point.setId(temp.getId());
                point.setIOrder(temp.getIOrder());
                point.setType(temp.getType());
                point.setState(temp.getState()); // 不改变点位的状态
                updateList.add(point);
            } else {
                point.setISequence(sequence);
                point.setIOrder(currentOrder);
                insertList.add(point);
                currentOrder++;
                sequence++;
            }
            // Item totals are filled in after the point is queued; the lists hold the same
            // objects, so the counts are saved with them.
            GeneralProgress progress = itemService.progressCheck(point.getTaskId(), point.getSiteId());
            point.setItemsTotalCount(progress.max);
            point.setItemsCheckedCount(progress.progress);
        }

        // 修改存在点位的顺序
        Log.i("TaskPointService", "saveOrUpdate: old endOrder=" + endOrder + ", currentOrder=" + currentOrder);
        // Existing points are written before the shift so their orders move with it; new points
        // are written after it so their orders stay as assigned.
        taskPointDao.insertOrReplaceInTx(updateList);
        // Example: endOrder 2 and three new points give the new points orders 2, 3 and 4, and
        // currentOrder ends at 5. Rows at order 2 or more, the end point among them, move up by 3,
        // so the end point goes to 5, and then the new rows go in at 2 to 4. With no new points
        // the shift is 0.
        if (endOrder <= currentOrder) {
            updateAfterEndpointOrder(taskId, endOrder, currentOrder);
        }
        // 新建点位的顺序
        taskPointDao.insertOrReplaceInTx(insertList);
    }

    /**
     * Adds endOrder - startOrder to the order of every point of the task whose order is at least
     * startOrder.
     */
    private void updateAfterEndpointOrder(long taskId, int startOrder, int endOrder) {
        // 结束点之后的排序（包含结束点位），修改比开结束点位排序相比增长、或减少
        String updateSql = String.format("update %s set %s = %s + %d where %s = %d and %s >= %d",
                "TASK_POINT", TaskPointDao.Properties.IOrder.columnName,
                TaskPointDao.Properties.IOrder.columnName, endOrder - startOrder,
                TaskPointDao.Properties.TaskId.columnName, taskId,
                TaskPointDao.Properties.IOrder.columnName, startOrder);
        mDaoSession.getDatabase().execSQL(updateSql);
    }

    private TaskPoint loadBy(TaskPoint point) {
        // A null site id is bound as an empty string, so the placeholder always receives a value.
        String sitePath = point.getSiteId() == null ? "" : point.getSiteId();
        String matcher = String.format(" where %s = %d and %s = ? and %s=%d",
                TaskPointDao.Properties.TaskId.columnName, point.getTaskId().longValue(),
                TaskPointDao.Properties.SiteId.columnName,
                TaskPointDao.Properties.Type.columnName, point.getType());
        List<TaskPoint> temp = taskPointDao.queryRaw(matcher, sitePath);
        if (null != temp && temp.size() > 0) {
            return temp.get(0);
        }
        return null;
    }

    public List<TaskPoint> loadByTask(Long taskId) {
        return loadByTask(taskId, -1);
    }

    /**
     * A negative type drops the type filter; results come back in ascending iOrder.
     */
    public List<TaskPoint> loadByTask(Long taskId, int type) {
        String typeMatcher = "";
        if (type >= 0) {
            typeMatcher = " and " + TaskPointDao.Properties.Type.columnName + " = " + type;
        }
        String matcher = String.format(" where %s = %d %s order by %s", TaskPointDao.Properties.TaskId.columnName,
                taskId.longValue(), typeMatcher, TaskPointDao.Properties.IOrder.columnName);
        return taskPointDao.queryRaw(matcher);
    }

    /**
     * Returns the highest iOrder among the task's points, or 0 if the cursor has no row.
     */
    public int maxOrder(long taskId) {
        int count = 0;
        SQLiteDatabase mDb = mDaoSession.getDatabase();
        Cursor mCursor = null;
        try {
            String sql = String.format("select max(%s) from %s where %s = %d",
                    TaskPointDao.Properties.IOrder.columnName, "TASK_POINT",
                    TaskPointDao.Properties.TaskId.columnName, taskId);
            mCursor = mDb.rawQuery(sql, null);
            if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
                count = mCursor.getInt(0);
            }
        } finally {
            if (null != mCursor) {
                mCursor.close();
            }
        }
        return count;
    }

    /**
     * Moves the point to the end of the task's order: if the highest order is 7, the point gets 8
     * and is saved.
     */
    public void updateStateAndOrder(TaskPoint point) {
        int maxOrder = maxOrder(point.getTaskId());
        point.setIOrder(maxOrder + 1);
        save(point);
        Log.i("TaskPointService", "updateStateAndOrder: pointId=" + point.getId() + ", order=" + point.getIOrder());
    }

    /**
     * Finds the ordinary point in state 0 with the smallest order above the given order, or null;
     * start and end points are never returned.
     */
    public TaskPoint loadNextBy(long taskId, int order) {
        String matcher = String.format("where %s = %d and %s = 0 and %s = 0 and %s > %d order by %s limit 0,1",
                TaskPointDao.Properties.TaskId.columnName, taskId, TaskPointDao.Properties.Type.columnName,
                TaskPointDao.Properties.State.columnName, TaskPointDao.Properties.IOrder.columnName, order,
                TaskPointDao.Properties.IOrder.columnName);
        List<TaskPoint> result = taskPointDao.queryRaw(matcher);
        if (null != result && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * 进度百分比,state=Complete的算进度。
     */
    public GeneralProgress progressByState(long taskId) {
        // total counts every point of the task, start and end included, while progress counts
        // those whose state equals the Completed ordinal. For example, 10 points with 4 completed
        // give total 10 and progress 4.
        String sql = String.format("select count(1) %s,sum(case when %s = %d then 1 else 0 end) %s from %s where %s = %d",
                "total", TaskPointDao.Properties.State.columnName, State.Completed.ordinal(), "progress", "TASK_POINT",
                TaskPointDao.Properties.TaskId.columnName, taskId);
        return GeneralProgressService.readProgress(mDaoSession.getDatabase(), sql);
    }


    public TaskPoint updateStateAndCount(TaskPoint point) {
        SQLiteDatabase mDb = mDaoSession.getDatabase();
        // Sets the point's checked count to the number of CHECK_ITEM rows for the same task and
        // site whose IsCorrect is above 0; the site id is bound as a parameter.
        String updateSql = String.format("update %s set %s = (select count(1) from %s where %s = %d and %s = ? and %s > 0) where %s = %d",
                "TASK_POINT", TaskPointDao.Properties.ItemsCheckedCount.columnName,
                "CHECK_ITEM", CheckItemDao.Properties.TaskId.columnName, point.getTaskId(),
                CheckItemDao.Properties.SiteId.columnName,
                CheckItemDao.Properties.IsCorrect.columnName,
                TaskPointDao.Properties.Id.columnName, point.getId());
        mDb.execSQL(updateSql, new Object[]{String.valueOf(point.getSiteId())});
        // The row is reloaded so the new count and the stored total are read back from the table;
        // the argument object is not updated, and the reloaded one is returned.
        TaskPoint temp = load(point.getId());

        // 排序优化
        int leftCount = temp.getItemsTotalCount() - temp.getItemsCheckedCount();
        // Example: total 5 with 5 checked leaves 0, so the point becomes Completed and moves to
        // the end; total 5 with 3 checked leaves 2, so it becomes Doing and keeps its place.
        if (leftCount <= 0) {
            temp.setState(State.Completed.ordinal());
            updateStateAndOrder(temp);
        } else {
            temp.setState(State.Doing.ordinal());
            save(temp);
        }
        return temp;
    }

    /**
     * Removes the points of tasks whose MY_TASK account differs from the given one; points of
     * tasks absent from MY_TASK stay.
     */
    public void clearOtherAccountTask(String account) {
        String sql = String.format("delete from %s where %s in (select %s from %s where %s <> ?)",
                "TASK_POINT", TaskPointDao.Properties.TaskId.columnName, MyTaskDao.Properties.Id.columnName,
                "MY_TASK", MyTaskDao.Properties.Account.columnName);
        SQLiteDatabase db = mDaoSession.getDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(account)});
    }

    /**
     * Deletes every point of the task, start and end included.
     */
    public void reset(long taskId) {
        SQLiteDatabase db = mDaoSession.getDatabase();
        String sql = String.format("delete from %s where %s = %d", "TASK_POINT", TaskPointDao.Properties.TaskId.columnName, taskId);
        db.execSQL(sql);
    }
}
