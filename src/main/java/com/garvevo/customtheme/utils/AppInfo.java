/*
 * A plain mutable holder for one app's icon, package name and label.
 */
package com.garvevo.customtheme.utils;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public Drawable icon;
    public CharSequence packageName;
    public CharSequence label;
}
