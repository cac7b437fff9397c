/*
 * Shows pinned taskbar apps as icons in a RecyclerView. Each AppData3 row supplies an icon and a
 * package; a tap starts that package's launch intent. A long press opens a menu whose unpin item
 * removes the shortcut through Apps2 and then briefly starts RefreshActivity.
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
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyTaskbarAdapter extends RecyclerView.Adapter<MyTaskbarAdapter.ViewHolder> {

    /**
     * The adapter reads this list directly, so callers that change it must notify the adapter.
     */
    List<AppData3> list;
    Context context;
    Apps2 apps2;
    public MyTaskbarAdapter(Context context, List<AppData3> list){
        this.list = list;
        this.context = context;
        apps2 = new Apps2(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        AppData3 info = list.get(position);
        holder.img.setImageDrawable(info.icon);
        // Label and package are only stored on the holder; the icon is the only field shown.
        holder.lbl = info.label;
        holder.p = info.pkg;

        // The listener reads holder.p at click time, so a recycled holder launches whichever
        // package it was last bound to.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage returns null for a package with no launcher activity
                // or one that is no longer installed, and the tap then does nothing.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(holder.p);
                if(i!=null) context.startActivity(i);

            }
        });

        holder.img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopup(view,holder.p);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView img;
        String lbl,p;

        public ViewHolder(View view){
            super(view);
            img = view.findViewById(R.id.icon4);
        }

    }

    private void showPopup(View v, final String pkg){

        PopupMenu menu = new PopupMenu(context,v);
        menu.getMenuInflater().inflate(R.menu.taskbar_popup,menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                switch (id){
                    case R.id.item_unpin:
                        apps2.removeShortcut(pkg);
                        // RefreshActivity finishes at once; starting it pauses and resumes the
                        // activity underneath, so lists rebuilt on resume drop the unpinned app.
                        Intent refreshIntent = new Intent(context,RefreshActivity.class);
                        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        refreshIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(refreshIntent);
                        break;
                }
                return false;
            }
        });
        menu.show();

    }

    static class AppData3{
        Drawable icon;
        String label;
        String pkg;

        AppData3(Drawable icon, String lbl, String pkg){
            this.icon = icon;
            this.label = lbl;
            this.pkg = pkg;
        }
    }
}
