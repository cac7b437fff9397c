/*
 * Builds the home screen from a clock card, four fixed dock buttons and a reversed list of pinned
 * shortcuts. onCreateView inflates the layout and wires the helpers. onStart and onResume reapply
 * the clock's size, alignment, font, colour and visibility from AppResources, rebuild the shortcut
 * list from Apps3, and register a battery receiver that writes the charge level into the clock's
 * third text line. onStop unregisters that receiver. The inner ClockWidget and DockLayout classes
 * read the fragment's context and res fields, so they can only be built after onCreateView has set
 * those.
 */
package com.drabevan.a10xhome;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; they stay null when the fragment was created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    public MainFragment() {
        // Required empty public constructor
    }
    /**
     * Set in onCreateView; ClockWidget reads its size, colour, font, alignment and visibility from
     * here, and the clock popup writes new choices back through its setters.
     */
    AppResources res;
    SharedPreferences sp;

    /**
     * Stores both values in the arguments Bundle rather than in fields, so they survive the
     * framework recreating the fragment through the empty constructor.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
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


    /*----- Declare Widget Variables ---*/
    View dock0,dock1,dock2,dock3;
    View clockWidget;
    RecyclerView recyclerView;
    TextClock time;

    /*----- Declare Classes ---*/
    ClockWidget cw;
    List<InfoAdapter.InfoData> list;
    InfoAdapter adapter;
    Apps apps;
    Apps3 apps3;
    /**
     * Holds the application context taken in onCreateView; fonts, toasts, helpers and receiver
     * registration all use it.
     */
    Context context;
    CustomView cv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /*--- Initialize Variables ---*/
        this.context = getActivity().getApplicationContext();
        apps = new Apps(context);
        // res must exist before ClockWidget is built below, because its setters read res fields.
        res = new AppResources(context);
        // Opens the private preferences file named 10xhome.
        sp = context.getSharedPreferences("10xhome", Context.MODE_PRIVATE);


        View v = inflater.inflate(R.layout.fragment_main, container, false);

        /*----- Initialize Widget Variables ---*/
        dock0 = v.findViewById(R.id.dock0);
        dock1 = v.findViewById(R.id.dock1);
        dock2 = v.findViewById(R.id.dock2);
        dock3 = v.findViewById(R.id.dock3);

        recyclerView = v.findViewById(R.id.recyclerInfo);
        // The capacity of 5 is only a sizing hint; getShortcuts clears and refills this same list
        // object after it has been handed to the adapter.
        list = new ArrayList<>(5);
        adapter = new InfoAdapter(context,list);

        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);

        apps3 = new Apps3(context);

        clockWidget =v.findViewById(R.id.clockWidget);


        /*--- Initialize Classes ---*/

        new DockLayout(0,dock0);
        // Each index from 0 to 3 selects one slot of DockLayout's icon, label and action tables.
        // The objects are not stored, because the click listener each one installs keeps it
        // reachable.
        new DockLayout(1,dock1);
        new DockLayout(2,dock2);
        new DockLayout(3,dock3);

        // Size, alignment and visibility are applied now; font and colour are first applied in
        // onStart.
        cw = new ClockWidget(clockWidget);
        cw.setTimeSize();
        cw.setWidgetAlign();
        cw.setWidgetVisibility();

        // Battery changes are a sticky broadcast, so registering with this filter delivers the
        // current level at once and the label fills in without waiting for a change.
        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        return v;
    }


    /**
     * Reverse layout puts item 0 at the bottom and later items above it, so the list grows upward.
     */
    private RecyclerView.LayoutManager getLayoutManager(){
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setReverseLayout(true);
        return layoutmanager;
    }
    /**
     * Created in onCreateView and reused by every registration in onStart and onResume.
     */
    IntentFilter filter;

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, so values changed in AppResources while the fragment was
        // stopped show when it returns.
        cw.setWidgetVisibility();
        cw.setWidgetAlign();
        cw.setTimeSize();
        cw.setTimeFont();
        cw.setTimeColor();
        getShortcuts();

        // Any exception from registration is swallowed, and the clock then keeps its previous
        // battery text.
        try {
            context.registerReceiver(receiver, filter);
        }catch (Exception e){

        }
    }

    /**
     * Resolves each stored shortcut key through Apps3 to a ResolveInfo. Its icon, label and
     * package name fill an InfoData whose last two fields are null. Rows follow the Set's
     * iteration order. With an empty set the list stays empty and no scroll happens.
     */
    private void getShortcuts(){
        // The installed apps are read again, so a package removed since the last call drops out.
        apps3.refresh();
        Set<String> set = apps3.getAllShortcuts();
        // Clearing and notifying first removes rows for shortcuts dropped since the last call.
        list.clear();
        adapter.notifyDataSetChanged();

        for(String s : set){

            ResolveInfo resolve = apps3.getDetail(s);
            Drawable d = resolve.loadIcon(context.getPackageManager());
            String l = resolve.loadLabel(context.getPackageManager()).toString();
            String p = resolve.activityInfo.packageName;

            InfoAdapter.InfoData data = new InfoAdapter.InfoData(d,l,p,null,null);
            list.add(data);
            adapter.notifyDataSetChanged();

        }
        // Scrolls to the last index; with 3 shortcuts that is position 2, the topmost row under
        // the reversed layout. The guard avoids position -1 on an empty list.
        if(list.size()>0)
            recyclerView.getLayoutManager().scrollToPosition(list.size()-1);
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
           // Unregistering a receiver that is not registered throws, and the empty catch absorbs
           // that.
           context.unregisterReceiver(receiver);
        }catch (Exception e){

        }

    }

    @Override
    public void onResume() {
        // Repeats the onStart refresh, so the clock and shortcuts also update after a plain pause,
        // such as while RefreshActivity briefly covers the screen.
        super.onResume();
        cw.setWidgetVisibility();
        cw.setWidgetAlign();
        cw.setTimeSize();
        cw.setTimeFont();
        cw.setTimeColor();
        getShortcuts();
        try {
            context.registerReceiver(receiver, filter);
        }catch (Exception e){

        }
    }


    /**
     * Wraps the clock card's time, date and operator lines. Each setter copies one current
     * AppResources value onto the views, so settings are reapplied by calling the setters again.
     */
    class ClockWidget{

        View v;
        TextClock time;
        TextClock date;
        /**
         * Shows the battery text written by the receiver.
         */
        TextView operator;

        Typeface typeface;


        ClockWidget(View v){
            this.v = v;
            this.time = v.findViewById(R.id.clockTime);
            this.date = v.findViewById(R.id.clockDate);
            this.operator = v.findViewById(R.id.txtOperator);

            // Initial fonts; setTimeFont later replaces the time font with res.timeFontFamily.
            typeface = ResourcesCompat.getFont(context,R.font.walkway_semi_bold);
            time.setTypeface(typeface);

            typeface = ResourcesCompat.getFont(context,R.font.roboto_thin);
            date.setTypeface(typeface);
            operator.setTypeface(typeface);


            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showPopup(view);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }

        public void setTimeSize(){
           // res.timeSize goes to setTextSize, which treats it as scaled pixels.
           time.setTextSize(res.timeSize);
        }
        public void setWidgetAlign(){
            // One gravity value is shared by all three lines so they stay aligned together.
            time.setGravity(res.widgetAlign);
            date.setGravity(res.widgetAlign);
            operator.setGravity(res.widgetAlign);
        }
        public void setTimeFont(){
            Typeface typeface = ResourcesCompat.getFont(context,res.timeFontFamily);
            time.setTypeface(typeface);
        }
        public void setTimeColor(){
           time.setTextColor(res.timeFontColor);
            date.setTextColor(res.timeFontColor);
            operator.setTextColor(res.timeFontColor);
        }
        public void setWidgetVisibility(){
           v.setVisibility(res.widgetVisibility);
        }

        /**
         * Each alignment item stores its gravity in res and then reapplies it through cw. Hide
         * stores GONE and applies it to the whole card. Returning true marks the click as handled.
         */
        private void showPopup(View view){
            PopupMenu menu = new PopupMenu(context,view);

            menu.getMenuInflater().inflate(R.menu.widget_popup,menu.getMenu());
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int id = menuItem.getItemId();


                    switch (id){
                        case R.id.item_left:
                            res.setWidgetAlign(Gravity.LEFT);
                            cw.setWidgetAlign();
                            break;
                        case R.id.item_center:
                            res.setWidgetAlign(Gravity.CENTER);
                            cw.setWidgetAlign();
                            break;
                        case R.id.item_right:
                            res.setWidgetAlign(Gravity.RIGHT);
                            cw.setWidgetAlign();
                            break;
                        case R.id.item_hide:
                            res.setWidgetVisibility(View.GONE);
                            setWidgetVisibility();
                            break;
                    }
                    return true;
                }
            });

            menu.show();
        }

    }



    /**
     * Configures one dock button: index picks the icon, the label and the action taken on tap, so
     * it must be 0 to 3 or the array lookups throw.
     */
    class DockLayout {

        ImageView img;
        TextView lbl;
        View v;
        int index;

        /**
         * Parallel tables read by index: 0 phone, 1 people, 2 camera, 3 settings.
         */
        int[] icons = {R.drawable.x_phone,R.drawable.x_people,R.drawable.x_camera,R.drawable.x_settings};
        int[] label = {R.string.phone,R.string.people,R.string.camera,R.string.settings};
        Intent intent;

        DockLayout(int i, View dock){
            this.v = dock;

            this.index = i;

            // Every dock view uses the same child ids, so the lookups are scoped to the passed
            // view.
            img = v.findViewById(R.id.icon3);
            lbl = v.findViewById(R.id.label3);

            img.setImageResource(icons[index]);
            lbl.setText(label[index]);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (index){
                        case 0:
                            // The dialer intent is checked with resolveActivity before launch; the
                            // other cases instead catch the failure from startActivity and show
                            // the error toast.
                            intent = new Intent(Intent.ACTION_DIAL);
                            if(intent.resolveActivity(context.getPackageManager()) != null){
                                startActivity(intent);
                            }
                            else {
                                Toast.makeText(context,R.string.error,Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case 1:
                            try
                            {
                                // This local Intent shadows the field, so the field stays null in
                                // this case.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_APP_CONTACTS);
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(context,R.string.error,Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case 2:
                            try{
                                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(context,R.string.error,Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case 3:
                            try {
                                Intent settings = new Intent(context,AppSettings.class);
                                startActivity(settings);
                            }catch (Exception e){
                                Toast.makeText(context,R.string.error,Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // Clears the field after each tap so it does not keep the last dialer intent.
                    intent = null;
                }
            });

        }

    }

    /**
     * Reads the level extra, defaulting to 0, and shows it on the operator line; for example,
     * level 57 gives Battery 57%.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level",0);
            cw.operator.setText("Battery "+String.valueOf(level)+"%");
        }
    };

}
