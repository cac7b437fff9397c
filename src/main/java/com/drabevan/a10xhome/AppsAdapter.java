/*
 * Binds each AppData to a row of icon and label, colored through textColor(). A click asks the
 * package manager for the app's launch intent at that moment, and a long press opens the menu
 * named by popupMenu(); the picked item goes to onMenuItem, followed by refresh(). InfoAdapter
 * changes only those three hooks, so both lists share binding, launching and the refresh step.
 */
package com.drabevan.a10xhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The drawer's list of every app, one AppData per row. A click launches the app, and a long press
 * pins it to the drawer's pinned row (Apps), the taskbar (Apps2) or the home list (Apps3).
 * InfoAdapter shows the home list with the same rows.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    Context context;
    /**
     * Kept by reference and read on every bind and count, so the owner changes it in place and
     * then notifies. The wildcard lets InfoAdapter pass a List of InfoData.
     */
    List<? extends AppData> list;

    public AppsAdapter(Context context, List<? extends AppData> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_apps,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final AppData data = list.get(position);

        holder.icon.setImageDrawable(data.icon);
        holder.label.setText(data.label);
        holder.label.setTextColor(textColor());

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up at click time. For a package uninstalled since the bind, or one with
                // no launcher activity, it is null and the tap starts nothing.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(data.pkg);
                if(i!=null) context.startActivity(i);
            }
        });

        holder.linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupMenu(view,data.pkg);
                // True consumes the long press, so no click fires after the menu opens.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView label;
        LinearLayout linear;

        public ViewHolder(View view){
            super(view);

            icon = view.findViewById(R.id.icon1);
            label = view.findViewById(R.id.label1);
            linear = view.findViewById(R.id.linear1);
        }
    }

    int textColor(){
        return AppResources.textColor;
    }

    void showPopupMenu(View v, final String pkg){

        PopupMenu menu = new PopupMenu(context,v);
        menu.getMenuInflater().inflate(popupMenu(),menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The shortcut set is written before refresh(), so the screen that resumes reads
                // the change. refresh() runs for every item, handled or not.
                onMenuItem(menuItem.getItemId(),pkg);
                refresh();
                return false;
            }
        });
        menu.show();
    }

    int popupMenu(){
        return R.menu.apps_popup;
    }

    void onMenuItem(int id, String pkg){
        // Ids outside these three do nothing. Each case opens its own set, so pinning to one
        // leaves the other two unchanged.
        switch (id){
            case R.id.item_pin_drawer:
                new Apps(context).addShortcut(pkg);
                break;
            case R.id.item_pin_taskbar:
                new Apps2(context).addShortcut(pkg);
                break;
            case R.id.item_pin_home:
                new Apps3(context).addShortcut(pkg);
                break;
        }
    }

    /**
     * Starts RefreshActivity, which finishes at once, so the screen underneath resumes and reloads.
     */
    void refresh(){
        Intent refreshIntent = new Intent(context,RefreshActivity.class);
        // NEW_TASK lets a non-activity context start it, NO_HISTORY keeps it off the back stack,
        // and NO_ANIMATION hides the switch.
        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(refreshIntent);
    }

    /**
     * Holds the icon, label and package of one app.
     */
    static class AppData{
        Drawable icon;
        String label,pkg;

        AppData(Drawable icon,String label,String pkg){
            this.icon = icon;
            this.label = label;
            this.pkg = pkg;
        }
    }
}
