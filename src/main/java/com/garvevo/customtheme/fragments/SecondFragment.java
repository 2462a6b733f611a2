/*
 * An intro slide where the user picks one of three themes. onCreateView reads the stored theme id
 * to mark the current choice. It then wires each theme image so a tap moves the marker, saves the
 * theme id and the matching wallpaper id, and applies that wallpaper. Each tap shows the
 * interstitial if one has finished loading, then replaces it with a fresh one. Banner and
 * interstitial loads share one AdRequest.
 */
package com.garvevo.customtheme.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvevo.customtheme.MyWallPaper;
import com.garvevo.customtheme.R;
import com.garvevo.customtheme.dialog.WallPaperBottomSheetDialog;
import com.garvevo.customtheme.utils.PreferenceName;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SecondFragment extends Fragment implements ISlideBackgroundColorHolder{


    /**
     * Set in onCreateView and read by setBackgroundColor, so that callback needs the view to
     * exist.
     */
    View rootView;
    AdView adView;
    /**
     * Tapping one of these images selects theme 1, 2 or 3.
     */
    ImageView themeIntro1Image,themeIntro2Image,themeIntro3Image;
    /**
     * Selection markers; exactly one is visible after any valid theme choice.
     */
    ImageView selectedIntro1Image,selectedIntro2Image,selectedIntro3Image;
    /**
     * Replaced after each theme tap, so each tap leaves an interstitial loading for the next one.
     */
    InterstitialAd interstitialAd;


    /**
     * Builds a new interstitial with the same ad unit and starts loading it; isLoaded stays false
     * until that load completes.
     */
    private void CreateAdsObject(final AdRequest adRequest){
        interstitialAd  = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ads));
        interstitialAd.loadAd(adRequest);
    }



    /**
     * Shows the marker for theme 1, 2 or 3 and hides the other two. Any other id leaves every
     * marker as the layout set it.
     */
    private void getFocusOnSelectedTheme(int themeId){

        if(themeId==1){

            selectedIntro1Image.setVisibility(View.VISIBLE);
            selectedIntro2Image.setVisibility(View.GONE);
            selectedIntro3Image.setVisibility(View.GONE);

        } else if(themeId==2){
            selectedIntro1Image.setVisibility(View.GONE);
            selectedIntro2Image.setVisibility(View.VISIBLE);
            selectedIntro3Image.setVisibility(View.GONE);

        } else if(themeId==3){
            selectedIntro1Image.setVisibility(View.GONE);
            selectedIntro2Image.setVisibility(View.GONE);
            selectedIntro3Image.setVisibility(View.VISIBLE);
        } else {
             // Do Nothing
        }

    }

    @Override
    public int getDefaultBackgroundColor() {

        return Color.parseColor("#f3222222");
    }

    public SecondFragment() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_second, container,false);

        adView  = rootView.findViewById(R.id.adView_second_Screen);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The same setup as CreateAdsObject, done inline for the first load.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ads));

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

        // Stored in the activity's private preference file. A missing id reads as 1, so theme 1 is
        // marked on first launch.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PreferenceName.PREF_NAME,Context.MODE_PRIVATE);
        // One editor is shared by all three listeners. Each tap overwrites both keys and commits
        // them together.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        int themeId = sharedPreferences.getInt(PreferenceName.PREF_THEME_ID,1);


        themeIntro1Image = rootView.findViewById(R.id.imageview_theme_intro_1);
        themeIntro2Image = rootView.findViewById(R.id.imageview_theme_intro_2);
        themeIntro3Image = rootView.findViewById(R.id.imageview_theme_intro_3);


        selectedIntro1Image = rootView.findViewById(R.id.imageview_selected_intro_1);
        selectedIntro2Image = rootView.findViewById(R.id.imageview_selected_intro_2);
        selectedIntro3Image = rootView.findViewById(R.id.imageview_selected_intro_3);


        // Must run after the marker lookups above, because it writes their visibility.
        getFocusOnSelectedTheme(themeId);

        // Theme n maps to wallpaper id n-1 and wallPaperArray[n-1]. For example, theme 1 stores
        // wallpaper id 0 and applies wallPaperArray[0].
        themeIntro1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIntro1Image.setVisibility(View.VISIBLE);
                selectedIntro2Image.setVisibility(View.GONE);
                selectedIntro3Image.setVisibility(View.GONE);

                editor.putInt(PreferenceName.PREF_THEME_ID,1);
                // commit() on the chained editor writes both puts at once and blocks until they
                // are saved.
                editor.putInt(PreferenceName.PREF_WALLPAPER_ID,0).commit();

                MyWallPaper myWallPaper = MyWallPaper.getInstance(getContext());
                myWallPaper.setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[0]);
  
                // If no ad has loaded yet, the choice is still saved and applied; only the ad is
                // skipped.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
  
                // Runs whether or not an ad was shown, so a load still in progress is dropped for
                // a new one.
                CreateAdsObject(adRequest);
            }
        });

        // Theme 2: stores wallpaper id 1 and applies wallPaperArray[1].
        themeIntro2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIntro1Image.setVisibility(View.GONE);
                selectedIntro2Image.setVisibility(View.VISIBLE);
                selectedIntro3Image.setVisibility(View.GONE);
                editor.putInt(PreferenceName.PREF_THEME_ID,2);
                editor.putInt(PreferenceName.PREF_WALLPAPER_ID,1).commit();
                MyWallPaper myWallPaper = MyWallPaper.getInstance(getContext());
                myWallPaper.setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[1]);
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                CreateAdsObject(adRequest);
            }
        });


        // Theme 3: stores wallpaper id 2 and applies wallPaperArray[2].
        themeIntro3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIntro1Image.setVisibility(View.GONE);
                selectedIntro2Image.setVisibility(View.GONE);
                selectedIntro3Image.setVisibility(View.VISIBLE);

                editor.putInt(PreferenceName.PREF_THEME_ID,3);
                editor.putInt(PreferenceName.PREF_WALLPAPER_ID,2).commit();

                MyWallPaper myWallPaper = MyWallPaper.getInstance(getContext());
                myWallPaper.setWallPaper(WallPaperBottomSheetDialog.wallPaperArray[2]);

                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                CreateAdsObject(adRequest);
            }
        });


        return rootView;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The argument is not used; the view gets this fixed colour, not the default one.
        rootView.setBackgroundColor(Color.parseColor("#00BCD4"));
    }

}
