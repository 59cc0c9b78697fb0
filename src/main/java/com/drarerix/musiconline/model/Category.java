/*
 * Parcelable home-screen category passed between screens; the parcel constructor reads title,
 * keyword and resource in the order writeToParcel writes them.
 */
package com.drarerix.musiconline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home-screen category: title shown, keyword searched, resource the drawable behind it.
 */
public class Category implements Parcelable {
    public String title;
    public String keyword;
    public int resource;

    public Category(String title, String keyword, int resource) {
        this.title = title;
        this.keyword = keyword;
        this.resource = resource;
    }

    protected Category(Parcel in) {
        // Left-to-right argument evaluation makes the read order title, keyword, resource, the
        // same as the writes.
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(keyword);
        dest.writeInt(resource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
