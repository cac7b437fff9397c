package com.drabevan.a10xhome;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The home list of Apps3's packages, in the drawer's rows with the info text color. A click
 * launches the app, and a long press offers removal.
 */
public class InfoAdapter extends AppsAdapter {

    public InfoAdapter(Context context, List<InfoData> list){
        super(context,list);
    }

    @Override
    int textColor(){
        return AppResources.infoTextColor;
    }

    @Override
    int popupMenu(){
        return R.menu.pinned_popup;
    }

    @Override
    void onMenuItem(int id, String pkg){
        if (id == R.id.item_remove_pinned){
            new Apps3(context).removeShortcut(pkg);
        }
    }

    /**
     * One home shortcut. Its only caller passes the last two strings as null, and the list shows
     * nothing for them.
     */
    static class InfoData extends AppData{
        String info1,info2;

        InfoData(Drawable icon,String label,String pkg,String info1,String info2){
            super(icon,label,pkg);
            this.info1 = info1;
            this.info2 = info2;
        }
    }
}
