/*
 * Binds a list of app entries (label, icon, package name) to rows, drawing each icon over a theme
 * background and setting a theme font on its label. The constructor reads the saved theme id once
 * from shared preferences and caches both the id and the background. A theme saved later therefore
 * shows only in a newly built adapter. Tapping a row starts that app's launch intent. A long press
 * opens a dialog whose Yes starts the system uninstall screen and drops the entry from the list.
 * setFilter swaps in a copy of a new list and redraws every row.
 */
package com.garvevo.customtheme.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevo.customtheme.R;
import com.garvevo.customtheme.utils.AppInfo;
import com.garvevo.customtheme.utils.DpToPixelConverter;
import com.garvevo.customtheme.utils.PreferenceName;

import java.util.ArrayList;
import java.util.List;

public class RAdapter extends RecyclerView.Adapter<RAdapter.ViewHolder> {
    /**
     * Static, so every instance shares it, and each constructor overwrites it with 110 dp in
     * pixels for its own context.
     */
    public static int ICON_WIDTH;
    public static int ICON_HEIGHT;
    /**
     * Chosen once in the constructor. Only theme ids 1, 2 and 3 map to a background; for any other
     * stored id it stays null.
     */
    Drawable themeBackground = null;
    private List<AppInfo> appsList;
    private Context context;
    int themeId;
    SharedPreferences prefs;

    public RAdapter(Context context, ArrayList<AppInfo> appsList) {
        // The caller's list is kept by reference here, unlike setFilter, which copies it.
        this.appsList = appsList;
        this.context = context;
        ICON_WIDTH = (int) DpToPixelConverter.convertDpToPixel(110, context);
        ICON_HEIGHT = (int) DpToPixelConverter.convertDpToPixel(110, context);
        prefs = this.context.getSharedPreferences(PreferenceName.PREF_NAME,Context.MODE_PRIVATE);
        // Falls back to theme 1 when no theme id has been saved.
        themeId = prefs.getInt(PreferenceName.PREF_THEME_ID,1);
        switch (themeId)
        {
            case 1:
                themeBackground = this.context.getResources().getDrawable(R.drawable.icon_bg_1);
                break;
            case 2:
                themeBackground = this.context.getResources().getDrawable(R.drawable.icon_bg_2);
                break;
            case 3:
                themeBackground = this.context.getResources().getDrawable(R.drawable.icon_bg_3);
        }
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    /**
     * Scales width and height by separate factors, so the aspect ratio is not kept: a 220x110
     * bitmap sent to 110x110 gets factors 0.5 and 1.0. Arguments come height first, then width,
     * matching the call in onBindViewHolder.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final String label = appsList.get(position).label.toString();
        final Drawable icon = appsList.get(position).icon;

        viewHolder.textView_App_Name.setText(label);
        ImageView imageView = viewHolder.imageView;
        // A typeface is loaded from assets on every bind. With a theme id outside 1 to 3 none is
        // set here, so the label keeps whatever typeface its view already had.
        if (themeId == 1)
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/LEHN037.TTF");
            viewHolder.textView_App_Name.setTypeface(typeface);
        }else if (themeId == 2)
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/rundkursiv.ttf");
            viewHolder.textView_App_Name.setTypeface(typeface);
        }else if (themeId == 3)
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/elsieswashcaps.ttf");
            viewHolder.textView_App_Name.setTypeface(typeface);
        }

        // A bitmap icon is resized to icon size; any other drawable (adaptive, vector) is drawn
        // straight at that size.
        Bitmap bitmapIcon;
        if (icon instanceof BitmapDrawable) {
            bitmapIcon = getResizedBitmap(((BitmapDrawable) icon).getBitmap(), ICON_HEIGHT, ICON_WIDTH);
        } else {
            bitmapIcon = Bitmap.createBitmap(ICON_WIDTH, ICON_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapIcon);
            icon.setBounds(0, 0, ICON_WIDTH, ICON_HEIGHT);
            icon.draw(canvas);
        }
        BitmapDrawable iconDrawable = new BitmapDrawable(context.getResources(), bitmapIcon);
        // With a gravity set, the bitmap is drawn at its own size and centred in the layer bounds
        // instead of being stretched to fill them.
        iconDrawable.setGravity(Gravity.CENTER);
        Drawable[] layers = new Drawable[2];
        // Layer 0 is drawn first, so the theme background sits under the icon.
        layers[0] = themeBackground;
        layers[1] = iconDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        imageView.setImageDrawable(layerDrawable);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the package manager for the launch intent of the package stored at this
                // row's bound position.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(appsList.get(position).packageName.toString());
                context.startActivity(intent);
            }
        });

        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showAlertDialog(label, appsList.get(position).packageName.toString(), icon, position);
                // Returning true consumes the long press, so no click is delivered for the same
                // touch.
                return true;
            }
        });
    }

    /**
     * Builds a Yes/No confirmation titled with the app's label and icon. Only Yes acts on the
     * list.
     */
    private void showAlertDialog(final String label, final String packageName, Drawable icon, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(label);
        builder.setIcon(icon);
        builder.setMessage("Do you want to delete " + label + "?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_DELETE with a package: URI asks the system to show its uninstall prompt
                // for that package.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                context.startActivity(intent);
                // The entry is removed from the adapter's list and every row is rebound, so the
                // positions of later entries shift down by one.
                appsList.remove(position);
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_app_row, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setFilter(ArrayList<AppInfo> appsList) {
        // A fresh copy means later changes to the caller's list do not reach this adapter.
        this.appsList = new ArrayList<>();
        this.appsList.addAll(appsList);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's image and label views once, so binding skips repeated lookups; rootView
     * carries the click handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView_App_Name;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.imageview);
            textView_App_Name = itemView.findViewById(R.id.Apk_Name);
        }
    }
}
