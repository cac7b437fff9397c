/*
 * Shows the launcher's full app list and a row of pinned apps, with a search box and a link to
 * system settings. On every start and resume both lists are rebuilt. The full list is filled by an
 * AsyncTask: it asks Apps for the sorted launcher activities on the main thread, loads each icon
 * and label on a worker thread, and appends them one by one back on the main thread. The pinned
 * row is rebuilt at once from the stored shortcut package names. The isRunning flag stops a second
 * full load while one is in progress, and setTheme repaints backgrounds and text from the static
 * AppResources values each time.
 */
package com.drabevan.a10xhome;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppDrawer extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Backing list for the full app list; it is only cleared and appended on the main thread, in
     * MyBackgroundTask's onPreExecute and onProgressUpdate.
     */
    List<AppsAdapter.AppData> list;
    AppsAdapter adapter;
    RecyclerView appRecycler;

    /**
     * Backing list for the pinned row, emptied and refilled by each fillPinned call.
     */
    List<PinnedAdapter.AppData2> list2;
    PinnedAdapter adapter2;
    RecyclerView pinRecycler;

    SearchView searchView;
    /**
     * Reassigned by both fillPinned and MyBackgroundTask, each time with a fresh package query.
     */
    Apps apps;
    TextView txtSetting,txt3,txt2;

    /**
     * True from MyBackgroundTask.onPreExecute until its onPostExecute; fillRecycler starts no new
     * task while it is set.
     */
    boolean isRunning;

    public AppDrawer() {

    }

    public static AppDrawer newInstance(String param1, String param2) {
        AppDrawer fragment = new AppDrawer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    Context context;
    ConstraintLayout xlayout1;
    LinearLayout xlayout2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context, not the activity, is what both adapters and every Apps instance
        // receive.
        context=getActivity().getApplicationContext();
        View v=inflater.inflate(R.layout.fragment_app_drawer, container, false);

        //init
        xlayout1=v.findViewById(R.id.xLayout1);
        xlayout2=v.findViewById(R.id.xLayout2);
        searchView=v.findViewById(R.id.searchView);
        txt2=v.findViewById(R.id.textView2);
        txt3=v.findViewById(R.id.textView3);
        txtSetting=v.findViewById(R.id.textView17);

        //app adapter
        list=new ArrayList<>();
        adapter=new AppsAdapter(context,list);
        appRecycler=v.findViewById(R.id.recycledApps);
        appRecycler.setLayoutManager(getLayout());
        appRecycler.setAdapter(adapter);

        //pinned adapter
        list2=new ArrayList<>();
        adapter2=new PinnedAdapter(context,list2);
        pinRecycler=v.findViewById(R.id.recyclerPined);
        pinRecycler.setLayoutManager(getLayout2());
        pinRecycler.setAdapter(adapter2);

        // Reset with each new view so that the first onStart can launch a load.
        isRunning=false;

        //setting listners
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting opens a web search for the query in whatever app handles ACTION_VIEW,
                // with the text URL-encoded so spaces and symbols survive, and the box is then
                // emptied.
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.google.co.id/search?q="+Uri.encode(query)));
                startActivity(intent);
                searchView.setQuery("",true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        txtSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent();

            }
        });

        // The theme is applied here and again in onStart and onResume, so color changes saved from
        // the settings screen show when the drawer comes back.
        setTheme();
        return v;
    }

    private void fillRecycler(){
        // execute() runs onPreExecute synchronously, which sets isRunning before it returns; so
        // onStart followed directly by onResume launches one task, and the second call is skipped
        // while the first is still loading.
        if(!isRunning) new MyBackgroundTask().execute();
    }

    private void setTheme() {

        int base1= AppResources.primaryColor;
        // The stored alphaEffect replaces the base color's own alpha: primary 0xFF3366CC with
        // alphaEffect 128 gives 0x803366CC, a half-transparent background.
        int effect1=Color.argb(AppResources.alphaEffect,Color.red(base1),Color.green(base1),Color.blue(base1));
        xlayout1.setBackgroundColor(effect1);

        int base2= AppResources.secondaryColor;
        int effect2=Color.argb(AppResources.alphaEffect,Color.red(base2),Color.green(base2),Color.blue(base2));
        xlayout2.setBackgroundColor(effect2);

        txt2.setTextColor(AppResources.textColor);
        txt3.setTextColor(AppResources.textColor);
        txtSetting.setTextColor(AppResources.textColor);
    }

    private void fillPinned(){

        // A new Apps re-queries installed launcher apps, so getAllShortcuts drops pinned packages
        // that are gone and getDetail normally finds a match for every remaining name.
        apps=new Apps(context);
        Set<String> set=apps.getAllShortcuts();
        list2.clear();
        adapter2.notifyDataSetChanged();

        // Entries appear in the iteration order of the returned set, not in label order.
        for(String s:set) {
            ResolveInfo ri = apps.getDetail(s);
            Drawable dr = ri.loadIcon(context.getPackageManager());
            String lb = ri.loadLabel(context.getPackageManager()).toString();
            String pk = ri.activityInfo.packageName;
            PinnedAdapter.AppData2 data = new PinnedAdapter.AppData2(dr,lb,pk);
            list2.add(data);
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        fillRecycler();
        fillPinned();
        setTheme();
    }

    @Override
    public void onResume() {
        super.onResume();

        fillRecycler();
        fillPinned();
        setTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private RecyclerView.LayoutManager getLayout(){
        return new LinearLayoutManager(context);
    }

    private RecyclerView.LayoutManager getLayout2(){
        // One span with horizontal orientation makes the pinned recycler a single row that scrolls
        // sideways.
        GridLayoutManager lm=new GridLayoutManager(context,1);
        lm.setOrientation(GridLayoutManager.HORIZONTAL);
        return lm;
    }

    class MyBackgroundTask extends AsyncTask{

        List<ResolveInfo> appList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            apps=new Apps(context);
            // The list is cleared before the task starts, so a reload replaces the old entries
            // instead of adding to them, and the adapter is told at once.
            list.clear();
            adapter.notifyDataSetChanged();
            appList = apps.getAll();
            isRunning=true;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Icons and labels load off the main thread; each entry goes through publishProgress
            // instead of being added directly, so list is only touched on the main thread.
            for(ResolveInfo ri:appList) {
                Drawable dr = ri.loadIcon(context.getPackageManager());
                String lb = ri.loadLabel(context.getPackageManager()).toString();
                String pk = ri.activityInfo.packageName;

                AppsAdapter.AppData data = new AppsAdapter.AppData(dr, lb, pk);
                publishProgress(data);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);

            // publishProgress is called with a single AppData, so values holds exactly one
            // element.
            AppsAdapter.AppData data=(AppsAdapter.AppData) values[0];
            list.add(data);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Cleared only when the task finishes, which lets the next fillRecycler start a fresh
            // load.
            isRunning=false;
        }
    }

    private void onClickEvent() {
        // Opens the system settings screen.
        Intent intent =new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

}
