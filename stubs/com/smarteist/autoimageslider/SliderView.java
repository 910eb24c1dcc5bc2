/*
 * Replacement for com.smarteist.autoimageslider.SliderView (not served by any registry here):
 * one slide of a SliderLayout. It holds the slide's picture, scale type and click listener;
 * subclasses build the View that shows them from the Context given.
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
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private OnSliderClickListener mOnSliderClickListener;

    protected SliderView(Context context) {
        mContext = context;
    }

    public void setImageDrawable(int drawableRes) {
        mDrawableRes = drawableRes;
        onContentChanged();
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        onContentChanged();
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        onContentChanged();
    }

    /**
     * The View showing this slide; the same View on every call.
     */
    public abstract View getView();

    /**
     * Called after a setter so a View already built can show the change.
     */
    protected void onContentChanged() {
    }

    /**
     * Puts the picture, scale type and click listener on the given ImageView.
     */
    protected void bindImageView(ImageView imageView) {
        if (mDrawableRes != 0) {
            imageView.setImageResource(mDrawableRes);
        } else {
            imageView.setImageDrawable(null);
        }
        imageView.setScaleType(mScaleType);
        if (mOnSliderClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSliderClickListener.onSliderClick(SliderView.this);
                }
            });
        } else {
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        }
    }
}
