/*
 * Lets the user pick a colour preset from a spinner and previews its primary, secondary and text
 * colours on two cards and a label. All three colours are saved through AppResources only when OK
 * is pressed. The constructor builds, wires and shows the dialog, so creating one is enough to
 * display it.
 */
package com.drabevan.a10xhome;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class ThemeDialog extends Dialog {

    int primary,secondary,textcolor;

    Button ok;
    Spinner spinner;
    CardView card1,card2;
    TextView txt;
    ArrayAdapter<String> adapter;

    AppResources res;
    public ThemeDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_theme_dialog);


        res = new AppResources(context);

        ok = findViewById(R.id.button7);
        spinner = findViewById(R.id.spinner);
        card1 = findViewById(R.id.card3);
        card2 = findViewById(R.id.card4);
        txt = findViewById(R.id.textView9);

        // AppResources.listPresetNames must line up index for index with the three colour arrays
        // read below.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,AppResources.listPresetNames);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);

        // Preset 0 is loaded explicitly so the preview is filled before any selection event
        // arrives.
        primary = AppResources.listColorPrimary[spinner.getSelectedItemPosition()];
        secondary = AppResources.listColorSecondary[spinner.getSelectedItemPosition()];
        textcolor = AppResources.listColorText[spinner.getSelectedItemPosition()];

        showPreview();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                primary = AppResources.listColorPrimary[i];
                secondary = AppResources.listColorSecondary[i];
                textcolor = AppResources.listColorText[i];

                showPreview();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written until OK, so closing the dialog any other way leaves the
                // saved colours unchanged.
                res.setPrimaryColor(primary);
                res.setSecondaryColor(secondary);
                res.setTextColor(textcolor);
                dismiss();

            }
        });

        // Full width and content height, set before show.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    private void showPreview(){
        card1.setBackgroundColor(primary);
        card2.setBackgroundColor(secondary);
        txt.setTextColor(textcolor);
    }


}
