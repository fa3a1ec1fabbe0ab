package com.welvitix.assetsinventory.utils;

import com.welvitix.assetsinventory.bean.AssetsLocationBean;

/**
 * Settings of the asset count shared by its screens for the life of the process.
 */
public class AssetsConfigConstants {
    /** 是否开启位置录入 (server config 050902, or the menu's desc) */
    public static boolean isOpenLocationInput = false;
    /** 上次选择的位置, offered again on the next location input */
    public static AssetsLocationBean lastSelectConfig;
}
