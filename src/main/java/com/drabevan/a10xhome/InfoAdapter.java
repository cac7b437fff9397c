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
 * The home list of Apps3's packages, one InfoData per row. A click launches the app, and a long
 * press offers removal.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    Context context;
    List<InfoData> list;

    public InfoAdapter(Context context, List<InfoData> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_apps,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final InfoData data = list.get(position);

        holder.icon.setImageDrawable(data.icon);
        holder.label.setText(data.label);
        holder.label.setTextColor(AppResources.infoTextColor);

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = context.getPackageManager().getLaunchIntentForPackage(data.pkg);
                context.startActivity(i);
            }
        });

        holder.linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupMenu(view,data.pkg);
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

            icon = (ImageView)view.findViewById(R.id.icon1);
            label = (TextView)view.findViewById(R.id.label1);
            linear = (LinearLayout)view.findViewById(R.id.linear1);
        }
    }

    private void showPopupMenu(View v, final String pkg){

        PopupMenu menu = new PopupMenu(context,v);
        menu.getMenuInflater().inflate(R.menu.pinned_popup,menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.item_remove_pinned){
                    new Apps3(context).removeShortcut(pkg);
                    // RefreshActivity finishes at once, so the home screen resumes and reloads.
                    Intent refreshIntent = new Intent(context,RefreshActivity.class);
                    refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(refreshIntent);
                }
                return false;
            }
        });
        menu.show();
    }

    /**
     * Holds the icon, label and package of one home shortcut. Its only caller passes the last two
     * strings as null, and the list shows nothing for them.
     */
    static class InfoData{
        Drawable icon;
        String label,pkg,info1,info2;

        InfoData(Drawable icon,String label,String pkg,String info1,String info2){
            this.icon = icon;
            this.label = label;
            this.pkg = pkg;
            this.info1 = info1;
            this.info2 = info2;
        }
    }
}
