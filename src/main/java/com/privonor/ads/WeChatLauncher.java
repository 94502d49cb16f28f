package com.privonor.ads;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLauncher {
    public static void launchMiniProgram(Context context, String appId, String originalId, String path) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
            if (wxApi.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = originalId;
                req.path = path != null ? path : "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxApi.sendReq(req);
            }
        } catch (Throwable ignored) {
        }
    }
}
