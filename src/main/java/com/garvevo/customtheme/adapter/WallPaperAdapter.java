/*
 * Shows wallpaper thumbnails in a list inside a dialog and marks the saved wallpaper. On tap, it
 * passes that wallpaper's index to the hosting context through WallPaperCommunicator and then
 * dismisses the dialog. Unlike theme ids, wallpaper ids are the 0-based positions themselves, and
 * the default with nothing saved is 0. The saved id is re-read on every bind.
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

public class WallPaperAdapter extends RecyclerView.Adapter<WallPaperAdapter.WallPaperHolder> {
    Context context;
    int[] wallPapers;
    WallPaperCommunicator communicator;
    Dialog dialog;
    SharedPreferences prefs;

    public WallPaperAdapter(Context context, Dialog dialog, int[] wallPapers)
    {
        this.context = context;
        this.wallPapers = wallPapers;
        this.dialog = dialog;
        prefs = context.getSharedPreferences(PreferenceName.PREF_NAME,Context.MODE_PRIVATE);
        // Throws ClassCastException here if the context does not implement WallPaperCommunicator.
        communicator = (WallPaperCommunicator)context;
    }

    @Override
    public int getItemCount() {
        return wallPapers.length;
    }

    @Override
    public void onBindViewHolder(final WallPaperHolder holder, final int position) {
        // A saved id of 3 marks the fourth row. Both branches set visibility because recycled
        // holders may still show the mark from another row.
        if (prefs.getInt(PreferenceName.PREF_WALLPAPER_ID,0) == position)
        {
            holder.selectedImage.setVisibility(View.VISIBLE);
        }else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        holder.wallpaperImage.setImageResource(wallPapers[position]);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is sent unchanged, so it is the same wallpaper id that the check at
                // the top compares against.
                communicator.setWallPaper(position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public WallPaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_wallpaper,parent,false);
        return new WallPaperHolder(view);
    }

    class WallPaperHolder extends RecyclerView.ViewHolder{
        ImageView wallpaperImage,selectedImage;
        View rootView;

        public WallPaperHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            wallpaperImage = itemView.findViewById(R.id.imageview_wallpaper);
            selectedImage = itemView.findViewById(R.id.imageview_selected);
        }
    }

    public interface WallPaperCommunicator{
        public void setWallPaper(int wallPaperId);
    }
}
