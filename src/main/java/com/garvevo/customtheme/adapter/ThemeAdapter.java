/*
 * Shows theme preview images in a list inside a dialog and marks the row of the saved theme. On
 * tap, it passes that theme's id to the hosting context through ThemeCommunicator and dismisses
 * the dialog. Theme ids are 1-based, so position 0 is theme 1. The saved id is re-read on every
 * bind, so rows rebound after a change show the new mark.
 */
package com.garvevo.customtheme.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvevo.customtheme.R;
import com.garvevo.customtheme.utils.PreferenceName;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    Context context;
    int[] themeImageIds;
    ThemeCommunicator communicator;
    Dialog dialog;
    SharedPreferences prefs;

    public ThemeAdapter(Context context, int[] themeImageIds, Dialog dialog) {
        this.context = context;
        this.themeImageIds = themeImageIds;
        this.dialog = dialog;
        // The context must implement ThemeCommunicator; otherwise this cast throws
        // ClassCastException when the adapter is built.
        communicator = (ThemeCommunicator)context;
        prefs = context.getSharedPreferences(PreferenceName.PREF_NAME,Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return themeImageIds.length;
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        int themeId = prefs.getInt(PreferenceName.PREF_THEME_ID,1);
        // With a saved id of 2, the row at position 1 gets the mark; with nothing saved, the
        // default 1 marks position 0.
        if (themeId == position+1)
        {
            // Both branches set visibility because recycled holders may still carry the mark from
            // another row.
            holder.selectedImage.setVisibility(View.VISIBLE);
        }else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        holder.wallpaperImage.setImageResource(themeImageIds[position]);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 1 so the id matches the 1-based ids compared at the top of this method.
                communicator.setMyTheme(position+1);
                dialog.dismiss();
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_wallpaper,parent,false);
        return new ThemeViewHolder(view);
    }

    class ThemeViewHolder  extends RecyclerView.ViewHolder{
        ImageView wallpaperImage,selectedImage;
        View rootView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            wallpaperImage = itemView.findViewById(R.id.imageview_wallpaper);
            selectedImage = itemView.findViewById(R.id.imageview_selected);
        }
    }

    public interface ThemeCommunicator{
        public void setMyTheme(int themeId);
    }
}
