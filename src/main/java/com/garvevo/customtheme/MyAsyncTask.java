/*
 * Scans the package manager for activities that can appear in a launcher and builds an AppInfo
 * with each one's label, package name and icon. The result lives in the static appsList, which the
 * task returns and which getAppArraylist hands to other screens. Creating a task replaces that
 * list with a new empty one.
 */
package com.garvevo.customtheme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.garvevo.customtheme.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class MyAsyncTask extends AsyncTask<Void,Void,ArrayList<AppInfo>>{

    public static ArrayList<AppInfo> appsList;

    /**
     * Returns null, not an empty list, when nothing has been scanned or the scan found nothing.
     */
    public static ArrayList<AppInfo> getAppArraylist(){
        if(appsList!=null && appsList.size()>0){
             return appsList;
        }
        return null;

    }

    public Context context;

    public MyAsyncTask(Context context){
        this.context=context;
        appsList=new ArrayList<>();
    }

    @Override
    protected ArrayList<AppInfo> doInBackground(Void... params) {


        if (appsList!=null && appsList.size()>0){
            appsList.clear();
        }

        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // ACTION_MAIN plus CATEGORY_LAUNCHER selects launcher entries, so an app with two such
        // activities adds two entries.
        List<ResolveInfo> packages = packageManager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo resolveInfo : packages) {

            AppInfo appInfo = new AppInfo();
            appInfo.label = resolveInfo.loadLabel(packageManager);
            appInfo.packageName = resolveInfo.activityInfo.packageName;
            appInfo.icon = resolveInfo.activityInfo.loadIcon(packageManager);
            appsList.add(appInfo);
        }
        return appsList;
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> appInfos) {
        super.onPostExecute(appInfos);

    }
}
