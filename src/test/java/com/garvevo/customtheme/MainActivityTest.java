/*
 * Tests the home screen under Robolectric. It covers the date and the icons, fonts and wallpaper
 * chosen from the saved theme and wallpaper ids, the shortcuts and what they start, and the
 * wallpaper and theme pickers opened as tagged dialog fragments. Preferences are written before
 * open(), so the activity reads them during setup. Taps are followed by idling the main looper so
 * that fragment transactions and posted work have run before the asserts.
 */
package com.garvevo.customtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file and keys the app reads; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Custom_Theme_Pref", 0);

    /** Opens the home screen with the intent that Done on the intro starts. */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** Taps the shortcut that holds the given view, as its layout binds it. */
    private void tapShortcut(MainActivity home, int id) {
        ((View) home.findViewById(id).getParent()).performClick();
        // Runs work posted by the click, such as a dialog fragment commit, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int iconOf(MainActivity home, int id) {
        // The resource the image's drawable was decoded from, which identifies the themed icon.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean wallpaperIs(int drawable) {
        // True only if that drawable resource was the one set as the wallpaper through
        // WallpaperManager.
        return WallpaperManager.getInstance(app).hasResourceWallpaper(drawable);
    }

    private Typeface font(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getTypeface();
    }

    private RecyclerView pickerList(MainActivity home, String tag, int listId) {
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = sheet.getDialog().findViewById(listId);
        // Lets the list lay out and bind its rows before callers look for view holders.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The row at that position as the list shows it, scrolled to first when it isn't. */
    private View row(RecyclerView list, int position) {
        // Rows off screen have no holder until the list scrolls to them and lays out again.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean checked(View row) {
        return row.findViewById(R.id.imageview_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsTodayAndThemeOneWhenNothingIsSavedAndBackStays() {
        MainActivity home = open();
        // The date is formatted with the device's current day and the pattern dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) home.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(R.drawable.camera_1, iconOf(home, R.id.img_camera));
        assertEquals(R.drawable.theme_1, iconOf(home, R.id.img_theme));
        // Not the default typeface, so the theme's custom font was applied, and the date and home
        // labels share it.
        assertNotEquals(Typeface.DEFAULT, font(home, R.id.tv_date));
        assertEquals(font(home, R.id.tv_date), font(home, R.id.tv_home));
        assertTrue(wallpaperIs(R.drawable.theme_bg_1));
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void savedThemeGivesItsIconsAndASavedWallpaperOtherThanItsPairIsKept() {
        // Theme 2's own wallpaper id is 1 (theme − 1), so the saved 5 differs and must win: bg3 is
        // set instead of theme_bg_2.
        prefs.edit().putInt("Pref_Theme_Id", 2).putInt("Pref_Wallpaper_id", 5).commit();
        MainActivity home = open();
        assertEquals(R.drawable.camera_2, iconOf(home, R.id.img_camera));
        assertEquals(R.drawable.icon_theme_2, iconOf(home, R.id.img_theme));
        assertEquals(R.drawable.icon_wallpaper_2, iconOf(home, R.id.img_wallpaper));
        assertTrue(wallpaperIs(R.drawable.bg3));
        assertFalse(wallpaperIs(R.drawable.theme_bg_2));
    }

    @Test
    public void shortcutsOpenTheirPackagesAndHomeOpensTheGrid() {
        MainActivity home = open();
        tapShortcut(home, R.id.img_home);
        assertEquals(AllAppsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tapShortcut(home, R.id.img_phone);
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());

        // Shortcuts and the packages they must launch, in matching order.
        int[] shortcuts = {R.id.img_camera, R.id.img_gallery, R.id.img_music, R.id.img_contact,
                R.id.img_message, R.id.img_chrome};
        String[] packages = {"com.sec.android.app.camera", "com.sec.android.gallery3d", "com.sec.android.app.music",
                "com.android.contacts", "com.android.mms", "com.android.chrome"};
        for (int i = 0; i < shortcuts.length; i++) {
            // Each target is installed first so that its launch intent resolves; the label is the
            // package name.
            AllAppsActivityTest.installLauncherApp(packages[i], packages[i]);
            tapShortcut(home, shortcuts[i]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(packages[i], started.getComponent().getPackageName());
            assertEquals(Intent.ACTION_MAIN, started.getAction());
        }
    }

    @Test
    public void wallpaperPickerChecksTheSavedOneAndATapSetsSavesAndCloses() {
        prefs.edit().putInt("Pref_Wallpaper_id", 4).commit();
        MainActivity home = open();
        tapShortcut(home, R.id.img_wallpaper);
        RecyclerView list = pickerList(home, "wallpaper_dialog", R.id.recyclerview_wallpaper);
        assertEquals(10, list.getAdapter().getItemCount());
        // Position 4 is read without scrolling, so it must be laid out in the first screen of the
        // list.
        assertTrue(checked(list.findViewHolderForAdapterPosition(4).itemView));
        assertFalse(checked(row(list, 3)));

        // A tap on row 7 must save id 7, set bg7 and dismiss the sheet.
        row(list, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, prefs.getInt("Pref_Wallpaper_id", -1));
        assertTrue(wallpaperIs(R.drawable.bg7));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("wallpaper_dialog"));
    }

    @Test
    public void themePickerChecksTheSavedOneAndATapRethemesAndCloses() {
        prefs.edit().putInt("Pref_Theme_Id", 2).putInt("Pref_Wallpaper_id", 1).commit();
        MainActivity home = open();
        // Theme 2's font, kept to show that picking another theme changes it.
        Typeface themeTwoFont = font(home, R.id.tv_camera);
        tapShortcut(home, R.id.img_theme);
        RecyclerView list = pickerList(home, "theme_dialog", R.id.recyclerview_theme);
        assertEquals(3, list.getAdapter().getItemCount());
        // Positions are theme − 1, so the saved theme 2 is row 1.
        assertTrue(checked(row(list, 1)));
        assertFalse(checked(row(list, 0)));

        // Row 2 is theme 3, which saves wallpaper id 2 and brings theme 3's icons, font and
        // background.
        row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt("Pref_Theme_Id", 0));
        assertEquals(2, prefs.getInt("Pref_Wallpaper_id", -1));
        assertEquals(R.drawable.camera_3, iconOf(home, R.id.img_camera));
        assertNotEquals(themeTwoFont, font(home, R.id.tv_camera));
        assertTrue(wallpaperIs(R.drawable.theme_bg_3));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("theme_dialog"));
    }
}
