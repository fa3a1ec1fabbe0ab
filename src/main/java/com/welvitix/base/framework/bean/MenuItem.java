/*
 * Describes one menu entry through a local icon resource number or an icon URL, plus a label,
 * target url, hidden keys, pending count and a desc string. getDescObject parses desc into a
 * fastjson object of key/value pairs.
 */
package com.welvitix.base.framework.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public int menuIcon;
    public String value;
    /**
     * Both fastjson and Gson map the JSON name "icon" onto this field, so either parser fills it.
     */
    @JSONField(name = "icon")
    @SerializedName(value = "icon")
    public String iconUrl;
    /**描述*/
    public String desc;
    public String url;
    /**隐藏功能码*/
    public String keys;
    /**待办事宜数量*/
    public int count;

    public boolean openInBrowser = false;

    public MenuItem() {

    }

    /**
     * Copies each instance field in turn. Every field is a primitive or a String, so the copy
     * shares no mutable state with the source.
     */
    public MenuItem(MenuItem menuItem) {
        this.menuIcon = menuItem.menuIcon;
        this.value = menuItem.value;
        this.count = menuItem.count;
        this.keys = menuItem.keys;
        this.desc=menuItem.desc;
        this.url=menuItem.url;
        this.iconUrl=menuItem.iconUrl;
        this.openInBrowser=menuItem.openInBrowser;
    }

    /**
     * Splits desc on ";" and then each piece on "=", keeping only pieces that have a value. For
     * example, "a=1;b=2;c" gives {a:"1", b:"2"}, and "k=v=w" keeps only k:"v". An empty or null
     * desc yields an empty object, and later duplicate keys overwrite earlier ones.
     */
    public JSONObject getDescObject(){
        JSONObject parse=new JSONObject();
        if(!TextUtils.isEmpty(desc)){
            String[] strings = desc.split(";");
            for(String item:strings){
                String[] keyValue = item.split("=");
                if(keyValue.length>1){
                    parse.put(keyValue[0],keyValue[1]);
                }
            }
        }
        return parse;
    }
}
