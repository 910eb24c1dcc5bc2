/*
 * Contract for one list item bound to a frame and its position, reporting both to listeners when
 * tapped.
 */
package com.Frame.PicsOnFrame.view.screen.browse_frame;

import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface FrameItemView extends ObservableViewMvc<FrameItemView.Listener> {

    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }

    void bindFrameItem(Frame frame, int position);
}
