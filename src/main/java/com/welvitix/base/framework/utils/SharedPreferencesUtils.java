/*
 * Wraps one private-mode SharedPreferences file with typed put/get helpers, Base64-encoded
 * Java-serialized object storage, and reflective generic getValue/setValue. getInstance keeps a
 * single shared instance whose file is named after the package, while the public constructor opens
 * any other named file. Both keep the application context. Every write goes through apply(), so
 * the change is visible in memory at once and reaches disk asynchronously. Typed getters return 0,
 * false or 0.0 for missing keys.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * @class: SharedPreferencesUtils
 * @desc: 轻量级key-value存储
 */
public class SharedPreferencesUtils {
    /* <field> */
    private static SharedPreferencesUtils sInstance;
    /**
     * Opened once in the constructor. getValue, setValue and deleteKey reopen the file by mName,
     * and Android returns the same instance for the same name.
     */
    private SharedPreferences mSp;
    private String mName;
    private Context mContext;
    /* </field> */

    /* <constructor> */
    public static SharedPreferencesUtils getInstance(Context context){
        if(context == null) throw new IllegalArgumentException("context不可为空");
        if(sInstance == null){
            sInstance = new SharedPreferencesUtils(context, context.getPackageName());
        }
        return sInstance;
    }

    public SharedPreferencesUtils(Context context, String name){
        if(context == null || TextUtils.isEmpty(name))
            throw new IllegalArgumentException("context, name不可为空");
        this.mName = name;
        // The application context is held so the instance does not keep a passed Activity alive.
        this.mContext = context.getApplicationContext();
        this.mSp = this.mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }
    /* </constructor> */

    /* <method> */
    public void putInt(String key, int value){
        mSp.edit().putInt(key, value).apply();
    }

    public int getInt(String key){
        return mSp.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value){
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key){
        return mSp.getBoolean(key, false);
    }

    public void putFloat(String key, float value){
        mSp.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key){
        return mSp.getFloat(key, 0.0f);
    }

    public void putLong(String key, long value){
        mSp.edit().putLong(key, value).apply();
    }

    public long getLong(String key){
        return mSp.getLong(key, 0);
    }

    /**
     * @deprecated not safe to use
     * */
    @Deprecated
    public <T> T getValue(String key, Class<T> clazz){
        if(mContext == null){
            throw new RuntimeException("请先调用带有context，name参数的构造！");
        }

        return getValue(key, clazz, mContext.getSharedPreferences((mName), Context.MODE_PRIVATE));
    }

    /**
     * The object must be Serializable. Otherwise writeObject throws NotSerializableException, an
     * IOException, which is caught and leaves the key unchanged.
     */
    public void setObject(String key, Object object){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try{
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks, which the DEFAULT decode in getObject accepts.
            String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(key, personBase64);
            editor.apply();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            try{
                baos.close();
                if(oos != null)
                    oos.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * clazz is not checked against the stored object. The unchecked cast means a type mismatch
     * only surfaces as a ClassCastException where the caller uses the result. A missing key or
     * failed deserialization returns null.
     */
    public <T> T getObject(String key, Class<T> clazz){
        if(mSp.contains(key)){
            String mLatelyUseSkuStr = mSp.getString(key, null);
            byte[] mLatelyUseSkuBase64 = Base64.decode(mLatelyUseSkuStr, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(mLatelyUseSkuBase64);
            ObjectInputStream ois = null;
            try{
                ois = new ObjectInputStream(bais);
                return (T)ois.readObject();
            }catch(ClassNotFoundException | IOException e){
                e.printStackTrace();
            }finally{
                try{
                    bais.close();
                    if(ois != null)
                        ois.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Deprecated
    private <T> T getValue(String key, Class<T> clazz, SharedPreferences sp){
        try{
            // Only classes with an accessible no-argument constructor get past newInstance.
            // Otherwise the exception is logged, and the method falls through to return null.
            T ins = clazz.newInstance();
            if(ins instanceof Integer){
                return (T)Integer.valueOf(sp.getInt(key, 0));
            }else if(ins instanceof String){
                return (T)sp.getString(key, "");
            }else if(ins instanceof Boolean){
                return (T)Boolean.valueOf(sp.getBoolean(key, false));
            }else if(ins instanceof Long){
                return (T)Long.valueOf(sp.getLong(key, 0L));
            }else if(ins instanceof Float){
                return (T)Float.valueOf(sp.getFloat(key, 0.0f));
            }
        }catch(InstantiationException e){
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }catch(IllegalAccessException e){
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
        // Reached when instantiation failed or the type matched none of the five branches.
        Log.e("system", "无法找到" + key + "对应的值");
        return null;
    }

    /**
     *
     * @param key
     * @param object
     * @param clazz
     * @param <T>
     *
     * @deprecated not safe to use
     */
    @Deprecated
    public <T> void setValue(String key, Object object, Class<T> clazz){
        if(mContext == null){
            throw new RuntimeException("请先初始化");
        }
        setValue(key, object, clazz, mContext.getSharedPreferences((mName), Context.MODE_PRIVATE));
    }

    @Deprecated
    private <T> void setValue(String key, Object object, Class<T> clazz, SharedPreferences sp){

        try{
            T ins = clazz.newInstance();
            if(ins instanceof Integer){
                // The object is cast to the type picked by clazz. A mismatch throws
                // ClassCastException, which these catches do not handle.
                int value = (int)object;
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(key, value);
                editor.apply();
            }else if(ins instanceof Boolean){
                boolean value = (boolean)object;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, value);
                editor.apply();
            }else if(ins instanceof String){
                String value = (String)object;
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.apply();
            }else if(ins instanceof Float){
                Float value = (Float)object;
                SharedPreferences.Editor editor = sp.edit();
                editor.putFloat(key, value);
                editor.apply();
            }else if(ins instanceof Long){
                Long value = (Long)object;
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(key, value);
                editor.apply();
            }
        }catch(InstantiationException e){
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }catch(IllegalAccessException e){
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
    }

    /**
     * 删除键值对
     */
    public void deleteKey(String key){
        // Reopens the same named file as mSp, so the removal is seen through mSp as well.
        SharedPreferences sp = mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /***
     * 清空SharedPreferences 里所有数据
     */
    public void clear(){
        // Removes every key in this named file only, not in other preference files.
        SharedPreferences.Editor editor = mSp.edit();
        editor.clear().apply();
    }
    /* </method> */
}
