/*
 * Home screen of the themed launcher, with a fixed set of shortcut icons, a date line, and buttons
 * that open the wallpaper and theme pickers. onCreate binds the views, sets the date, reads the
 * cached app list, and applies the saved theme through loadTheme. loadTheme swaps every icon and
 * label font and sets the device wallpaper. The pickers report back through setMyTheme and
 * setWallPaper, which store the choice in shared preferences, so the next onCreate restores the
 * same look.
 */
package com.garvevo.customtheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevo.customtheme.adapter.ThemeAdapter;
import com.garvevo.customtheme.adapter.WallPaperAdapter;
import com.garvevo.customtheme.dialog.ThemeBottomSheetDialog;
import com.garvevo.customtheme.dialog.WallPaperBottomSheetDialog;
import com.garvevo.customtheme.utils.AppInfo;
import com.garvevo.customtheme.utils.PreferenceName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class MainActivity extends AppCompatActivity implements WallPaperAdapter.WallPaperCommunicator,ThemeAdapter.ThemeCommunicator {

    /**
     * Labels under the shortcuts plus the date line; each loadThemeN sets one font on all eleven.
     */
    TextView wallpaperText,themeText,cameraText,galleryText,musicText,contactText,phoneText,messageText,chromeText,dateText,homeText;
    ImageView wallpaperIcon,themeIcon,cameraIcon,galleryIcon,musicIcon,contactIcon,phoneIcon,messageIcon,chromeIcon,homeIcon;

    /**
     * The editor is created once in onCreate, and setMyTheme and setWallPaper write through it, so
     * they depend on onCreate having run.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Set from MyAsyncTask's cache by GetAllAppsData, or by a blocking scan in
     * GetAllAppsFromPackageManager.
     */
    public static ArrayList<AppInfo> arrayList;

    /**
     * Reads the cache without scanning; arrayList becomes null if no scan has run yet or the scan
     * found no apps.
     */
    public static void GetAllAppsData(){


        arrayList=MyAsyncTask.getAppArraylist();

    }

    /**
     * get() blocks the calling thread until the scan returns, unlike AppIntroActivity's version,
     * which returns at once.
     */
    public static void GetAllAppsFromPackageManager(Context context){
        MyAsyncTask myAsyncTask=new MyAsyncTask(context);
        try {

            arrayList=myAsyncTask.execute().get();

        } catch (InterruptedException e) {
            // If the scan is interrupted or fails, arrayList keeps its previous value.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        setDate();

        preferences=getSharedPreferences(PreferenceName.PREF_NAME,MODE_PRIVATE);
        editor=preferences.edit();

        GetAllAppsData();
        // Runs after initViews, because loadTheme writes straight to the bound views.
        loadTheme();


    }

    /**
     * Empty so the back key does not leave the home screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void initViews(){
        dateText=findViewById(R.id.tv_date);
        wallpaperIcon=findViewById(R.id.img_wallpaper);
        themeIcon=findViewById(R.id.img_theme);
        cameraIcon=findViewById(R.id.img_camera);
        galleryIcon=findViewById(R.id.img_gallery);
        musicIcon=findViewById(R.id.img_music);
        contactIcon=findViewById(R.id.img_contact);
        phoneIcon=findViewById(R.id.img_phone);
        messageIcon=findViewById(R.id.img_message);
        chromeIcon=findViewById(R.id.img_chrome);
        homeIcon=findViewById(R.id.img_home);

        wallpaperText=findViewById(R.id.tv_wallpaper);
        themeText=findViewById(R.id.tv_theme);
        cameraText=findViewById(R.id.tv_camera);
        galleryText=findViewById(R.id.tv_gallery);
        musicText=findViewById(R.id.tv_music);
        contactText=findViewById(R.id.tv_contact);
        phoneText=findViewById(R.id.tv_phone);
        messageText=findViewById(R.id.tv_message);
        chromeText=findViewById(R.id.tv_chrome);
        homeText=findViewById(R.id.tv_home);
    }

    private void loadTheme(){

        // Defaults are wallpaper 0 and theme 1 when nothing was saved; these pair up, since theme
        // n matches wallpaper n-1.
        int wallPaper_pref=preferences.getInt(PreferenceName.PREF_WALLPAPER_ID,0);
        int theme_pref=preferences.getInt(PreferenceName.PREF_THEME_ID,1);

        // An unknown theme number leaves the layout's own icons and fonts in place.
        if(theme_pref==1){
            loadTheme1();
        }else if(theme_pref==2){
            loadTheme2();
        }else if(theme_pref==3){
            loadTheme3();
        }



        // Both branches take the index from the prefs: theme 2 with wallpaper 1 uses index 1, and
        // theme 2 with wallpaper 0 uses index 0, so a wallpaper picked apart from the theme
        // survives a restart.
        if ((theme_pref-1)==wallPaper_pref){
            MyWallPaper.getInstance(MainActivity.this).setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[theme_pref-1]);
        }else {
            MyWallPaper.getInstance(MainActivity.this).setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[wallPaper_pref]);
        }



    }

    /**
     * Theme 1 set: the _1 drawables and one font shared by every label.
     */
    private void loadTheme1(){

        cameraIcon.setImageResource(R.drawable.camera_1);
        galleryIcon.setImageResource(R.drawable.gallery_1);
        musicIcon.setImageResource(R.drawable.music_1);
        contactIcon.setImageResource(R.drawable.contact_1);
        phoneIcon.setImageResource(R.drawable.phone_1);
        messageIcon.setImageResource(R.drawable.message_1);
        chromeIcon.setImageResource(R.drawable.chrome_1);
        homeIcon.setImageResource(R.drawable.home_1);
        themeIcon.setImageResource(R.drawable.theme_1);
        wallpaperIcon.setImageResource(R.drawable.icon_wallpaper_1);

        // A new Typeface is loaded from assets on each call and reused for all labels below.
        Typeface typeface1=Typeface.createFromAsset(this.getAssets(),"fonts/LEHN037.TTF");

        homeText.setTypeface(typeface1);
        chromeText.setTypeface(typeface1);
        messageText.setTypeface(typeface1);
        phoneText.setTypeface(typeface1);
        contactText.setTypeface(typeface1);
        musicText.setTypeface(typeface1);
        galleryText.setTypeface(typeface1);
        cameraText.setTypeface(typeface1);
        wallpaperText.setTypeface(typeface1);
        themeText.setTypeface(typeface1);
        dateText.setTypeface(typeface1);

    }

    /**
     * Mirrors loadTheme1 view for view, using the theme 2 drawables and font.
     */
    private void loadTheme2(){
        cameraIcon.setImageResource(R.drawable.camera_2);
        galleryIcon.setImageResource(R.drawable.gallery_2);
        musicIcon.setImageResource(R.drawable.music_2);
        contactIcon.setImageResource(R.drawable.contact_2);
        phoneIcon.setImageResource(R.drawable.phone_2);
        messageIcon.setImageResource(R.drawable.message_2);
        chromeIcon.setImageResource(R.drawable.chrome_2);
        homeIcon.setImageResource(R.drawable.home_2);
        themeIcon.setImageResource(R.drawable.icon_theme_2);
        wallpaperIcon.setImageResource(R.drawable.icon_wallpaper_2);

        Typeface typeface2=Typeface.createFromAsset(this.getAssets(),"fonts/rundkursiv.ttf");

        homeText.setTypeface(typeface2);
        chromeText.setTypeface(typeface2);
        messageText.setTypeface(typeface2);
        phoneText.setTypeface(typeface2);
        contactText.setTypeface(typeface2);
        musicText.setTypeface(typeface2);
        galleryText.setTypeface(typeface2);
        cameraText.setTypeface(typeface2);
        wallpaperText.setTypeface(typeface2);
        themeText.setTypeface(typeface2);
        dateText.setTypeface(typeface2);

    }

    /**
     * Mirrors loadTheme1 view for view, using the theme 3 drawables and font.
     */
    private void loadTheme3(){

        cameraIcon.setImageResource(R.drawable.camera_3);
        galleryIcon.setImageResource(R.drawable.gallery_3);
        musicIcon.setImageResource(R.drawable.music_3);
        contactIcon.setImageResource(R.drawable.contact_3);
        phoneIcon.setImageResource(R.drawable.phone_3);
        messageIcon.setImageResource(R.drawable.message_3);
        chromeIcon.setImageResource(R.drawable.chrome_3);
        homeIcon.setImageResource(R.drawable.home_3);
        themeIcon.setImageResource(R.drawable.icon_theme_3);
        wallpaperIcon.setImageResource(R.drawable.icon_wallpaper_3);


        Typeface typeface3=Typeface.createFromAsset(this.getAssets(),"fonts/elsieswashcaps.ttf");
        homeText.setTypeface(typeface3);
        chromeText.setTypeface(typeface3);
        messageText.setTypeface(typeface3);
        phoneText.setTypeface(typeface3);
        contactText.setTypeface(typeface3);
        musicText.setTypeface(typeface3);
        galleryText.setTypeface(typeface3);
        cameraText.setTypeface(typeface3);
        wallpaperText.setTypeface(typeface3);
        themeText.setTypeface(typeface3);
        dateText.setTypeface(typeface3);
    }


    private void setDate(){

        // Day, month and four-digit year, with day and month padded to two digits, in the device's
        // default time zone; set once per onCreate, so the line does not change while the screen
        // stays open.
        String date=new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        dateText.setText(date);
    }

    /**
     * Shows the picker as a bottom sheet; the tag lets the fragment manager find it again.
     */
    public void LayoutWallpaperClickListiner(View view){

        WallPaperBottomSheetDialog wallPaperDialog=new WallPaperBottomSheetDialog();
        wallPaperDialog.show(getSupportFragmentManager(),"wallpaper_dialog");

    }
    public void LayoutThemeClickListiner(View view){
        ThemeBottomSheetDialog themeBottomSheetDialog=new ThemeBottomSheetDialog();
        themeBottomSheetDialog.show(getSupportFragmentManager(),"theme_dialog");

    }
    public void LayoutCameraClickListiner(View view){


        // The launch intent is looked up by a fixed package name, so this shortcut opens that
        // exact app.
        Intent camera_intent = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.camera");
        MainActivity.this.startActivity(camera_intent);


    }
    public void LayoutGalleryClickListiner(View view){

        Intent gallery_intent=getPackageManager().getLaunchIntentForPackage("com.sec.android.gallery3d");
        MainActivity.this.startActivity(gallery_intent);
    }
    public void LayoutMusicClickListiner(View view){

        Intent music_intent=getPackageManager().getLaunchIntentForPackage("com.sec.android.app.music");
        MainActivity.this.startActivity(music_intent);
    }
    public void LayoutContactClickListiner(View view){

        Intent contact_intent=getPackageManager().getLaunchIntentForPackage("com.android.contacts");
        MainActivity.this.startActivity(contact_intent);
    }
    public void LayoutPhoneClickListiner(View view){

        // ACTION_DIAL with no number opens the dialer with nothing entered.
        Intent phone_intent=new Intent(Intent.ACTION_DIAL);
        MainActivity.this.startActivity(phone_intent);

    }
    public void LayoutMessageClickListiner(View view){


        Intent message_intent=getPackageManager().getLaunchIntentForPackage("com.android.mms");
        MainActivity.this.startActivity(message_intent);
    }
    public void LayoutChromeClickListiner(View view){


        Intent chrome_intent=getPackageManager().getLaunchIntentForPackage("com.android.chrome");
        MainActivity.this.startActivity(chrome_intent);


    }
    public void LayoutHomeClickListiner(View view){


        // Opens this app's own grid of all apps.
        Intent home_intent=new Intent(this,AllAppsActivity.class);
        startActivity(home_intent);


    }

    /**
     * Saves the theme and its paired wallpaper, then applies the icons, fonts and wallpaper. The
     * wallpaper index is themeId-1, so theme 3 pairs with index 2. A later setWallPaper changes
     * only the wallpaper id.
     */
    @Override
    public void setMyTheme(int themeId) {
        editor.putInt(PreferenceName.PREF_THEME_ID,themeId);
        editor.putInt(PreferenceName.PREF_WALLPAPER_ID,themeId-1);
        // commit writes synchronously, so a restart right after this call reads the new values.
        editor.commit();
        if (themeId==1){
            loadTheme1();
        }
        else if (themeId==2){
            loadTheme2();
        }
        else if(themeId==3){
            loadTheme3();
        }
        // Uses the same index just saved, which keeps the screen and the next loadTheme in step.
        MyWallPaper.getInstance(MainActivity.this).setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[themeId-1]);


    }

    @Override
    public void setWallPaper(int index) {
        // Applies first and saves after; the id is stored even if setting the wallpaper failed,
        // because MyWallPaper only logs its IOException.
        MyWallPaper.getInstance(MainActivity.this).setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[index]);
        editor.putInt(PreferenceName.PREF_WALLPAPER_ID,index);
        editor.commit();
    }
}
