// Stand-in for the com.miui.zeus mimo ad SDK: its reward video screen (the stand-in SDK never starts it).
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivityNewPE extends Activity {
}
