/*
 * Replacement for com.jaiselrahman.filepicker.model.MediaFile (not served by any registry here):
 * one file chosen in FilePickerActivity, returned in the "MEDIA_FILES" list.
 */
package com.jaiselrahman.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {

    private final String mPath;

    public MediaFile(String path) {
        mPath = path;
    }

    private MediaFile(Parcel in) {
        mPath = in.readString();
    }

    /**
     * The file's absolute path.
     */
    public String getPath() {
        return mPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
