package com.drabevan.a10xhome;

import android.content.Context;
import android.view.View;

/**
 * MainFragment declares a field of this type and never uses it: the smallest view that compiles.
 */
public class CustomView extends View {
    public CustomView(Context context) {
        super(context);
    }
}
