package com.drabevan.a10xhome;

import android.app.Fragment;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity. One container holds the home screen or the app drawer, and the taskbar
 * below it holds the Start button, which switches between the two, and the Apps2 shortcuts.
 */
public class MainActivity extends AppCompatActivity {

    Fragment home,drawer;
    boolean drawerShown;

    List<MyTaskbarAdapter.AppData3> list;
    MyTaskbarAdapter adapter;
    RecyclerView taskbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        home = MainFragment.newInstance(null,null);
        drawer = AppDrawer.newInstance(null,null);
        showFragment();

        // The adapter gets this activity, not the application context: its unpin starts
        // RefreshActivity without FLAG_ACTIVITY_NEW_TASK.
        list = new ArrayList<>();
        adapter = new MyTaskbarAdapter(this,list);
        taskbar = findViewById(R.id.recyclerTaskbar);
        taskbar.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        taskbar.setAdapter(adapter);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerShown = !drawerShown;
                showFragment();
            }
        });
    }

    private void showFragment(){
        getFragmentManager().beginTransaction().replace(R.id.container,drawerShown ? drawer : home).commit();
    }

    /**
     * Reloads the settings, so the wallpaper and the taskbar follow what changed while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new AppResources(this);
        getWindow().setBackgroundDrawableResource(AppResources.wallpaper);
        fillTaskbar();
    }

    private void fillTaskbar(){
        Apps2 apps2 = new Apps2(this);
        list.clear();
        for(String s : apps2.getAllShortcuts()){
            ResolveInfo ri = apps2.getDetail(s);
            list.add(new MyTaskbarAdapter.AppData3(ri.loadIcon(getPackageManager()),
                    ri.loadLabel(getPackageManager()).toString(),ri.activityInfo.packageName));
        }
        adapter.notifyDataSetChanged();
    }
}
