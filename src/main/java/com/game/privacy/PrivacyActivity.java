/*
 * Shows the privacy policy text in a scrolling view built in code. The padding is in raw pixels,
 * so it looks smaller on denser screens.
 */
package com.game.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.BallBlast.R;

public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_title);
        TextView text = new TextView(this);
        text.setText(R.string.privacy_policy);
        text.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
