/*
 * Lets the user change the home-screen clock widget from a full-screen dialog: whether it shows,
 * its font, its text size and its color. init fills the controls from AppResources static fields,
 * then attaches listeners. Each listener writes the new choice through an AppResources instance,
 * copies it into the local font, size or color field and calls showPreview. The constructor sets
 * the layout, runs init, stretches the window and shows it, so creating the dialog is enough to
 * display it.
 */
package com.drabevan.a10xhome;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

public class WidgetDialog extends Dialog {

    /**
     * Kept for the adapters, the AppResources instance, font loading in showPreview and the color
     * dialog.
     */
    Context context;
    ArrayAdapter<String> fontAdapter,sizeAdapter;


    Switch aSwitch;
    Spinner fontSpinner,sizeSpinner;
    TextView preview;

    /**
     * font is a font resource id for ResourcesCompat.getFont, size is the text size showPreview
     * applies, and color is an ARGB int; showPreview reads these three, not AppResources.
     */
    int font,size,color,visibility;

    Button btnColor;

    /**
     * Needs the content view set first, because every findViewById call here returns null without
     * it.
     */
    private void init(){
        fontAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, AppResources.fontNames);
        sizeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, AppResources.fSizeNames);
        res = new AppResources(context);

        aSwitch = findViewById(R.id.switch1);
        fontSpinner = findViewById(R.id.spinner2);
        fontSpinner.setAdapter(fontAdapter);
        sizeSpinner = findViewById(R.id.spinner3);
        sizeSpinner.setAdapter(sizeAdapter);
        preview = findViewById(R.id.textView4);
        btnColor = findViewById(R.id.button8);

        // Any stored value other than VISIBLE, such as INVISIBLE, leaves the switch off, while the
        // switch itself only ever writes VISIBLE or GONE.
        visibility = AppResources.widgetVisibility;
        if (visibility == View.VISIBLE){
            aSwitch.setChecked(true);
        }else {
            aSwitch.setChecked(false);
        }

        font = AppResources.timeFontFamily;
        size = AppResources.timeSize;
        btnColor.setBackgroundColor(AppResources.timeFontColor);
        color = AppResources.timeFontColor;

        // Turns the stored value into a spinner position: if fonts were {a, b, c} and font equals
        // b, position 1 is selected. With no match the spinner stays on its first item, and with
        // duplicate values the last match wins.
        for (int i = 0;i<AppResources.fonts.length;i++){
            if (font==AppResources.fonts[i]){
                fontSpinner.setSelection(i);
            }
        }
        for (int i = 0;i<AppResources.fSizeValue.length;i++){
            if (size==AppResources.fSizeValue[i]){
                sizeSpinner.setSelection(i);
            }
        }

        // Listeners are added after the initial setSelection calls, so those calls do not go
        // through these handlers.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    res.setWidgetVisibility(View.VISIBLE);
                }else {
                    res.setWidgetVisibility(View.GONE);
                }
            }
        });
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position comes from fontAdapter, built from fontNames, so fontNames and fonts
                // must keep the same order and length or the wrong font is saved or the index
                // overflows.
                res.setTimeFontFamily(AppResources.fonts[position]);
                font = AppResources.fonts[position];
                showPreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pairing rule: fSizeNames and fSizeValue must line up entry for entry.
                res.setTimeSize(AppResources.fSizeValue[position]);
                size = AppResources.fSizeValue[position];
                showPreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the stored AppResources color rather than the local color field.
                final ColorDialog colorDialog = new ColorDialog(context,AppResources.timeFontColor);
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal of the color dialog, taking whatever getColor
                        // returns, then saves it, repaints the button and refreshes the preview.
                        color  = colorDialog.getColor();
                        res.setTimeFontColor(color);
                        btnColor.setBackgroundColor(color);
                        showPreview();
                    }
                });
            }
        });
        // Gives the preview the stored settings before the user changes anything.
        showPreview();



    }

    public WidgetDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.layout_widget_dialog);
        this.context = context;
        init();
        // Applied after the content view so the dialog fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        show();
    }

    /**
     * Set in init before any listener that uses it is attached.
     */
    AppResources res;

    /**
     * setTextSize with a single number reads it as scaled pixels (sp).
     */
    private void showPreview(){
        preview.setTextSize(size);
        preview.setTypeface(ResourcesCompat.getFont(context,font));
        preview.setTextColor(color);
    }
}
