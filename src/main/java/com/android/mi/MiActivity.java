/*
 * Adds nothing to ForceBaseActivity; all behavior is inherited.
 */
package com.android.mi;

import com.permission.activity.ForceBaseActivity;

public class MiActivity extends ForceBaseActivity {
}
