/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): what a text sticker
 * was made from (text, colour, size, font resource id, style), Parcelable so it can travel in a
 * Bundle. Written from how this app calls it. */
package com.xiaopo.flying.sticker;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

public class TextEntity implements Parcelable {

    private String mText;
    private int mTextColor;
    private int mTextSize;
    private int mTypeface;
    private int mStyle;

    public TextEntity(String text, int textColor, int textSize, int typeface, int style) {
        mText = text;
        mTextColor = textColor;
        mTextSize = textSize;
        mTypeface = typeface;
        mStyle = style;
    }

    /** Empty black text of size 30, no font (0) and the normal style. */
    public static TextEntity getDefaultTextSticker() {
        return new TextEntity("", Color.BLACK, 30, 0, Typeface.NORMAL);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /** The font resource id (R.font...), or 0 for none. */
    public int getTypeface() {
        return mTypeface;
    }

    public void setTypeface(int typeface) {
        mTypeface = typeface;
    }

    /** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeInt(mTextColor);
        dest.writeInt(mTextSize);
        dest.writeInt(mTypeface);
        dest.writeInt(mStyle);
    }

    public static final Creator<TextEntity> CREATOR = new Creator<TextEntity>() {
        @Override
        public TextEntity createFromParcel(Parcel in) {
            return new TextEntity(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public TextEntity[] newArray(int size) {
            return new TextEntity[size];
        }
    };
}
