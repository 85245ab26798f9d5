/*
 * Holds a tag's id and name, and can be written to and read from a Parcel. writeToParcel and the
 * Parcel constructor must use the same field order (id, then tagName), or every field after a
 * mismatch is read wrongly. CREATOR is how the platform rebuilds single items and arrays from a
 * parcel.
 */
package com.veldafen.customer.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.frame.net.data.CommonData;

/**
 * Bottom level of the tag tree (StyleTagCategory.list); Parcelable so a selection can travel as an
 * Intent extra.
 */
public class StyleTagItem extends CommonData implements Parcelable {

    public long id;
    public String tagName;

    public StyleTagItem() {

    }

    public StyleTagItem(Parcel parcel) {
        id = parcel.readLong();
        tagName = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(tagName);
    }

    public static final Creator<StyleTagItem> CREATOR = new Creator<StyleTagItem>() {

        @Override
        public StyleTagItem createFromParcel(Parcel source) {
            return new StyleTagItem(source);
        }

        @Override
        public StyleTagItem[] newArray(int size) {
            return new StyleTagItem[size];
        }
    };
}
