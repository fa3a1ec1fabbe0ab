/*
 * Appends timestamped lines to a per-day text file in a folder on external storage, through a
 * lazily created shared instance. getDateStamp names the day's file, so entries from one calendar
 * day collect in one file and a new file starts the next day. Nothing is written when external
 * storage is not mounted, and I/O errors only go to the system log.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    public static FileLogger instance;

    public static FileLogger getInstance(){
        if(instance==null)
            instance=new FileLogger();
        return instance;
    }

    public final String getDateStamp(){
        Calendar calendar=Calendar.getInstance();
        Date mDate=new Date(System.currentTimeMillis());
        calendar.setTime(mDate);
        // Builds a compact yyyyMMdd stamp; Calendar.MONTH counts from 0, hence the +1, so a MONTH
        // value of 2 prints as "03".
        return String.format(Locale.CHINA, "%04d", calendar.get(Calendar.YEAR))
                +String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH)+1)
                +String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void log(String log){
        FileWriter writer=null;
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String filePath = Environment.getExternalStorageDirectory().getCanonicalPath()+ File.separator+"bhcaSclSdkLog";
                File directoryFile=new File(filePath);
                if(!directoryFile.exists()){
                    directoryFile.mkdirs();
                }
                filePath+=(File.separator+"Log_Sdk_"+getDateStamp()+".txt");
                File logfile = new File(filePath);
                if (!logfile.exists())
                    logfile.createNewFile();
                // Opens in append mode so earlier entries from the same day are kept.
                writer=new FileWriter(logfile,true);
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                writer.write(simpleDateFormat.format(new Date())+" "+log+"\n");
                writer.flush();
                writer.close();
            }
        }catch(IOException e){
            Log.e("LogToFile", e.getMessage());
        }
    }
}
