package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatLauncherTest {
    @Test
    public void sendsTheRequestOnlyWhenWeChatIsInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        WXAPIFactory.sentRequests.clear();
        WeChatLauncher.launchMiniProgram(app, "wx1", "gh_1", "pages/index");
        assertTrue(WXAPIFactory.sentRequests.isEmpty());

        WXAPIFactory.setWXAppInstalled(true);
        try {
            WeChatLauncher.launchMiniProgram(app, "wx1", "gh_1", null);
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }
        assertEquals(1, WXAPIFactory.sentRequests.size());
        WXLaunchMiniProgram.Req req = WXAPIFactory.sentRequests.get(0);
        assertEquals("gh_1", req.userName);
        assertEquals("", req.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE, req.miniprogramType);
    }
}
