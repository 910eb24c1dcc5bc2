/*
 * Describes one saved-work tile: its caller binds a file path, and listeners hear which path was
 * tapped.
 */
package com.Frame.PicsOnFrame.view.screen.my_work;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface MyWorkItemView extends ObservableViewMvc<MyWorkItemView.Listener> {
    interface Listener {
        void onWorkItemClicked(String imageLocation);
    }

    void bindImage(String imageLocation);

}
