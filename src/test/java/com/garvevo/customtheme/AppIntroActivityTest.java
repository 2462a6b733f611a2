/*
 * Tests the intro under Robolectric. It covers the app scan the intro starts, the three-slide
 * pager that can be left only by Done, and the theme previews on the slides. launch runs the scan
 * synchronously. slidesShowWhileTheScanRuns uses a real background thread instead, to show that
 * the slides do not wait for the scan. Results are read from the static AppIntroActivity.arrayList
 * and from the shared preferences file.
 */
package com.garvevo.customtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvevo.customtheme.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as its launcher icon does; the scan is done before the slides are through. */
    private AppIntroActivity launch() {
        // Runs background work inline, so the scan has finished and arrayList is filled when setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Starts with the manifest's launch intent for this package, as a tap on the launcher icon
        // would.
        return Robolectric.buildActivity(AppIntroActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private void click(AppIntroActivity intro, int id) {
        intro.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void introScansTheAppsAndOnlyDoneLeavesItForTheHomeScreen() {
        AppIntroActivity intro = launch();
        boolean ownAppListed = false;
        for (AppInfo appInfo : AppIntroActivity.arrayList) {
            // The app under test has its own launcher entry, so a scan of launcher apps must
            // include it.
            ownAppListed |= appInfo.packageName.equals(app.getPackageName());
        }
        assertTrue(ownAppListed);
        ViewPager pager = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        click(intro, com.github.paolorotolo.appintro.R.id.skip);
        // Skip is refused with a toast.
        assertEquals("You Can't Skip this,Please Continue", ShadowToast.getTextOfLatestToast());
        // Back is ignored as well: the activity keeps running and nothing is started.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Two Next taps move from slide 0 to slide 2, the last of the three.
        click(intro, com.github.paolorotolo.appintro.R.id.next);
        click(intro, com.github.paolorotolo.appintro.R.id.next);
        assertEquals(2, pager.getCurrentItem());
        click(intro, com.github.paolorotolo.appintro.R.id.done);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slidesShowWhileTheScanRuns() throws InterruptedException {
        // Set to null so the test can see when the scan fills it.
        AppIntroActivity.arrayList = null;
        final CountDownLatch shown = new CountDownLatch(1);
        final Thread[] scan = new Thread[1];
        // Each task runs on a real thread that waits until the slides are shown, or at most 2
        // seconds, so setup returns before the scan can finish.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            scan[0] = new Thread(() -> {
                try {
                    shown.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                task.run();
            });
            scan[0].start();
        });
        Robolectric.buildActivity(AppIntroActivity.class).setup();
        // Still null after setup proves the UI came up without waiting for the scan.
        assertNull(AppIntroActivity.arrayList);
        shown.countDown();
        // Waits for the background work, then idling runs the result delivery the task posted to
        // the main looper.
        scan[0].join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppIntroActivity.arrayList.isEmpty());
    }

    @Test
    public void eachThemePreviewSavesItsThemeMarksItAndSetsItsWallpaper() {
        AppIntroActivity intro = launch();
        SharedPreferences prefs = app.getSharedPreferences("Custom_Theme_Pref", 0);
        int[] previews = {R.id.imageview_theme_intro_1, R.id.imageview_theme_intro_2, R.id.imageview_theme_intro_3};
        int[] marks = {R.id.imageview_selected_intro_1, R.id.imageview_selected_intro_2, R.id.imageview_selected_intro_3};
        int[] wallpapers = {R.drawable.theme_bg_1, R.drawable.theme_bg_2, R.drawable.theme_bg_3};
        // Goes from 3 down to 1 so each click changes the previous selection; theme n saves
        // wallpaper id n − 1, shows only its own mark and sets theme_bg_n.
        for (int theme = 3; theme >= 1; theme--) {
            click(intro, previews[theme - 1]);
            assertEquals(theme, prefs.getInt("Pref_Theme_Id", 0));
            assertEquals(theme - 1, prefs.getInt("Pref_Wallpaper_id", -1));
            for (int i = 0; i < 3; i++) {
                assertEquals(i == theme - 1 ? View.VISIBLE : View.GONE, intro.findViewById(marks[i]).getVisibility());
            }
            assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(wallpapers[theme - 1]));
        }
    }

    @Test
    public void reopenedSecondSlideMarksTheSavedTheme() {
        // Theme 2 is saved before launch, so only the second mark should be visible when the
        // slides come up.
        app.getSharedPreferences("Custom_Theme_Pref", 0).edit().putInt("Pref_Theme_Id", 2).commit();
        AppIntroActivity intro = launch();
        assertEquals(View.GONE, intro.findViewById(R.id.imageview_selected_intro_1).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.imageview_selected_intro_2).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.imageview_selected_intro_3).getVisibility());
    }
}
