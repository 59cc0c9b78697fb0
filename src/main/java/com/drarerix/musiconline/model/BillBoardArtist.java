/*
 * Parcelable value for one chart artist. The parcel constructor reads two strings and two ints
 * through the four-argument constructor, in the order writeToParcel writes them. A field added on
 * one side must be added at the same position on the other.
 */
package com.drarerix.musiconline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chart artist. trendCode: 1 up, 2 down, 3 re-entry.
 */
public class BillBoardArtist implements Parcelable {
    public String artistName;
    public String thumbNail;
    public int weekOnChart;
    public int trendCode;

    public BillBoardArtist(String artistName, String thumbNail, int weekOnChart, int trendCode) {
        this.artistName = artistName;
        this.thumbNail = thumbNail;
        this.weekOnChart = weekOnChart;
        this.trendCode = trendCode;
    }

    protected BillBoardArtist(Parcel in) {
        // Arguments are evaluated left to right, so weekOnChart is read before trendCode, matching
        // the write order.
        this(in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistName);
        dest.writeString(thumbNail);
        dest.writeInt(weekOnChart);
        dest.writeInt(trendCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillBoardArtist> CREATOR = new Creator<BillBoardArtist>() {
        @Override
        public BillBoardArtist createFromParcel(Parcel in) {
            return new BillBoardArtist(in);
        }

        @Override
        public BillBoardArtist[] newArray(int size) {
            return new BillBoardArtist[size];
        }
    };
}
