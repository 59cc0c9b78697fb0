/*
 * Carries one online item between screens and the player as a Parcelable. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them: the five constructor fields, then
 * urlAudio, the nested related items and dbID. Reordering either side alone shifts every later
 * value. Nested items are written with the same CREATOR, so listResult recurses to whatever depth
 * it holds.
 */
package com.drarerix.musiconline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One online item: its page URL (urlVideo), the resolved stream (urlAudio) and the related items
 * that play next (listResult).
 */
public class AudioExtract implements Parcelable {
    public String title;
    public String author;
    /** Length in milliseconds. */
    public long duration;
    public String resourceThumb;
    public String urlVideo;
    public String urlAudio;
    /**
     * Initialized at declaration, so the parcel constructor can fill it in place and callers can
     * clear it and add to it without a null check.
     */
    public ArrayList<AudioExtract> listResult = new ArrayList<>();
    /** Row id in the download queue. */
    public int dbID;

    public AudioExtract() {
    }

    public AudioExtract(String title, String author, long duration, String resourceThumb, String urlVideo) {
        this.title = title;
        this.author = author;
        this.duration = duration;
        this.resourceThumb = resourceThumb;
        this.urlVideo = urlVideo;
    }

    protected AudioExtract(Parcel in) {
        // Delegating to the five-argument constructor fixes the read order of the first five
        // values, because Java evaluates arguments left to right.
        this(in.readString(), in.readString(), in.readLong(), in.readString(), in.readString());
        urlAudio = in.readString();
        in.readTypedList(listResult, CREATOR);
        dbID = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeLong(duration);
        dest.writeString(resourceThumb);
        dest.writeString(urlVideo);
        dest.writeString(urlAudio);
        dest.writeTypedList(listResult);
        dest.writeInt(dbID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioExtract> CREATOR = new Creator<AudioExtract>() {
        @Override
        public AudioExtract createFromParcel(Parcel in) {
            return new AudioExtract(in);
        }

        @Override
        public AudioExtract[] newArray(int size) {
            return new AudioExtract[size];
        }
    };
}
