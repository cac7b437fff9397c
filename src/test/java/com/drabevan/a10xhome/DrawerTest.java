/*
 * Robolectric tests of the app drawer that Start opens: its full list, the pinned row, the search
 * box, the settings link and the theme colors. Each test installs fake apps through Launcher,
 * builds MainActivity, presses Start and then clicks or long-presses rows, reading started intents
 * back from shadows. The drawer loads its list off the main thread, so tests wait with awaitRows
 * or, in one case, run the queued loads by hand. A pause then a resume makes the activity reload
 * what a pin or removal changed.
 */
package com.drabevan.a10xhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Activities started in these tests are read back from this shadow, one per
     * getNextStartedActivity call.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static String label(View row, int labelId) {
        return ((TextView) row.findViewById(labelId)).getText().toString();
    }

    @Test
    public void drawerListsEveryAppByLabelAndLaunchesIt() throws Exception {
        Launcher.install("com.example.beta", "Beta");
        Launcher.install("com.example.alpha", "Alpha");
        View root = Launcher.pressStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        // There are three rows: the two fake apps plus the launcher itself, whose label is the
        // first one checked.
        Launcher.awaitRows(root, R.id.recycledApps, 3);

        assertEquals(3, Launcher.count(root, R.id.recycledApps));
        assertEquals("10x Home", label(Launcher.row(root, R.id.recycledApps, 0), R.id.label1));
        // Beta was installed first, so Alpha ahead of Beta shows the list is ordered by label.
        assertEquals("Alpha", label(Launcher.row(root, R.id.recycledApps, 1), R.id.label1));
        assertEquals("Beta", label(Launcher.row(root, R.id.recycledApps, 2), R.id.label1));
        Launcher.row(root, R.id.recycledApps, 1).performClick();
        assertEquals("com.example.alpha", app().getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressPinsToDrawerTaskbarAndHome() throws Exception {
        Launcher.install("com.example.alpha", "Alpha");
        Launcher.install("com.example.beta", "Beta");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = Launcher.pressStart(controller.get());
        Launcher.awaitRows(root, R.id.recycledApps, 3);

        Launcher.pick(Launcher.row(root, R.id.recycledApps, 1), R.id.item_pin_drawer);
        // Every pick starts RefreshActivity. Only the first one is checked here, and the later
        // ones stay queued in the shadow.
        assertEquals(RefreshActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        Launcher.pick(Launcher.row(root, R.id.recycledApps, 2), R.id.item_pin_taskbar);
        Launcher.pick(Launcher.row(root, R.id.recycledApps, 2), R.id.item_pin_home);
        // Pause then resume reloads the pinned row and the taskbar from the sets the picks wrote.
        controller.pause().resume();

        assertEquals(1, Launcher.count(root, R.id.recyclerPined));
        assertEquals("Alpha", label(Launcher.row(root, R.id.recyclerPined, 0), R.id.label2));
        assertEquals(1, Launcher.count(root, R.id.recyclerTaskbar));
        // Start toggles back to the home screen, where the home list shows beta.
        Launcher.pressStart(controller.get());
        assertEquals("Beta", label(Launcher.row(root, R.id.recyclerInfo, 0), R.id.label1));
    }

    @Test
    public void pinnedRowLaunchesAndRemoves() {
        Launcher.install("com.example.alpha", "Alpha");
        new Apps(Launcher.context()).addShortcut("com.example.alpha");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = Launcher.pressStart(controller.get());

        View pinned = Launcher.row(root, R.id.recyclerPined, 0);
        pinned.performClick();
        assertEquals("com.example.alpha", app().getNextStartedActivity().getComponent().getPackageName());
        // The pinned row's menu offers removal instead of the pin items.
        Launcher.pick(pinned, R.id.item_remove_pinned);
        assertEquals(RefreshActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(0, Launcher.count(root, R.id.recyclerPined));
    }

    @Test
    public void tapsOnAnAppUninstalledWhileShownStartNothing() throws Exception {
        Launcher.install("com.example.alpha", "Alpha");
        new Apps(Launcher.context()).addShortcut("com.example.alpha");
        new Apps2(Launcher.context()).addShortcut("com.example.alpha");
        View root = Launcher.pressStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        Launcher.awaitRows(root, R.id.recycledApps, 2);
        // The app is uninstalled after the rows are bound, so each row still shows alpha but its
        // launch intent now resolves to null.
        Launcher.uninstall("com.example.alpha");

        Launcher.row(root, R.id.recycledApps, 1).performClick();
        Launcher.row(root, R.id.recyclerPined, 0).performClick();
        Launcher.row(root, R.id.recyclerTaskbar, 0).performClick();
        // No tap in the drawer, the pinned row or the taskbar started anything.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void aScrollWhileTheDrawerReloadsKeepsItsRows() {
        for (int i = 10; i < 40; i++) {
            Launcher.install("com.example.app" + i, "App " + i);
        }
        List<Runnable> loads = new ArrayList<>();
        // Each AsyncTask is queued in loads instead of run, so the test decides when each drawer
        // load finishes.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = Launcher.pressStart(controller.get());
        loads.remove(0).run();
        // Thirty fake apps plus the launcher make 31 rows.
        assertEquals(31, Launcher.count(root, R.id.recycledApps));

        // The resume queues a second load. The list is scrolled before that load runs, and the
        // count must still be 31 after it.
        controller.pause().resume();
        ((RecyclerView) root.findViewById(R.id.recycledApps)).scrollBy(0, 1000);
        loads.remove(0).run();
        assertEquals(31, Launcher.count(root, R.id.recycledApps));
    }

    @Test
    public void searchOpensTheWebAndClearsTheBox() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchView search = Launcher.pressStart(activity).findViewById(R.id.searchView);
        search.setQuery("a b", true);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The space in the query arrives encoded as %20 in the search URL.
        assertEquals(Uri.parse("https://www.google.co.id/search?q=a%20b"), intent.getData());
        // Submitting also empties the box.
        assertEquals("", search.getQuery().toString());
    }

    @Test
    public void settingsLinkOpensSystemSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.pressStart(activity).findViewById(R.id.textView17).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void panelsTakeThemeColorsWithAlphaEffect() throws Exception {
        AppResources res = new AppResources(Launcher.context());
        res.setPrimaryColor(0xFF336699);
        res.setSecondaryColor(0xFF112233);
        res.setTextColor(0xFFFFEB3B);
        // Alpha 128 is 0x80, so 0xFF336699 becomes 0x80336699 and 0xFF112233 becomes 0x80112233,
        // while the text color keeps its full alpha.
        res.setAlphaEffect(128);
        View root = Launcher.pressStart(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals(0x80336699, ((ColorDrawable) root.findViewById(R.id.xLayout1).getBackground()).getColor());
        assertEquals(0x80112233, ((ColorDrawable) root.findViewById(R.id.xLayout2).getBackground()).getColor());
        assertEquals(0xFFFFEB3B, ((TextView) root.findViewById(R.id.textView2)).getCurrentTextColor());
        assertEquals(0xFFFFEB3B, ((TextView) root.findViewById(R.id.textView17)).getCurrentTextColor());
        // The drawer row's label takes the same text color once the load has bound it.
        Launcher.awaitRows(root, R.id.recycledApps, 1);
        assertEquals(0xFFFFEB3B, ((TextView) Launcher.row(root, R.id.recycledApps, 0).findViewById(R.id.label1)).getCurrentTextColor());
    }
}
