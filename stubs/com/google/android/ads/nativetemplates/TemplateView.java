/* Plain stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * registry serves; used only once a native ad has loaded. Shows the loaded ad's headline in a
 * TextView built in code, on the style's main background, and nothing more. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {

    private TextView mHeadlineView;

    public TemplateView(Context context) {
        super(context);
    }

    /** Every template type shows the same headline here. */
    public void setTemplateView(int templateType) {
    }

    public void populateView() {
        if (mHeadlineView == null) {
            mHeadlineView = new TextView(getContext());
            addView(mHeadlineView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        populateView();
        mHeadlineView.setText(nativeAd == null ? null : nativeAd.getHeadline());
    }
}
