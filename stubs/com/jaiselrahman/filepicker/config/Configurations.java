/*
 * Replacement for com.jaiselrahman.filepicker.config.Configurations (not served by any registry
 * here): the picker's options, sent to FilePickerActivity as the intent extra "CONFIGS".
 */
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

public class Configurations implements Parcelable {

    private final boolean mShowImages;
    private final boolean mShowVideos;
    private final boolean mShowAudios;
    private final boolean mSingleChoiceMode;
    private final boolean mSingleClickSelection;
    private final boolean mSkipZeroSizeFiles;

    private Configurations(Builder builder) {
        mShowImages = builder.mShowImages;
        mShowVideos = builder.mShowVideos;
        mShowAudios = builder.mShowAudios;
        mSingleChoiceMode = builder.mSingleChoiceMode;
        mSingleClickSelection = builder.mSingleClickSelection;
        mSkipZeroSizeFiles = builder.mSkipZeroSizeFiles;
    }

    private Configurations(Parcel in) {
        mShowImages = in.readInt() != 0;
        mShowVideos = in.readInt() != 0;
        mShowAudios = in.readInt() != 0;
        mSingleChoiceMode = in.readInt() != 0;
        mSingleClickSelection = in.readInt() != 0;
        mSkipZeroSizeFiles = in.readInt() != 0;
    }

    public boolean isShowImages() {
        return mShowImages;
    }

    public boolean isShowVideos() {
        return mShowVideos;
    }

    public boolean isShowAudios() {
        return mShowAudios;
    }

    public boolean isSingleChoiceMode() {
        return mSingleChoiceMode;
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
        dest.writeInt(mShowVideos ? 1 : 0);
        dest.writeInt(mShowAudios ? 1 : 0);
        dest.writeInt(mSingleChoiceMode ? 1 : 0);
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
        private boolean mShowVideos = false;
        private boolean mShowAudios = false;
        private boolean mSingleChoiceMode = false;
        private boolean mSingleClickSelection = false;
        private boolean mSkipZeroSizeFiles = false;

        public Builder setShowImages(boolean showImages) {
            mShowImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            mShowVideos = showVideos;
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            mShowAudios = showAudios;
            return this;
        }

        public Builder setSingleChoiceMode(boolean singleChoiceMode) {
            mSingleChoiceMode = singleChoiceMode;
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
