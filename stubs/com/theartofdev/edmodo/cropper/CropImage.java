/*
 * Replacement for com.theartofdev.edmodo.cropper.CropImage (not served by any registry here):
 * the entry point FrameEditingActivity uses to send a photo to the crop screen and to read the
 * cropped photo back. The builder carries its options to CropImageActivity as intent extras.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /**
     * Request code of the crop screen; kept apart from the app's own codes (1 and 2).
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE_URI = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ALLOW_ROTATION = "CROP_IMAGE_EXTRA_ALLOW_ROTATION";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Reads the crop screen's answer; null when there is no result intent.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI));
    }

    public static final class ActivityBuilder {

        private final Uri mSource;
        private boolean mAllowRotation = true;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            mAllowRotation = allowRotation;
            return this;
        }

        /**
         * Accepted for the caller and without effect: the photo is always shown whole, fitted
         * to the screen.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        /**
         * Accepted for the caller; the crop window's shape is always free.
         */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            return this;
        }

        /**
         * Accepted for the caller; the guidelines are always drawn (ON).
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE_URI, mSource);
            intent.putExtra(EXTRA_ALLOW_ROTATION, mAllowRotation);
            // The source may be a FileProvider uri; the crop screen reads it through this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        /**
         * The cropped photo: a file uri in the app's cache folder.
         */
        public Uri getUri() {
            return mUri;
        }
    }
}
