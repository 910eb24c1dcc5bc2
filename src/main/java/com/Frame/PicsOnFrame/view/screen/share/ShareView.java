/*
 * Declares the share screen. It binds an image with an optional delete action and reports share
 * targets as string keys, plus delete requests with the image path.
 */
package com.Frame.PicsOnFrame.view.screen.share;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface ShareView extends ObservableViewMvc<ShareView.Listener> {
    void bindImage(String imageLocation, boolean showDelete);

    interface Listener {
        void onImageShare(String shareType);

        void onImageDeleteMenuClicked(String imageLocation);
    }

    //Application Package Name Constants
    String ALL = "all";

    String FB = "com.facebook.katana";

    String INSTA = "com.instagram.android";

    String WHATS_APP = "com.whatsapp";

    /**
     * Lets the owner signal that the screen is being torn down.
     */
    void onDestroy();
}
