/*
 * Contract for the frame-browsing screen: a presenter feeds it frames or a loading state, and
 * registered listeners hear which frame and list position was tapped.
 */
package com.Frame.PicsOnFrame.view.screen.browse_frame;

import androidx.appcompat.widget.Toolbar;

import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

import java.util.List;

public interface BrowseFrameView  extends ObservableViewMvc<BrowseFrameView.Listener> {

    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }

    void bindFrames(List<Frame> frameList);
    void bindEmptyView();
    void showProgressBar();

    Toolbar getToolbar();

    void notifyDatasetChanged();
}
