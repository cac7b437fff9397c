package com.drabevan.a10xhome;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * Offers AppResources.listAllColors as swatches. A tap picks that color and dismisses; closed
 * without a pick, getColor() gives the color it was built with. Building the dialog also shows it.
 */
public class ColorDialog extends Dialog {

    int color;

    public ColorDialog(Context context, int color) {
        super(context);
        setContentView(R.layout.layout_color_dialog);
        this.color = color;

        GridLayout grid = findViewById(R.id.colorGrid);
        int size = (int)(56*context.getResources().getDisplayMetrics().density);
        for (final int c : AppResources.listAllColors){
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorDialog.this.color = c;
                    dismiss();
                }
            });
            grid.addView(swatch,size,size);
        }
        show();
    }

    public int getColor() {
        return color;
    }
}
