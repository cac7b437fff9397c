/*
 * Holds the launcher's look-and-feel settings as static fields, loaded from the private
 * preferences file "10xhome" and from color and name arrays in resources. Constructing an instance
 * reloads every field, and an absent key falls back to the first entry of the matching array, a
 * default drawable, centered gravity, a visible widget, size 38 or full opacity. Because the
 * fields are static, other classes such as AppDrawer read them directly without holding an
 * instance. Each setter updates its static field and commits that single key to disk
 * synchronously.
 */
package com.drabevan.a10xhome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

public class AppResources {
    SharedPreferences sp;
    Context context;

    /**
     * Screen size in pixels, refreshed each time an instance is constructed.
     */
    public static int screenW,screenH;
    /**
     * fontNames and fonts are parallel arrays: index i names the font resource at fonts[i].
     */
    public static String fontNames[]={"Walkway Semi Bold","Roboto Thin","Lato Thin","Kite One"};
    public static int fonts[]={R.font.walkway_semi_bold,R.font.roboto_thin,R.font.lato_thin,R.font.kite_one};
    /**
     * Parallel size arrays, labels and values in steps of 4 from 10 to 62; index 7 holds 38.
     */
    public static String fSizeNames[]={"10","14","18","22","26","30","34","38","42","46","50","54","58","62"};
    public static int fSizeValue[]={10,14,18,22,26,30,34,38,42,46,50,54,58,62};
    public static String brand=Build.BRAND;
    public static String model=Build.MODEL;
    public static String user=Build.USER;

    public static int listColorPrimary[];
    public static int listColorSecondary[];
    public static int listColorText[];
    public static int listAllColors[];
    public static String listPresetNames[];

    /**
     * Until a constructor runs, this and the following color and layout fields hold Java's default
     * 0.
     */
    public static int primaryColor;

    public static int secondaryColor;

    public static int textColor;

    public static int infoBgColor;
    public static int infoTextColor;

    public static int wallpaper;

    public static int widgetAlign;
    public static int widgetVisibility;

    public static int timeSize;
    public static int timeFontFamily;
    public static int timeFontColor;

    /**
     * Alpha applied to theme backgrounds; it starts at 255 (fully opaque) before any instance is
     * built, and the constructor reloads it from preferences with the same default.
     */
    public static int alphaEffect=255;

    public AppResources(Context context) {
        sp=context.getSharedPreferences("10xhome",Context.MODE_PRIVATE);
        this.context=context;

        // The fallback defaults below read element 0 of these arrays, so each needs at least one
        // entry.
        listColorPrimary=context.getResources().getIntArray(R.array.colorPrimary);
        listColorSecondary=context.getResources().getIntArray(R.array.colorSecondary);
        listColorText=context.getResources().getIntArray(R.array.colorText);
        listPresetNames=context.getResources().getStringArray(R.array.presetNames);
        listAllColors=context.getResources().getIntArray(R.array.colors);

        primaryColor=sp.getInt("primaryColor",listColorPrimary[0]);
        secondaryColor=sp.getInt("secondaryColor",listColorSecondary[0]);
        textColor=sp.getInt("textColor",listColorText[0]);
        wallpaper=sp.getInt("wallpaper",R.drawable.bg1);
        infoBgColor=sp.getInt("infoBgColor",context.getResources().getColor(R.color.transperant));
        infoTextColor=sp.getInt("infoTextColor",listAllColors[0]);

        screenW=context.getResources().getDisplayMetrics().widthPixels;
        screenH=context.getResources().getDisplayMetrics().heightPixels;

        // Saved as raw Gravity and View visibility constants, so the stored int can be handed
        // straight to the view APIs.
        widgetAlign=sp.getInt("widgetAlign", Gravity.CENTER);
        widgetVisibility=sp.getInt("widgetVisibility", View.VISIBLE);

        timeSize=sp.getInt("timeSize", fSizeValue[7]);  // font size 38 is the default
        timeFontFamily=sp.getInt("timeFontFamily",R.font.walkway_semi_bold); // Walkway Semi Bold is the default
        timeFontColor=sp.getInt("timeFontColor", listAllColors[0]);

        alphaEffect=sp.getInt("alphaEffect",255);
    }

    /**
     * Assigning through this writes the static field, so every reader sees the new value at once;
     * commit writes synchronously on the calling thread, and its result is not checked. The other
     * setters follow the same pattern with their own key.
     */
    public void setAlphaEffect(int val) {
        this.alphaEffect = val;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("alphaEffect",alphaEffect);
        editor.commit();
    }

    public void setInfoBgColor(int infoBgColor) {
        this.infoBgColor = infoBgColor;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("infoBgColor",infoBgColor);
        editor.commit();
    }

    public void setInfoTextColor(int infoTextColor) {
        this.infoTextColor = infoTextColor;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("infoTextColor",infoTextColor);
        editor.commit();
    }

    public void setTimeFontColor(int timeFontColor) {
        this.timeFontColor = timeFontColor;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("timeFontColor",timeFontColor);
        editor.commit();
    }

    public void setTimeFontFamily(int timeFontFamily) {
        this.timeFontFamily = timeFontFamily;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("timeFontFamily",timeFontFamily);
        editor.commit();
    }

    public void setTimeSize(int timeSize) {
        this.timeSize = timeSize;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("timeSize",timeSize);
        editor.commit();
    }

    public void setWallpaper(int wallpaper) {
        this.wallpaper = wallpaper;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("wallpaper",wallpaper);
        editor.commit();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("textColor",textColor);
        editor.commit();
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("secondaryColor",secondaryColor);
        editor.commit();
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("primaryColor",primaryColor);
        editor.commit();
    }

    public void setWidgetAlign(int widgetAlign) {
        this.widgetAlign = widgetAlign;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("widgetAlign",widgetAlign);
        editor.commit();
    }

    public void setWidgetVisibility(int widgetVisibility) {
        this.widgetVisibility = widgetVisibility;
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("widgetVisibility",widgetVisibility);
        editor.commit();
    }
}
