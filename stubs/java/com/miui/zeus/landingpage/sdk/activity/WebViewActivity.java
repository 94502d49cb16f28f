// Stand-in for the com.miui.zeus ad landing-page SDK: its web landing screen (the stand-in SDK never starts it).
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
