/*
 * Runs the first-launch intro: three slides shown through the AppIntro library, while the
 * launcher-app scan runs in the background and an interstitial ad loads. Back does nothing, and
 * Skip shows a message asking the user to continue. Done starts MainActivity. Each resume puts the
 * window back into full-screen immersive mode.
 */
package com.garvevo.customtheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garvevo.customtheme.fragments.FirstFragment;
import com.garvevo.customtheme.fragments.SecondFragment;
import com.garvevo.customtheme.fragments.ThirdFragment;
import com.garvevo.customtheme.utils.AppInfo;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class AppIntroActivity extends AppIntro{

    SecondFragment secondFragment;

    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Holds the scan result once the background task finishes; null until then.
     */
    public static ArrayList<AppInfo> arrayList;


    /**
     * Starts the scan in the background and returns at once; arrayList is set when it finishes.
     * The task also stores its result in MyAsyncTask's static list, which the other screens read.
     */
    public static void GetAllAppsFromPackageManager(Context context){
        MyAsyncTask myAsyncTask=new MyAsyncTask(context){
            @Override
            protected void onPostExecute(ArrayList<AppInfo> appInfos) {
                // Runs on the main thread after doInBackground returns, with the same list object
                // that MyAsyncTask keeps in its static field.
                arrayList=appInfos;
            }
        };
        myAsyncTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts before the slides are added, so the app list is filled in the background while
        // the user goes through them.
        GetAllAppsFromPackageManager(AppIntroActivity.this);

        // The ad unit id comes from a string resource; requesting the ad here lets it load while
        // the slides are shown.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ads));
        adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        FirstFragment firstFragment=new FirstFragment();
        secondFragment=new SecondFragment();
        ThirdFragment thirdFragment=new ThirdFragment();


        addSlide(firstFragment);
        addSlide(secondFragment);
        addSlide(thirdFragment);


    }

    /**
     * Left empty so the back key cannot leave the intro.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // The message appears after the library's own skip handling has run.
        Toast.makeText(this, "You Can't Skip this,Please Continue", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Done opens the main screen, which reads the list cached by the scan started in onCreate.
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on each resume because the system can clear these flags while the window is
        // away; IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        View decorView =  getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
