/*
 * Parcelable local track passed between screens and the player, and the value stored for each row
 * of the song-list tables. Parcelling covers all fifteen fields in one fixed order. The parcel
 * constructor reads them through the full constructor, so the read order follows its parameter
 * list and must match writeToParcel. equals and hashCode use only id and mSongPath, so two objects
 * that differ in play count, selection or tags still count as one song in lists, sets and maps.
 */
package com.drarerix.musiconline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One local audio file. Two songs are equal when id and path match, so a list read back from the
 * database finds the song the player holds.
 */
public class Song implements Parcelable {
    public long id;
    public String title;
    public String artist;
    public String album;
    public int trackNumber;
    public long albumId;
    public String genre;
    public String mSongPath;
    /**
     * Selection state on screens; it is parcelled but takes no part in equality.
     */
    public boolean isSelected;
    public String year;
    public String lyrics;
    public long artistId;
    /** Length in milliseconds as decimal text. */
    public String duration;
    /**
     * Set only by the fifteen-argument constructor; the thirteen-argument one leaves it and
     * countPlaying at 0.
     */
    public long timeAdded;
    public int countPlaying;

    public Song() {
    }

    public Song(long id, String title, String artist, String album, int trackNumber, long albumId,
                String genre, String mSongPath, boolean isSelected, String year, String lyrics,
                long artistId, String duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.trackNumber = trackNumber;
        this.albumId = albumId;
        this.genre = genre;
        this.mSongPath = mSongPath;
        this.isSelected = isSelected;
        this.year = year;
        this.lyrics = lyrics;
        this.artistId = artistId;
        this.duration = duration;
    }

    public Song(long id, String title, String artist, String album, int trackNumber, long albumId,
                String genre, String mSongPath, boolean isSelected, String year, String lyrics,
                long artistId, String duration, long timeAdded, int countPlaying) {
        this(id, title, artist, album, trackNumber, albumId, genre, mSongPath, isSelected, year,
                lyrics, artistId, duration);
        this.timeAdded = timeAdded;
        this.countPlaying = countPlaying;
    }

    protected Song(Parcel in) {
        // isSelected travels as a byte and is read back as true for any non-zero value, so 1 gives
        // true and 0 gives false.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readLong(), in.readString(), in.readString(), in.readByte() != 0,
                in.readString(), in.readString(), in.readLong(), in.readString(), in.readLong(),
                in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeInt(trackNumber);
        dest.writeLong(albumId);
        dest.writeString(genre);
        dest.writeString(mSongPath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(year);
        dest.writeString(lyrics);
        dest.writeLong(artistId);
        dest.writeString(duration);
        dest.writeLong(timeAdded);
        dest.writeInt(countPlaying);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Song)) return false;
        Song song = (Song) o;
        // Objects.equals lets two songs with null paths and the same id match.
        return id == song.id && Objects.equals(mSongPath, song.mSongPath);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal songs always hash alike; changing
        // either field while a Song sits in a HashSet makes it unfindable there.
        return Objects.hash(id, mSongPath);
    }
}
