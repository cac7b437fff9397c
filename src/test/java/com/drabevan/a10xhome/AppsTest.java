/*
 * Robolectric tests of the shortcut sets and stored settings, run against two fake apps that the
 * Launcher helper installs before each test. Each test builds fresh Apps, Apps2, Apps3 or
 * AppResources objects, so what it asserts comes from storage and not from an object kept between
 * calls.
 */
package com.drabevan.a10xhome;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The rules under the jobs: the shortcut sets of Apps, Apps2 and Apps3, and the stored settings. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @Before
    public void installApps() {
        Launcher.install("com.example.beta", "Beta");
        Launcher.install("com.example.alpha", "Alpha");
    }

    @Test
    public void getDetailFindsThePackageOrFallsBackToTheFirstApp() {
        Apps apps = new Apps(Launcher.context());
        assertEquals("com.example.beta", apps.getDetail("com.example.beta").activityInfo.packageName);
        // A package that isn't installed gives the first app of getAll() rather than null.
        assertEquals(apps.getAll().get(0), apps.getDetail("com.example.gone"));
    }

    @Test
    public void shortcutsOfUninstalledPackagesDropOutAndStayOut() {
        new Apps3(Launcher.context()).addShortcut("com.example.alpha");
        new Apps3(Launcher.context()).addShortcut("com.example.beta");
        // Uninstalling alone drops alpha from the set. Installing it again doesn't bring it back,
        // so reading the set also rewrote the stored copy.
        Launcher.uninstall("com.example.alpha");

        assertEquals(Collections.singleton("com.example.beta"), new Apps3(Launcher.context()).getAllShortcuts());
        Launcher.install("com.example.alpha", "Alpha");
        assertEquals(Collections.singleton("com.example.beta"), new Apps3(Launcher.context()).getAllShortcuts());
    }

    @Test
    public void drawerTaskbarAndHomeSetsAreKeptApart() {
        new Apps(Launcher.context()).addShortcut("com.example.alpha");
        new Apps(Launcher.context()).addShortcut("com.example.beta");
        new Apps2(Launcher.context()).addShortcut("com.example.beta");
        new Apps3(Launcher.context()).addShortcut("com.example.alpha");
        // Removing beta from the taskbar set must leave the drawer set, which also holds beta,
        // untouched.
        new Apps2(Launcher.context()).removeShortcut("com.example.beta");

        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")),
                new Apps(Launcher.context()).getAllShortcuts());
        assertEquals(Collections.<String>emptySet(), new Apps2(Launcher.context()).getAllShortcuts());
        assertEquals(Collections.singleton("com.example.alpha"), new Apps3(Launcher.context()).getAllShortcuts());
    }

    @Test
    public void settingsComeBackInANewInstanceOrTakeTheirDefaults() {
        AppResources res = new AppResources(Launcher.context());
        // These are the defaults for a fresh install: the first wallpaper, a centered clock at
        // size 38, full alpha 255, the first listed color and a transparent info background.
        assertEquals(R.drawable.bg1, AppResources.wallpaper);
        assertEquals(Gravity.CENTER, AppResources.widgetAlign);
        assertEquals(38, AppResources.timeSize);
        assertEquals(255, AppResources.alphaEffect);
        assertEquals(AppResources.listAllColors[0], AppResources.timeFontColor);
        assertEquals(Color.TRANSPARENT, AppResources.infoBgColor);

        res.setWallpaper(R.drawable.bg2);
        res.setWidgetVisibility(View.GONE);
        res.setTimeFontFamily(R.font.lato_thin);
        res.setInfoTextColor(0xFF00FF00);
        res.setAlphaEffect(7);
        // The static fields are zeroed before a new AppResources is built, so the values asserted
        // below can only have come from what the setters stored.
        AppResources.wallpaper = AppResources.widgetVisibility = AppResources.timeFontFamily = 0;
        AppResources.infoTextColor = AppResources.alphaEffect = 0;
        new AppResources(Launcher.context());

        assertEquals(R.drawable.bg2, AppResources.wallpaper);
        assertEquals(View.GONE, AppResources.widgetVisibility);
        assertEquals(R.font.lato_thin, AppResources.timeFontFamily);
        assertEquals(0xFF00FF00, AppResources.infoTextColor);
        assertEquals(7, AppResources.alphaEffect);
    }
}
