/*
 * Settings screen that sets the theme's background transparency with a seek bar and opens the
 * wallpaper, color, widget, theme and about choices from tappable views. Clicks are routed by view
 * id through tmp, and every seek bar movement is saved immediately through AppResources.
 */
package com.drabevan.a10xhome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AppSettings extends AppCompatActivity {

    AppResources res;

    SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);

        // Constructing AppResources loads the saved alphaEffect that the seek bar starts from.
        res=new AppResources(this);

        seekBar=findViewById(R.id.seekBar);
        // Progress is set before the listener is attached, so showing the stored value does not
        // write it back.
        seekBar.setProgress(AppResources.alphaEffect);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored: any progress change, user-driven or not, is committed at
                // once, and AppDrawer picks it up on its next onStart or onResume.
                res.setAlphaEffect(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Dispatches by the clicked view's id; an id not listed reaches default and does nothing.
     */
    public void tmp(View v){
        switch (v.getId()){
            case R.id.textView: {
                Intent intent=new Intent(this,XWallpaper.class);
                startActivity(intent);
            }
            break;

            case R.id.textView5:{   // Colors
                Intent intent=new Intent(this,XThemeColor.class);
                startActivity(intent); }
                break;

            case R.id.textView6: {
                new WidgetDialog(this);
            }
            break;

            case R.id.textView7: {
                showAboutDialog();
            }
                break;

            case R.id.textView13:{
                new ThemeDialog(this);
            }
            break;

            default:break;
        }
    }

    private void showAboutDialog() {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.about);
        builder.setMessage("10x Home v.1.5\nDeveloped by Nimbus Works, India");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog=builder.create();
        dialog.show();
    }
}
