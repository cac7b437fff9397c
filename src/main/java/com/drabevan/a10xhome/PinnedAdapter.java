/*
 * Binds pinned apps to rows of an icon and a label, colouring each label with the current
 * AppResources.textColor. Tapping a row launches the app by its package. A long press offers
 * removal, which deletes the shortcut through Apps and then starts RefreshActivity, so the screen
 * beneath is resumed and reloads.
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

public class PinnedAdapter extends RecyclerView.Adapter<PinnedAdapter.ViewHolder> {

    Context context;
    List<AppData2> list;
    Apps apps;

    public PinnedAdapter(Context context, List<AppData2> list){
        this.context = context;
        this.list = list;
        apps = new Apps(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pinned_apps,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AppData2 data = list.get(position);

        holder.icon.setImageDrawable(data.icon);
        holder.label.setText(data.label);
        // Read on every bind, so a theme change reaches each row when it is rebound.
        holder.label.setTextColor(AppResources.textColor);
        // The listeners below use the captured data.pkg rather than this field, so each row keeps
        // the package it had when bound until it is rebound.
        holder.pkg = data.pkg;


        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null when the package has no launchable activity or is no longer installed; the
                // tap is then ignored.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(data.pkg);
                if(i!=null) context.startActivity(i);
            }
        });

        holder.linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupMenu(view,data.pkg);
                // Consuming the long press keeps the click listener from also launching the app.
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
        String pkg;

        public ViewHolder(View view){
            super(view);

            icon = view.findViewById(R.id.icon2);
            label = view.findViewById(R.id.label2);
            linear = view.findViewById(R.id.linear2);
        }

    }

    private void showPopupMenu(View v, final String pkg){

        PopupMenu menu = new PopupMenu(context,v);
        menu.getMenuInflater().inflate(R.menu.pinned_popup,menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();

                switch (id){
                    case R.id.item_remove_pinned:
                        apps.removeShortcut(pkg);
                        Intent refreshIntent = new Intent(context,RefreshActivity.class);
                        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        refreshIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // NEW_TASK is needed when startActivity is called from a context that is
                        // not an Activity; NO_HISTORY keeps the refresh screen off the back stack.
                        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(refreshIntent);

                        break;
                }

                // Returning false reports the item as not handled, even after the removal has run.
                return false;
            }
        });
        menu.show();

    }

    static class AppData2{
        Drawable icon;
        String label,pkg;

        AppData2(Drawable icon,String label,String pkg){
            this.icon = icon;
            this.label = label;
            this.pkg = pkg;
        }
    }

}
