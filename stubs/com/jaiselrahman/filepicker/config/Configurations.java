/*
 * Replacement for com.jaiselrahman.filepicker.config.Configurations (not served by any registry
 * here): the picker's options, sent to FilePickerActivity as the intent extra "CONFIGS". The
 * video, audio and single-choice setters change nothing: the picker lists no videos or audio
 * and returns one file.
 */
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only three flags, as ints, unlike the library's Configurations, which carries many more
 * options, such as a maximum selection count. The Parcel constructor must read them in the order
 * writeToParcel writes them.
 */
public class Configurations implements Parcelable {

    private final boolean mShowImages;
    private final boolean mSingleClickSelection;
    private final boolean mSkipZeroSizeFiles;

    private Configurations(Builder builder) {
        mShowImages = builder.mShowImages;
        mSingleClickSelection = builder.mSingleClickSelection;
        mSkipZeroSizeFiles = builder.mSkipZeroSizeFiles;
    }

    private Configurations(Parcel in) {
        mShowImages = in.readInt() != 0;
        mSingleClickSelection = in.readInt() != 0;
        mSkipZeroSizeFiles = in.readInt() != 0;
    }

    public boolean isShowImages() {
        return mShowImages;
    }

    public boolean isSingleClickSelection() {
        return mSingleClickSelection;
    }

    public boolean isSkipZeroSizeFiles() {
        return mSkipZeroSizeFiles;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mShowImages ? 1 : 0);
        dest.writeInt(mSingleClickSelection ? 1 : 0);
        dest.writeInt(mSkipZeroSizeFiles ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {

        private boolean mShowImages = true;
        private boolean mSingleClickSelection = false;
        private boolean mSkipZeroSizeFiles = false;

        public Builder setShowImages(boolean showImages) {
            mShowImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            return this;
        }

        public Builder setSingleChoiceMode(boolean singleChoiceMode) {
            return this;
        }

        public Builder setSingleClickSelection(boolean singleClickSelection) {
            mSingleClickSelection = singleClickSelection;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            mSkipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Configurations build() {
            return new Configurations(this);
        }
    }
}
