/*
 * Tests the home screen's taskbar and start button. The first test pins an installed package
 * before the activity is built, then launches it from the taskbar and unpins it. It then checks
 * the taskbar empties after a pause and resume. The second test checks that the start button swaps
 * the home clock and the app drawer in and out of the view hierarchy.
 */
package com.drabevan.a10xhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskbarTest {

    @Test
    public void taskbarShowsLaunchesAndUnpinsApps2Packages() {
        Launcher.install("com.example.alpha", "Alpha");
        // Pinned before MainActivity is built so the taskbar has an entry at creation.
        new Apps2(Launcher.context()).addShortcut("com.example.alpha");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();

        View icon = Launcher.row(root, R.id.recyclerTaskbar, 0);
        icon.performClick();
        // Robolectric only records started activities, so the launch is checked by the intent's
        // package.
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        Launcher.pick(icon, R.id.item_unpin);
        // Unpinning asks for RefreshActivity rather than changing the taskbar directly.
        assertEquals(RefreshActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // RefreshActivity is only recorded, never run, so pause and resume stand in for the return
        // to home and make the taskbar reload its pins.
        controller.pause().resume();
        assertEquals(0, Launcher.count(root, R.id.recyclerTaskbar));
    }

    @Test
    public void startButtonSwitchesBetweenHomeAndDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View start = activity.findViewById(R.id.btnStart);

        start.performClick();
        Launcher.idle();
        assertNotNull(activity.findViewById(R.id.recycledApps));
        // A null lookup shows the clock is removed from the hierarchy, not merely hidden.
        assertNull(activity.findViewById(R.id.clockWidget));

        start.performClick();
        Launcher.idle();
        // A second press restores the home content and removes the drawer.
        assertNotNull(activity.findViewById(R.id.clockWidget));
        assertNull(activity.findViewById(R.id.recycledApps));
    }
}
