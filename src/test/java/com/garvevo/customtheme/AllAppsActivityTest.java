/*
 * Tests the all-apps grid under Robolectric. Each test starts with three fake launcher apps
 * installed. It runs the intro so that its scan fills the app list, then opens the grid and reads
 * rows by binding fresh view holders from the adapter. Searches, taps, long presses and a
 * package-added broadcast go through the real views, and the main looper is idled after each so
 * that posted work has run before the asserts. installLauncherApp is static so MainActivityTest
 * can reuse it to fake the targets of its shortcuts.
 */
package com.garvevo.customtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllAppsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AllAppsActivity grid;
    private RecyclerView list;

    @Before
    public void installApps() {
        // Installed before any test opens the grid, so the intro's scan already sees these three
        // packages.
        installLauncherApp("com.example.camera", "Camera");
        installLauncherApp("com.example.webcam", "Webcam");
        installLauncherApp("com.example.notes", "Notes");
    }

    /** The intro scans the apps, done before the slides are through; the grid then opens as the home shortcut opens it. */
    private void openGrid() {
        // Runs AsyncTask background work synchronously on the calling thread, so the scan has
        // finished by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Built only for its side effect: the grid reads the scan result from static state, which
        // searchBeforeAnyScanLeavesTheEmptyGrid clears through MyAsyncTask.appsList.
        Robolectric.buildActivity(AppIntroActivity.class).setup();
        grid = Robolectric.buildActivity(AllAppsActivity.class, new Intent(app, AllAppsActivity.class)).setup().get();
        list = grid.findViewById(R.id.recyclerview_app);
    }

    private void search(String text) {
        ((EditText) grid.findViewById(R.id.et_search)).setText(text);
        // Lets queued main-looper work run before the caller reads the list or the no-record view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(i).findViewById(R.id.Apk_Name)).getText().toString());
        }
        return labels;
    }

    private View row(int position) {
        // Binds a new holder for the position instead of reading laid-out children, so every
        // position can be read whatever size Robolectric gives the RecyclerView; clicks on the
        // returned view still reach the listeners the adapter bound.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private View rowOf(String label) {
        // indexOf gives -1 for a label that is not shown, and binding position -1 fails, so
        // callers pass only labels expected in the grid.
        return row(labels().indexOf(label));
    }

    private AlertDialog longPress(String label) {
        rowOf(label).performLongClick();
        // The message check makes sure the latest dialog is the delete prompt for this row, not an
        // older dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete " + label + "?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void gridShowsEachIconScaledOverTheThemeBackgroundInFourColumns() {
        // Theme 3 is saved before the grid opens, so each icon's background layer should come from
        // icon_bg_3.
        app.getSharedPreferences("Custom_Theme_Pref", 0).edit().putInt("Pref_Theme_Id", 3).commit();
        // Resolves Webcam's icon id 1 to an adaptive icon instead of the bitmap that
        // installLauncherApp gave it, so the adaptive path is checked too.
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.webcam", 1,
                new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(Color.BLUE)));
        openGrid();
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(labels().containsAll(Arrays.asList("Camera", "Webcam", "Notes")));
        LayerDrawable icon = (LayerDrawable) ((ImageView) rowOf("Notes").findViewById(R.id.imageview)).getDrawable();
        // Layer 0 is the theme background and layer 1 is the app icon.
        assertEquals(R.drawable.icon_bg_3, shadowOf(icon.getDrawable(0)).getCreatedFromResId());
        // 330 px is 110 dp at xxhdpi's 480 dpi (110 × 480 / 160), so the 48 px source bitmap must
        // have been scaled.
        assertEquals(330, ((BitmapDrawable) icon.getDrawable(1)).getBitmap().getWidth());
        LayerDrawable adaptive = (LayerDrawable) ((ImageView) rowOf("Webcam").findViewById(R.id.imageview)).getDrawable();
        assertEquals(330, ((BitmapDrawable) adaptive.getDrawable(1)).getBitmap().getHeight());
        // The no-record text serves as the reference font, and each row label must use the same
        // typeface.
        assertEquals(((TextView) grid.findViewById(R.id.tvNoRecorFound)).getTypeface(),
                ((TextView) rowOf("Notes").findViewById(R.id.Apk_Name)).getTypeface());
    }

    @Test
    public void searchNarrowsCaseInsensitivelyShowsNoRecordAndEmptyTextRestores() {
        openGrid();
        // Count with an empty query, kept to check that clearing the search restores the full
        // list.
        int all = list.getAdapter().getItemCount();
        View noRecord = grid.findViewById(R.id.tvNoRecorFound);
        // "CAM" matches "Camera" and "Webcam" ignoring case, not "Notes", and the match keeps
        // their order.
        search("CAM");
        assertEquals(Arrays.asList("Camera", "Webcam"), labels());
        assertEquals(View.GONE, noRecord.getVisibility());
        search("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        search("");
        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noRecord.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        EditText searchBox = grid.findViewById(R.id.et_search);
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard first so that hiding it on Done can be observed.
        keyboard.showSoftInput(searchBox, 0);
        searchBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void searchBeforeAnyScanLeavesTheEmptyGrid() {
        // Clears the static scan result and opens the grid without the intro, so a search finds no
        // list to filter and must leave the adapter unset.
        MyAsyncTask.appsList = null;
        grid = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        search("cam");
        assertNull(((RecyclerView) grid.findViewById(R.id.recyclerview_app)).getAdapter());
    }

    @Test
    public void tapLaunchesTheApp() {
        openGrid();
        rowOf("Notes").performClick();
        // The click goes through the listener the adapter bound, and must start an activity from
        // the tapped package.
        assertEquals("com.example.notes", shadowOf(grid).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressYesStartsTheUninstallAndRemovesTheRowNoKeepsIt() {
        openGrid();
        int all = list.getAdapter().getItemCount();
        AlertDialog dialog = longPress("Webcam");
        // No comes first: the dialog closes, nothing is started and the row count stays the same.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertEquals(all, list.getAdapter().getItemCount());

        // A second long press opens a new dialog; Yes must start ACTION_DELETE for the package and
        // drop the row at once, without waiting for an uninstall.
        longPress("Webcam").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent uninstall = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.webcam"), uninstall.getData());
        assertEquals(all - 1, list.getAdapter().getItemCount());
        assertFalse(labels().contains("Webcam"));
    }

    @Test
    public void packageAddedReachesTheManifestReceiverAndTheGridShowsTheNewApp() {
        openGrid();
        installLauncherApp("com.example.zebra", "Zebra");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zebra"));
        // Looks up the receivers that registered for the broadcast and calls onReceive directly on
        // those in this app, so the receiver must be declared for PACKAGE_ADDED; newInstance needs
        // a public no-argument constructor.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
            if (receiver.activityInfo.packageName.equals(app.getPackageName())) {
                try {
                    ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
                } catch (ReflectiveOperationException e) {
                    // A receiver class that cannot be loaded or built fails the test rather than
                    // being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // longPress asserts the prompt's label, so a showing dialog proves the grid now has a
        // Zebra row.
        assertTrue(longPress("Zebra").isShowing());
    }

    /** Installs a package with one launcher activity whose icon is a bitmap. */
    static void installLauncherApp(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // Reuses the activity if the package is already present, so installing the same package
        // twice adds no second entry.
        ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        // Icon resource id 1 only links to the drawable resolution registered below for this
        // package.
        activity.icon = 1;
        // The MAIN/LAUNCHER filter makes the activity show up in launcher queries, which is what
        // the scan and launch intents resolve against.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
        packageManager.addDrawableResolution(packageName, 1,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }
}
