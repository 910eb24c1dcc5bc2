/*
 * Replacement for com.smarteist.autoimageslider.DefaultSliderView (not served by any registry
 * here): a slide that is a single ImageView showing its picture.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends SliderView {

    private ImageView mImageView;

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mImageView == null) {
            mImageView = new ImageView(mContext);
            bindImageView(mImageView);
        }
        return mImageView;
    }
}
