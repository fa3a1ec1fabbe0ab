/*
 * Keeps one text value in a single app-private file under the app's files directory, shared
 * through a lazily created static instance. writeCache replaces the whole file with the given
 * string and readCache returns its contents, so a read sees the last completed write. I/O errors
 * are logged rather than thrown, which leaves callers with an empty or partial string.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class CacheDataStore {
    public static CacheDataStore instance;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static CacheDataStore getInstance(){
        if(instance==null)
            instance=new CacheDataStore();
        return instance;
    }
    //读取文本信息
    public String readCache(Context context){
        String filePath=context.getFilesDir().getPath()+ File.separator+"save_cacheData.txt";
        // A missing file, as before any write, yields an empty string instead of an exception from
        // openFileInput.
        if(!new File(filePath).exists())
            return "";
        StringBuilder sb=new StringBuilder();
        FileInputStream inputStream=null;
        BufferedReader bufferedReader=null;
        try {
            inputStream = context.openFileInput("save_cacheData.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String text;
            //循环读取文本内容
            while ((text = bufferedReader.readLine()) != null) {
                sb.append(text);
            }
        }catch(IOException e){
            Log.e("CacheData", e.getMessage());
        }finally {
            try{
                if(bufferedReader!=null)
                    bufferedReader.close();
                if(inputStream!=null)
                    inputStream.close();
            }catch(IOException e2){
                Log.e("CacheData", e2.getMessage());
            }
        }
        return sb.toString();
    }

    //写入文本信息
    public void writeCache(Context context, String content){
        FileOutputStream outputStream=null;
        BufferedWriter bufferedWriter=null;
        try {
            //获得文件输出流
            outputStream=context.openFileOutput("save_cacheData.txt",Context.MODE_PRIVATE);
            bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(content);
        }catch(IOException e){
            Log.e("CacheData", e.getMessage());
        }finally {
            try {
                //关闭创建的流对象
                if (bufferedWriter != null)
                    bufferedWriter.close();
                if(outputStream!=null)
                    outputStream.close();
            }catch(IOException e2){
                Log.e("CacheData", e2.getMessage());
            }
        }
    }
}
