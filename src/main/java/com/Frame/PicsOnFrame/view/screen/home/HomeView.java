/*
 * Declares the home screen's view contract. Listeners get the four menu-button clicks, and the
 * caller supplies slider images and reads the toolbar.
 */
package com.Frame.PicsOnFrame.view.screen.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface HomeView extends ObservableViewMvc<HomeView.Listener> {

    interface Listener {
        void onBrowseFrameMenuClicked();

        void onMyWorksMenuClicked();

        void onRateUsMenuClicked();

        void onMoreAppsMenuClicked();

    }

    /**
     * Each element is a drawable resource id, one slide per element.
     */
    void bindSliderImages(@NonNull int[] imagesSource);

    Toolbar getToolbar();
}
