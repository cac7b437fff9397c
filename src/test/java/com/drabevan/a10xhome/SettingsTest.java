/*
 * Tests that each settings screen stores the user's choice and that a home or drawer built
 * afterwards shows it. Each test opens a setting from a fresh AppSettings, drives its dialog or
 * child activity, then checks the stored effect. It does this either by building a new
 * MainActivity or by rebuilding the static AppResources colors. Both read the stored values rather
 * than the objects the setting screen changed, so the checks only pass if the choice was
 * persisted.
 */
package com.drabevan.a10xhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new AppSettings through create, start and resume, so tests get a screen
     * with inflated, clickable views.
     */
    private static AppSettings settings() {
        return Robolectric.buildActivity(AppSettings.class).setup().get();
    }

    /**
     * Throws ClassCastException if the background is not a plain ColorDrawable; the result is the
     * packed ARGB int.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Taps the swatch at this index in the latest ColorDialog. */
    private static void pickSwatch(int index) {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colorGrid)).getChildAt(index).performClick();
        // Idles after the tap so the pick is handled before the caller reads colors; an index
        // beyond the grid makes getChildAt return null and the click throws.
        Launcher.idle();
    }

    @Test
    public void seekBarStoresAlphaEffectAndDrawerShowsIt() {
        ((SeekBar) settings().findViewById(R.id.seekBar)).setProgress(100);
        // The drawer is opened on a new MainActivity, so the alpha can only come from storage.
        View root = Launcher.pressStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The unsigned shift keeps only the top alpha byte, so progress 100 must appear as 0x64 in
        // the background color; a signed shift would turn alphas of 128 and above negative.
        assertEquals(100, color(root.findViewById(R.id.xLayout1)) >>> 24);
    }

    @Test
    public void pickedWallpaperIsStoredAndIsTheHomeBackground() {
        AppSettings settings = settings();
        settings.findViewById(R.id.textView).performClick();
        // The recorded intent is replayed into XWallpaper so the screen gets whatever extras
        // AppSettings sent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        XWallpaper wallpaper = Robolectric.buildActivity(XWallpaper.class, intent).setup().get();
        wallpaper.findViewById(R.id.wall2).performClick();
        // Choosing a wallpaper is expected to close the picker on its own.
        assertTrue(wallpaper.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Robolectric shadow reports which drawable resource the background was built from.
        assertEquals(R.drawable.bg2, shadowOf(home.getWindow().getDecorView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void themeColorButtonsStoreThePickAndKeepTheOldColorWithoutOne() {
        AppSettings settings = settings();
        settings.findViewById(R.id.textView5).performClick();
        XThemeColor screen = Robolectric.buildActivity(XThemeColor.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Captured before any pick so the cancelled second picker can be shown to leave it
        // unchanged.
        int secondary = AppResources.secondaryColor;

        screen.findViewById(R.id.button3).performClick();
        pickSwatch(3);
        screen.findViewById(R.id.button4).performClick();
        // Cancelling closes the picker without tapping a swatch.
        ShadowDialog.getLatestDialog().cancel();
        Launcher.idle();

        // A fresh AppResources is built so the static colors checked below come from storage, not
        // from what the screen changed in memory.
        new AppResources(Launcher.context());
        assertEquals(AppResources.listAllColors[3], AppResources.primaryColor);
        assertEquals(secondary, AppResources.secondaryColor);
        assertEquals(AppResources.listAllColors[3], color(screen.findViewById(R.id.card1)));
    }

    @Test
    public void widgetDialogStoresItsChoicesAndTheClockShowsThem() {
        settings().findViewById(R.id.textView6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.spinner3)).setSelection(0);
        // No OK button is pressed in this dialog, so the spinner, color and switch choices must be
        // stored as they are made.
        dialog.findViewById(R.id.button8).performClick();
        pickSwatch(4);
        TextView preview = dialog.findViewById(R.id.textView4);
        // The dialog's preview text takes the picked swatch color at once.
        assertEquals(AppResources.listAllColors[4], preview.getCurrentTextColor());
        ((Switch) dialog.findViewById(R.id.switch1)).setChecked(false);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView time = home.findViewById(R.id.clockTime);
        assertEquals(ResourcesCompat.getFont(Launcher.context(), R.font.kite_one), time.getTypeface());
        // getTextSize is in pixels, so a 10sp choice is 10 times scaledDensity; the 0.01 delta
        // absorbs float rounding.
        assertEquals(10 * time.getResources().getDisplayMetrics().scaledDensity, time.getTextSize(), 0.01);
        assertEquals(AppResources.listAllColors[4], time.getCurrentTextColor());
        assertEquals(View.GONE, home.findViewById(R.id.clockWidget).getVisibility());
    }

    @Test
    public void themePresetIsStoredOnOkOnly() {
        AppSettings settings = settings();
        settings.findViewById(R.id.textView13).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        Launcher.idle();
        // The preview card follows the spinner before anything is stored.
        assertEquals(AppResources.listColorPrimary[1], color(dialog.findViewById(R.id.card3)));
        dialog.findViewById(R.id.button7).performClick();

        settings.findViewById(R.id.textView13).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(2);
        Launcher.idle();
        // The second dialog picks index 2 but is cancelled, so the stored preset must stay at
        // index 1.
        dialog.cancel();

        new AppResources(Launcher.context());
        assertEquals(AppResources.listColorPrimary[1], AppResources.primaryColor);
        assertEquals(AppResources.listColorSecondary[1], AppResources.secondaryColor);
        assertEquals(AppResources.listColorText[1], AppResources.textColor);
    }

    @Test
    public void aboutShowsTheVersionAndOkCloses() {
        settings().findViewById(R.id.textView7).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the AlertDialog's message text view.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("v.1.5"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        // The positive button alone must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
