/*
 * Robolectric tests of the home screen that MainActivity shows first: the wallpaper, the clock
 * widget, the battery text, the four dock buttons, the taskbar and the home list of Apps3
 * shortcuts. Tests change settings or installed apps, then pause and resume the activity and check
 * that the screen follows, since each resume reloads the settings. Started intents and toasts are
 * read from Robolectric shadows rather than launched.
 */
package com.drabevan.a10xhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsWallpaperClockDockAndTaskbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A battery broadcast with level 57 must show up as the text Battery 57%. idle() runs the
        // main looper so the receiver gets it.
        RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        Launcher.idle();

        // The window background was built from the default wallpaper, bg1.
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
        // The home list is visible even though Apps3 holds no shortcuts here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerInfo).getVisibility());
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btnStart)).getText().toString());
    }

    @Test
    public void homeListShowsLaunchesAndRemovesShortcuts() {
        Launcher.install("com.example.alpha", "Alpha");
        new Apps3(Launcher.context()).addShortcut("com.example.alpha");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // There is no Start press, because the home screen is what MainActivity shows first.
        View row = Launcher.row(activity.getWindow().getDecorView(), R.id.recyclerInfo, 0);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.label1)).getText().toString());
        row.performClick();
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.alpha", launched.getComponent().getPackageName());

        // Removal in the home list's menu starts RefreshActivity, and the pause and resume after
        // it empty the list.
        Launcher.pick(row, R.id.item_remove_pinned);
        assertEquals(RefreshActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(0, Launcher.count(activity.getWindow().getDecorView(), R.id.recyclerInfo));
    }

    @Test
    public void dockButtonsStartDialerContactsCameraAndSettings() {
        // An implicit startActivity only resolves activities whose filter carries
        // CATEGORY_DEFAULT, so the fake dialer needs it to answer ACTION_DIAL.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        Launcher.install("com.example.dialer", "Dialer", dial);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Intent.ACTION_DIAL, clickDock(activity, R.id.dock0).getAction());
        // Contacts are reached by category, not by action, hence hasCategory.
        assertTrue(clickDock(activity, R.id.dock1).hasCategory(Intent.CATEGORY_APP_CONTACTS));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, clickDock(activity, R.id.dock2).getAction());
        assertEquals(AppSettings.class.getName(), clickDock(activity, R.id.dock3).getComponent().getClassName());
    }

    private static Intent clickDock(MainActivity activity, int dock) {
        // The click goes to the dock's icon, not to the dock view.
        activity.findViewById(dock).findViewById(R.id.icon3).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void phoneWithoutDialerToastsError() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no dialer installed nothing starts, and the error string appears as a toast
        // instead.
        assertNull(clickDock(activity, R.id.dock0));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockLookIsAppliedAgainOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppResources res = new AppResources(Launcher.context());
        res.setTimeSize(54);
        res.setTimeFontFamily(R.font.kite_one);
        res.setTimeFontColor(Color.RED);
        res.setWidgetAlign(Gravity.RIGHT);
        // Settings are written after setup, so only the resume can apply them to the clock.
        controller.pause().resume();

        TextClock time = controller.get().findViewById(R.id.clockTime);
        TextView date = controller.get().findViewById(R.id.clockDate);
        // The size is stored in sp, so 54 times scaledDensity gives the pixel size TextView
        // reports.
        assertEquals(54 * time.getResources().getDisplayMetrics().scaledDensity, time.getTextSize(), 0.01);
        assertEquals(ResourcesCompat.getFont(Launcher.context(), R.font.kite_one), time.getTypeface());
        assertEquals(Color.RED, date.getCurrentTextColor());
        // Masking keeps the horizontal part of the gravity, since the view may also carry vertical
        // bits.
        assertEquals(Gravity.RIGHT, date.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void clockMenuAlignsAndHidesTheWidget() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View widget = activity.findViewById(R.id.clockWidget);
        // Each menu pick applies at once, without a resume.
        Launcher.pick(widget, R.id.item_left);
        assertEquals(Gravity.LEFT, ((TextView) activity.findViewById(R.id.clockTime)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        Launcher.pick(widget, R.id.item_hide);
        assertEquals(View.GONE, widget.getVisibility());

        // A new AppResources reads storage, so these asserts prove the picks were saved and not
        // only shown.
        new AppResources(Launcher.context());
        assertEquals(Gravity.LEFT, AppResources.widgetAlign);
        assertEquals(View.GONE, AppResources.widgetVisibility);
    }

    @Test
    public void uninstalledPackageDropsOutOfHomeListOnResume() {
        Launcher.install("com.example.alpha", "Alpha");
        new Apps3(Launcher.context()).addShortcut("com.example.alpha");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        assertEquals(1, Launcher.count(root, R.id.recyclerInfo));

        // The package goes after the first load, and the resume drops its row from the home list.
        Launcher.uninstall("com.example.alpha");
        controller.pause().resume();
        assertEquals(0, Launcher.count(root, R.id.recyclerInfo));
    }
}
