/*
 * Puts each wallpaper drawable in its image view. A tap saves that drawable through AppResources,
 * and MainActivity's onResume paints it once this activity finishes.
 */
package com.drabevan.a10xhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the wallpapers; a tap stores that one and finishes.
 */
public class XWallpaper extends AppCompatActivity {

    int[] walls = {R.drawable.bg1,R.drawable.bg2};
    /**
     * Paired with walls by index, so both arrays need the same length and order.
     */
    int[] views = {R.id.wall1,R.id.wall2};
    AppResources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_wallpaper);
        res = new AppResources(this);

        for (int i = 0;i<walls.length;i++){
            final int wall = walls[i];
            ImageView img = findViewById(views[i]);
            img.setImageResource(wall);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the resource id itself, which is read back as AppResources.wallpaper.
                    res.setWallpaper(wall);
                    finish();
                }
            });
        }
    }
}
