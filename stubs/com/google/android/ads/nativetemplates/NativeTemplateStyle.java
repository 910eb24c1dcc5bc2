/* Plain stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * registry serves; used only once a native ad has loaded. Holds the main background the template
 * applies, and nothing more. */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {

    private ColorDrawable mMainBackgroundColor;

    ColorDrawable getMainBackgroundColor() {
        return mMainBackgroundColor;
    }

    public static class Builder {

        private NativeTemplateStyle mStyle = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            mStyle.mMainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return mStyle;
        }
    }
}
