/*
 * The last intro slide, with only a banner ad. It reports one default colour to the slide host,
 * but its setBackgroundColor paints a different fixed colour. That callback needs onCreateView to
 * have set rootView first.
 */
package com.garvevo.customtheme.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvevo.customtheme.R;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ThirdFragment extends Fragment implements ISlideBackgroundColorHolder{


    View rootView;
    AdView adView;

    @Override
    public int getDefaultBackgroundColor() {

        // The default colour the slide host gets from this slide.
        return Color.parseColor("#00BCD4");

    }

    public ThirdFragment() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_third, container,false);
        // The banner starts loading as soon as the view is built.
        adView = rootView.findViewById(R.id.adView_third_Screen);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        return rootView;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {

        // The requested colour is not used; this fixed colour is applied instead.
        rootView.setBackgroundColor(Color.parseColor("#4CAF50"));

    }
}
