/*
 * Screen for choosing the launcher's three theme colors: primary, secondary and text. Two cards
 * and a text view show the current scheme, and each of three buttons is painted with its own
 * color. Pressing a button opens a ColorDialog seeded with that stored color; when it is
 * dismissed, the result is painted on the button, saved through the AppResources instance, and
 * showPreview repaints every view from the AppResources static fields.
 */
package com.drabevan.a10xhome;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class XThemeColor extends AppCompatActivity {

    CardView card1,card2;
    TextView txt;
    Button btn3,btn4,btn5;
    /**
     * Used only for the setters; every color read here comes from AppResources static fields.
     */
    AppResources appResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_theme_color);

        appResources = new AppResources(XThemeColor.this);

        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        txt = findViewById(R.id.textView8);
        btn3 = findViewById(R.id.button3);
        btn4 = findViewById(R.id.button4);
        btn5 = findViewById(R.id.button5);

        // Paints the starting scheme, the same assignments showPreview makes.
        card1.setBackgroundColor(AppResources.primaryColor);
        card2.setBackgroundColor(AppResources.secondaryColor);
        txt.setTextColor(AppResources.textColor);
        btn3.setBackgroundColor(AppResources.primaryColor);
        btn4.setBackgroundColor(AppResources.secondaryColor);
        btn5.setBackgroundColor(AppResources.textColor);

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn3, btn4 and btn5 follow one pattern, differing only in the seed color and the
                // setter: primary, secondary and text color.
                final ColorDialog colorDialog = new ColorDialog(XThemeColor.this,AppResources.primaryColor);
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, taking whatever color the dialog holds at that
                        // moment.
                        int color = colorDialog.getColor();
                        btn3.setBackgroundColor(color);
                        appResources.setPrimaryColor(color);
                        showPreview();

                    }
                });
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorDialog colorDialog = new ColorDialog(XThemeColor.this,AppResources.secondaryColor);
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int color = colorDialog.getColor();
                        btn4.setBackgroundColor(color);
                        appResources.setSecondaryColor(color);
                        showPreview();
                    }
                });
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorDialog colorDialog = new ColorDialog(XThemeColor.this,AppResources.textColor);
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int color = colorDialog.getColor();
                        btn5.setBackgroundColor(color);
                        appResources.setTextColor(color);
                        showPreview();
                    }
                });
            }
        });
    }


    /**
     * Reads the static fields instead of the chosen color, so the cards, text and buttons all show
     * whatever AppResources currently holds, including the button colored just before the call.
     */
    private void showPreview(){
        card1.setBackgroundColor(AppResources.primaryColor);
        card2.setBackgroundColor(AppResources.secondaryColor);
        txt.setTextColor(AppResources.textColor);
        btn3.setBackgroundColor(AppResources.primaryColor);
        btn4.setBackgroundColor(AppResources.secondaryColor);
        btn5.setBackgroundColor(AppResources.textColor);
    }

}
