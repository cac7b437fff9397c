package com.drabevan.a10xhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Test helpers: installs launcher apps in Robolectric's package manager, and drives the
 * launcher's lists and popup menus as a user would.
 */
final class Launcher {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void install(String pkg, String label) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        install(pkg, label, filter);
    }

    /** Installs an app whose one activity answers this filter. */
    static void install(String pkg, String label, IntentFilter filter) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        pm.addIntentFilterForActivity(component, filter);
    }

    static void uninstall(String pkg) {
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        pm.clearIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"));
        pm.removePackage(pkg);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row at position i of a list. */
    static View row(View root, int recyclerId, int i) {
        idle();
        RecyclerView list = root.findViewById(recyclerId);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(View root, int recyclerId) {
        idle();
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** Runs the main looper until a list holds n rows, while AppDrawer's loader works on its thread. */
    static void awaitRows(View root, int recyclerId, int n) throws InterruptedException {
        for (int i = 0; i < 250 && count(root, recyclerId) < n; i++) {
            Thread.sleep(20);
        }
    }

    /** Presses Start, which switches between the home screen and the app drawer. */
    static View pressStart(Activity activity) {
        activity.findViewById(R.id.btnStart).performClick();
        idle();
        return activity.getWindow().getDecorView();
    }

    /** Long-presses a view, then picks the item with this id in the popup menu it opened. */
    static void pick(View view, int itemId) {
        view.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }
}
