/*
 * An intro slide that inflates its layout, starts loading a banner ad, and gives the slide host
 * one fixed dark, mostly opaque colour through the background-colour holder interface.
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

public class FirstFragment  extends Fragment implements ISlideBackgroundColorHolder{

    View rootView;
    AdView adView;

    @Override
    public int getDefaultBackgroundColor() {

        return  Color.parseColor("#f3222222");
    }

    public FirstFragment() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the host adds the returned view, and rootView is kept for
        // setBackgroundColor.
        rootView = inflater.inflate(R.layout.fragment_first, container,false);

        adView  = rootView.findViewById(R.id.adView_first_Screen);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {

        // The requested colour is not used; the view gets the same colour as the default. This
        // needs onCreateView to have run, since rootView is set only there.
        rootView.setBackgroundColor(Color.parseColor("#f3222222"));
    }

}
