package com.drabevan.a10xhome;

import android.content.Context;

/**
 * Same as Apps, but its shortcut set, the home list, lives in the separate "apps1013" file.
 */
public class Apps3 extends Apps {
    public static final String KEY_SP="apps1013";

    public Apps3(Context context) {
        super(context);
        sp=context.getSharedPreferences(KEY_SP,Context.MODE_PRIVATE);
    }
}
