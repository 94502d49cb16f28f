// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): no WeChat app on this machine, so the handle answers
// "not installed"; a test's own call to setWXAppInstalled(true) marks it installed, and sendReq then records the request.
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
                if (!installed) return false;
                sentRequests.add(req);
                return true;
            }
        };
    }
}
