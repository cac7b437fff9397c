package com.drabevan.a10xhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsWallpaperClockDockAndTaskbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.bg1,
                shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clockWidget).getVisibility());
        assertEquals("Battery 57%", ((TextView) activity.findViewById(R.id.txtOperator)).getText().toString());
        int[] docks = {R.id.dock0, R.id.dock1, R.id.dock2, R.id.dock3};
        String[] labels = {"Phone", "People", "Camera", "Settings"};
        for (int i = 0; i < docks.length; i++) {
            View dock = activity.findViewById(docks[i]);
            assertEquals(labels[i], ((TextView) dock.findViewById(R.id.label3)).getText().toString());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerInfo).getVisibility());
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btnStart)).getText().toString());
    }
}
