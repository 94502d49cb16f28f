package com.android.mi;

import android.app.Activity;

public class MiActivity extends Activity {
}
