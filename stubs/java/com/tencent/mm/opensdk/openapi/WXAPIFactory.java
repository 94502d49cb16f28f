// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): no WeChat app on this machine, so the handle answers
// "not installed"; a test's own call to setWXAppInstalled(true) marks it installed. sendReq records every request it
// is handed and answers whether it went out (only when installed).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final List<WXLaunchMiniProgram.Req> sentRequests = new ArrayList<>();
    private static boolean installed;

    public static void setWXAppInstalled(boolean value) {
        installed = value;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean sendReq(WXLaunchMiniProgram.Req req) {
                sentRequests.add(req);
                return installed;
            }
        };
    }
}
