/*
 * Lists the device's launcher activities sorted by label and keeps a set of pinned package names
 * in the private preferences file "apps101". The constructor and refresh query the package manager
 * for MAIN/LAUNCHER activities and rebuild allSet, the installed package names; the position
 * getters and getDetail read the sorted list. The shortcut methods read, change and rewrite the
 * stored set, and getAllShortcuts trims it to packages still in allSet.
 */
package com.drabevan.a10xhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Apps {
    Context context;
    SharedPreferences sp;
    Intent intent;
    PackageManager packageManager;
    public static final String KEY_SP="apps101";
    public static final String KEY_SHORTCUT="shortcut";

    List<ResolveInfo> list;
    /**
     * Package names of the current list; several activities of one package collapse to a single
     * entry.
     */
    Set<String> allSet;

    public Apps(Context context) {
        this.context = context;
        sp=context.getSharedPreferences(KEY_SP,Context.MODE_PRIVATE);
        intent=new Intent(Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager=context.getPackageManager();
        fetchApps();
    }

    private void fetchApps() {
        list = packageManager.queryIntentActivities(intent, 0);
        allSet=new HashSet<>();
        allSet.clear();
        // String.compareTo is case-sensitive, so a label "Zoo" sorts before "apple" because
        // uppercase letters have lower code points.
        Collections.sort(list, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo o1, ResolveInfo o2) {
                return o1.loadLabel(packageManager).toString().compareTo(o2.loadLabel(packageManager).toString());
            }
        });
        for(ResolveInfo ri:list) {
            String pk = ri.activityInfo.packageName;
            allSet.add(pk);
        }
    }

    public List<ResolveInfo> getAll(){
        return list;
    }
    public ResolveInfo getDetail(String packageName){
        ResolveInfo info=null;
        // The loop has no break: when a package has several launcher activities, the last one in
        // label order is returned, and with no match the first list entry is used.
        for(ResolveInfo ri:list) {
            if (ri.activityInfo.packageName.equals(packageName))
                info = ri;
        }
        if(info==null) info=list.get(0);        // some thing is wrong, get the first one
        return info;
    }

    public ResolveInfo getAtAppPosition(int position){
        return list.get(position);
    }
    public SharedPreferences getSp(){
        return sp;
    }

    public int getCount(){
        return list.size();
    }
    public Drawable getIconAtPosition(int position){
        return list.get(position).loadIcon(packageManager);
    }
    public String getLabelAtPosition(int position){
        return list.get(position).loadLabel(packageManager).toString();
    }
    public String getPkgAtPosition(int position){
        return list.get(position).activityInfo.packageName;
    }

    public void refresh(){
        fetchApps();
    }

    public void addShortcut(String pkg){

        SharedPreferences.Editor editor=sp.edit();
        // Editor changes apply only at commit, where clear runs before the put, so reading the set
        // after clear still sees the old value and the file ends up holding just the shortcut key.
        editor.clear();
        Set<String> set2 = sp.getStringSet(KEY_SHORTCUT, new HashSet<String>());
        set2.add(pkg);
        editor.putStringSet(KEY_SHORTCUT,set2);
        editor.commit();
    }

    public Set<String> getAllShortcuts(){
        filterShortcuts();
        Set<String> set2 = sp.getStringSet(KEY_SHORTCUT, new HashSet<String>());
        SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        // Keeps only names of installed launcher apps: stored {a, b} with allSet {a, c} becomes
        // {a}, which is saved and returned.
        set2.retainAll(allSet);
        editor.putStringSet(KEY_SHORTCUT,set2);
        editor.commit();
        return set2;
    }

    public void filterShortcuts(){
        Set<String> set2 = sp.getStringSet(KEY_SHORTCUT, new HashSet<String>());
        set2.retainAll(allSet);
        SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        editor.putStringSet(KEY_SHORTCUT,set2);
        editor.commit();
    }
    public void removeShortcut(String pkg){

        Set<String> set2 = sp.getStringSet(KEY_SHORTCUT, new HashSet<String>());
        set2.remove(pkg);

        SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        editor.putStringSet(KEY_SHORTCUT,set2);
        editor.commit();
    }

}
