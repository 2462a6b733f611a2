/*
 * Shared single object that sets the device wallpaper from a resource through WallpaperManager,
 * using the context from the latest getInstance call.
 */
package com.garvevo.customtheme;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;

public class MyWallPaper {

    private  static  Context context;
    private static MyWallPaper wallPaper;

    public static MyWallPaper getInstance(Context c){
        // Overwritten on each call, even when the instance already exists.
        context=c;
        if(wallPaper==null){
             wallPaper=new MyWallPaper();
        }

        return wallPaper;
    }

    public  void setWallPaper(int index){

        WallpaperManager wallpaperManager= WallpaperManager.getInstance(context);

        try {
            wallpaperManager.setResource(index);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
