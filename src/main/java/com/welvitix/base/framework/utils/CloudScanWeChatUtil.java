/*
 * Launches a WeChat mini-program from the app: it creates an IWXAPI from the application context
 * and Constants.WETCHAT_APP_ID, then fills a launch request with the mini-program ID, a path built
 * by the caller's ICloudScanWeChat and a program type read from manifest meta-data, and sends it.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvitix.base.framework.BaseApplication;

/**
 *启动云扫小程序的微信工具
 */
public class CloudScanWeChatUtil {
    /**
     * 调用微信启动云扫小程序
     */
    public static void cloudScanWeChat(Context context, ICloudScanWeChat iCloudScanWeChat) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WETCHAT_APP_ID);
        WXLaunchMiniProgram.Req launchMiniProgram = new WXLaunchMiniProgram.Req();
        launchMiniProgram.userName = Constants.APP_SMAIL_PROGRAM_ID;
        launchMiniProgram.path = iCloudScanWeChat.createParamsString();
        // The type comes from the manifest meta-data entry named by WX_MINI_PROGRAM_TYPE, so it
        // can differ per build without code changes.
        launchMiniProgram.miniprogramType = BaseApplication.getAppContext().getIntFromManifest(Constants.META_MANIFEST_KEYS.WX_MINI_PROGRAM_TYPE);
        api.sendReq(launchMiniProgram);
    }

    /**
     * 参数接口
     */
    public interface ICloudScanWeChat {
        String createParamsString();
    }
}
