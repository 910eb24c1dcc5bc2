/*
 * Declares the saved-works screen. It has three display states: progress, filled list and empty
 * placeholder. Listeners get the path of a tapped work.
 */
package com.Frame.PicsOnFrame.view.screen.my_work;

import androidx.appcompat.widget.Toolbar;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

import java.util.List;

public interface MyWorkView extends ObservableViewMvc<MyWorkView.Listener>{

    interface Listener {
        void onWorkItemClicked(String imageLocation);
    }

    /**
     * Entries are file paths, which are handed unchanged to the tiles.
     */
    void bindMyWorks(List<String> works);
    void bindEmptyItem();
    void showProgressBar();

    Toolbar getToolbar();
}
