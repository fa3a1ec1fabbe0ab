/*
 * Flattens a MyTask into the fields sent when uploading an inspection result. convert fills a
 * missing begin or end time with the current formatted time, derives the elapsed milliseconds
 * between them, and copies the remaining text fields as they are; it leaves isFinish null.
 */
package com.welvitix.inspect.web;

import android.text.TextUtils;

import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 上传任务(巡检结果)信息
 */
public class UploadTask {
    /**
     * The Task id.
     */
    public String taskId;
    /**
     * The Real time cost.
     */
    public long realTimeCost;
    /**
     * The Is finish.
     */
    public String isFinish;
    /**
     * The Real begin time.
     */
    public String realBeginTime;
    /**
     * The Real end time.
     */
    public String realEndTime;
    /**
     * The Head sign.
     */
    public String headSign;
    /**
     * The Note.
     */
    public String note;

    public String scrapUncheck;
    public String unFixquip;
    public String unPuBackEquip;
    public String unRecordEquip;

    /**
     * Sets conver
     * @param task the task
     * @return the upload task
     */
    public static UploadTask convert(MyTask task) {
        UploadTask uploadTask = new UploadTask();

        // A null id becomes "0"; otherwise the long value is written in decimal, so 42 gives "42".
        uploadTask.taskId = task.getId()==null ? "0":String.valueOf(task.getId().longValue());
        uploadTask.realBeginTime = task.getRealBeginTime();
        // Null or empty times become the current time from DateTimeUtils, so when both are missing
        // they are taken at nearly the same moment.
        uploadTask.realBeginTime = (TextUtils.isEmpty(task.getRealBeginTime())) ? DateTimeUtils.formatNormalDateTime() : task.getRealBeginTime();
        uploadTask.realEndTime = (TextUtils.isEmpty(task.getRealEndTime())) ? DateTimeUtils.formatNormalDateTime() : task.getRealEndTime();

        uploadTask.headSign = task.getHeadSign();
        uploadTask.note = task.getNote();

        uploadTask.scrapUncheck = task.getScrapUncheck();
        uploadTask.unFixquip = task.getUnFixquip();
        uploadTask.unPuBackEquip = task.getUnPuBackEquip();
        uploadTask.unRecordEquip = task.getUnRecordEquip();

        try {
            // If the two strings parse to instants 30 minutes apart the cost is 1,800,000; an end
            // before the begin gives a negative value.
            uploadTask.realTimeCost = calTime(uploadTask.realBeginTime, uploadTask.realEndTime);
        } catch (Exception exp) {
            // Any failure, such as a string the shared format cannot parse, stores the negated
            // current epoch time in milliseconds.
            uploadTask.realTimeCost = -System.currentTimeMillis();
        }

        return uploadTask;
    }

    private static long calTime(String begin, String end) throws ParseException {
        Date beginDate = DateTimeUtils.format.parse(begin);
        Date endDate = DateTimeUtils.format.parse(end);
        return endDate.getTime() - beginDate.getTime();
    }

    @Override
    public String toString() {
        // Only five fields are printed; headSign, note and the four equipment fields are left out.
        return "UploadTask{" +
                "taskId='" + taskId + '\'' +
                ", realTimeCost=" + realTimeCost +
                ", isFinish='" + isFinish + '\'' +
                ", realBeginTime='" + realBeginTime + '\'' +
                ", realEndTime='" + realEndTime + '\'' +
                '}';
    }
}
