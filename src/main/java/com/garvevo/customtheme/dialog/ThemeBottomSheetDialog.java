/*
 * Hosts a bottom sheet with a horizontal list of theme previews. It hands the sheet's dialog to
 * ThemeAdapter so that a tap can close it, and scrolls the list to the saved theme.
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
import com.garvevo.customtheme.adapter.ThemeAdapter;
import com.garvevo.customtheme.utils.PreferenceName;

public class ThemeBottomSheetDialog extends BottomSheetDialogFragment{
    /**
     * Array order sets the theme ids: index 0 is theme 1 and index 2 is theme 3.
     */
    int[] themeImages = {R.drawable.theme_1_bg, R.drawable.theme_2_bg, R.drawable.theme_3_bg};
    RecyclerView recyclerView;
    ThemeAdapter adapter;
    SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_theme_dialog,container,false);
        recyclerView = view.findViewById(R.id.recyclerview_theme);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setHasFixedSize(true);
        // getContext() here is the host, which must implement ThemeCommunicator for the adapter's
        // constructor to succeed.
        adapter = new ThemeAdapter(getContext(),themeImages,getDialog());
        recyclerView.setAdapter(adapter);
        prefs = getActivity().getSharedPreferences(PreferenceName.PREF_NAME, Context.MODE_PRIVATE);
        int themeId = prefs.getInt(PreferenceName.PREF_THEME_ID,1);
        // Converts the 1-based saved id to a position, so the default 1 scrolls to position 0.
        recyclerView.scrollToPosition(themeId-1);
        return view;
    }
}
