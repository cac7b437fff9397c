/*
 * Shows an empty layout and finishes at once, so the activity it covers pauses and then resumes.
 */
package com.drabevan.a10xhome;

import android.app.Activity;
import android.os.Bundle;

public class RefreshActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        finish();
    }
}
