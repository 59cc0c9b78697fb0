/*
 * Parcelable playlist row of two strings; the parcel constructor reads favorite_id then name, the
 * order in which writeToParcel writes them.
 */
package com.drarerix.musiconline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist row: favorite_id names its song table, name is what the user sees.
 */
public class Favorite implements Parcelable {
    /**
     * Passed to SongListSqliteHelper as a table name, which it quotes, so it must not contain a
     * single quote.
     */
    public String favorite_id;
    public String name;

    public Favorite(String favorite_id, String name) {
        this.favorite_id = favorite_id;
        this.name = name;
    }

    protected Favorite(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favorite_id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
