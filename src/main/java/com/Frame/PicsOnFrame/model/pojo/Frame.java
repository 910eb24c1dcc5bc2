/*
 * Parcelable value object for one frame or filter entry: its id, drawable resource id, locked
 * flag, type code and name. The bitmap is kept only in memory and is not written to the parcel, so
 * a Frame rebuilt from a parcel has a null bitmap.
 */
package com.Frame.PicsOnFrame.model.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Frame implements Parcelable {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FRAME = 2;
    public static final int TYPE_FILTER = 4;

    private int id;
    private int drawableId;
    private boolean locked;
    /**
     * Stays TYPE_INVALID until setType is called, and the type codes are 0, 2 and 4.
     */
    private int type = TYPE_INVALID;
    private Bitmap mBitmap = null;
    private String name;


    public Frame() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, drawableId, locked as 1
     * or 0, type, then name. Changing one method's order requires the same change in the other.
     */
    protected Frame(Parcel in) {
        id = in.readInt();
        drawableId = in.readInt();
        locked = in.readInt() == 1;
        type = in.readInt();
        name = in.readString();
    }

    /**
     * The static CREATOR is what the Parcelable mechanism uses to rebuild Frame objects and arrays
     * from a parcel.
     */
    public static final Creator<Frame> CREATOR = new Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel in) {
            return new Frame(in);
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(drawableId);
        // The boolean is stored as an int, and any value other than 1 reads back as false.
        dest.writeInt(locked ? 1 : 0);
        dest.writeInt(type);
        dest.writeString(name);
    }
}
