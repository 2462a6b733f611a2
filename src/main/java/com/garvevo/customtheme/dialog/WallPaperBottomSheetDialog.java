/*
 * Hosts a bottom sheet with a horizontal list of wallpaper thumbnails from wallPaperArray. It
 * gives WallPaperAdapter the sheet's dialog so that a tap closes it, and scrolls the list to the
 * saved wallpaper.
 */
package com.garvevo.customtheme.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvevo.customtheme.R;
import com.garvevo.customtheme.adapter.WallPaperAdapter;
import com.garvevo.customtheme.utils.PreferenceName;

public class WallPaperBottomSheetDialog extends BottomSheetDialogFragment{
    /**
     * Public and static, so it can be read without an instance. An index into it is a wallpaper
     * id, so reordering entries changes which image a saved id selects.
     */
    public static int[] wallPaperArray = {R.drawable.theme_bg_1, R.drawable.theme_bg_2, R.drawable.theme_bg_3, R.drawable.bg2,R.drawable.bg5, R.drawable.bg3, R.drawable.bg6, R.drawable.bg7,R.drawable.bg_9, R.drawable.bg_10};
    RecyclerView recyclerView;
    WallPaperAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wallpaper_dialog,container,false);
        SharedPreferences prefs = getContext().getSharedPreferences(PreferenceName.PREF_NAME,Context.MODE_PRIVATE);
        int wallPaperId = prefs.getInt(PreferenceName.PREF_WALLPAPER_ID,0);
        recyclerView = view.findViewById(R.id.recyclerview_wallpaper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setHasFixedSize(true);
        // The host context must implement WallPaperCommunicator, or the adapter's constructor
        // throws.
        adapter = new WallPaperAdapter(getContext(),getDialog(),wallPaperArray);
        recyclerView.setAdapter(adapter);
        // The saved id is used directly as the position because wallpaper ids are 0-based; with
        // nothing saved, it scrolls to the first thumbnail.
        recyclerView.scrollToPosition(wallPaperId);
        return view;
    }
}
