/*
 * Builds the home screen from its layout and turns each menu-button click into the matching
 * callback on every registered listener. It starts a banner ad request once, while the view is
 * being built. The controller fills the slider later through bindSliderImages, and can call it
 * again to replace the slides.
 */
package com.Frame.PicsOnFrame.view.screen.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;

/**
 * Has no state of its own beyond the slider and ad views, so listener bookkeeping is left to the
 * base class through getListeners.
 */
public class HomeViewImpl extends ObservableBaseViewMvc<HomeView.Listener> implements HomeView {

    private SliderLayout mSliderLayout;
    private AdView mAdView;

    public HomeViewImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing false for attachToRoot means the parent only supplies layout parameters, and the
        // caller stays responsible for adding the root view.
        setRootView(inflater.inflate(R.layout.activity_home, parent, false));

        mSliderLayout = findViewById(R.id.imageSlider);

        findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click fans out to every listener registered at that moment; with none
                // registered the click does nothing.
                for(Listener listener : getListeners()){
                    listener.onBrowseFrameMenuClicked();
                }
            }
        });

        findViewById(R.id.btnMyWorks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onMyWorksMenuClicked();
                }
            }
        });

        findViewById(R.id.btnRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onRateUsMenuClicked();
                }
            }
        });

        findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(Listener listener : getListeners()){
                    listener.onMoreAppsMenuClicked();
                }
            }
        });

        mAdView = findViewById(R.id.adView);

        // The request is built with default options and loaded only once, so a new view instance
        // is needed to request another banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void bindSliderImages(@NonNull int[] imagesSource) {
        // Clearing first makes repeated binds replace the slides instead of adding to them:
        // binding three ids and then two leaves two slides. An empty array leaves the slider with
        // no slides.
        mSliderLayout.clearSliderViews();

        for(int i = 0;i<imagesSource.length;i++){
            DefaultSliderView sliderView = new DefaultSliderView(getContext());
            sliderView.setImageDrawable(imagesSource[i]);
            // CENTER_CROP fills the slide and trims overflowing edges instead of letterboxing
            // images of another aspect ratio.
            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(SliderView sliderView) {
                }
            });

            mSliderLayout.addSliderView(sliderView);
        }
    }

    @Override
    public Toolbar getToolbar() {
        // The toolbar is looked up on each call rather than kept in a field.
        return findViewById(R.id.toolbar);
    }
}
