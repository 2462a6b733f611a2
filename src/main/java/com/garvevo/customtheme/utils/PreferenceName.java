/*
 * Names the shared preference file and its keys for the theme id and wallpaper id.
 */
package com.garvevo.customtheme.utils;

public class PreferenceName {

    public final static String PREF_NAME = "Custom_Theme_Pref";
    public final static String PREF_THEME_ID = "Pref_Theme_Id";
    public final static String PREF_WALLPAPER_ID = "Pref_Wallpaper_id";
}
