/*
 * Handles any broadcast it is registered for by calling the main activity's static refresh, then
 * the all-apps activity's, both with the received context; the intent's contents are not read.
 */
package com.garvevo.customtheme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvevo.customtheme.AllAppsActivity;
import com.garvevo.customtheme.MainActivity;

public class NewAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        MainActivity.GetAllAppsFromPackageManager(context);

        AllAppsActivity.GetAllAppsData(context);
        
    }
}
