/*
 * Replacement for com.smarteist.autoimageslider.SliderView (not served by any registry here):
 * one slide of a SliderLayout. It holds the slide's picture, scale type and click listener;
 * subclasses build the View that shows them from the Context given. The setters come before
 * getView: a View already built does not show a later change.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class SliderView {

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    protected final Context mContext;
    private int mDrawableRes;
    private ImageView.ScaleType mScaleType;
    private OnSliderClickListener mOnSliderClickListener;

    protected SliderView(Context context) {
        mContext = context;
    }

    public void setImageDrawable(int drawableRes) {
        mDrawableRes = drawableRes;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
    }

    /**
     * The View showing this slide; the same View on every call.
     */
    public abstract View getView();

    /**
     * Puts the picture, scale type and click listener on the given ImageView.
     */
    protected void bindImageView(ImageView imageView) {
        imageView.setImageResource(mDrawableRes);
        imageView.setScaleType(mScaleType);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnSliderClickListener.onSliderClick(SliderView.this);
            }
        });
    }
}
