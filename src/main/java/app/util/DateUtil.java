/*
 * Tells whether a "yyyy-MM-dd HH:mm:ss" timestamp string is still in the future, returning 0 if so
 * and -1 otherwise.
 */
package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static int checkTimestamp(String tag){
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            Date cache=dateFormat.parse(tag);
            long total=new Date().getTime();
            // A time equal to or before now, or text that fails to parse, gives -1.
            if(cache!=null && total<cache.getTime())
                return 0;
            return -1;
        }catch (ParseException e){
            FileLogger.getInstance().log("时间转换异常："+e.getMessage());
            Log.e("DateUtil", "时间转换异常："+e.getMessage());
        }
        return -1;
    }
}
