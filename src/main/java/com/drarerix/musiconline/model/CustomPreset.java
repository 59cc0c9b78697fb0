/*
 * Parcelable equalizer preset made of a name and five band levels. The parcel constructor goes
 * through the six-argument constructor, reading the name and then slider1 to slider5 in exactly
 * the order writeToParcel writes them. The no-argument constructor leaves the name null and every
 * level at 0.
 */
package com.drarerix.musiconline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An equalizer preset: a name and five band levels in millibels.
 */
public class CustomPreset implements Parcelable {
    public String presetName;
    public int slider1;
    public int slider2;
    public int slider3;
    public int slider4;
    public int slider5;

    public CustomPreset() {
    }

    public CustomPreset(String presetName, int slider1, int slider2, int slider3, int slider4, int slider5) {
        this.presetName = presetName;
        this.slider1 = slider1;
        this.slider2 = slider2;
        this.slider3 = slider3;
        this.slider4 = slider4;
        this.slider5 = slider5;
    }

    protected CustomPreset(Parcel in) {
        // The argument order here must stay slider1 to slider5 to match the writes below.
        this(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(presetName);
        dest.writeInt(slider1);
        dest.writeInt(slider2);
        dest.writeInt(slider3);
        dest.writeInt(slider4);
        dest.writeInt(slider5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomPreset> CREATOR = new Creator<CustomPreset>() {
        @Override
        public CustomPreset createFromParcel(Parcel in) {
            return new CustomPreset(in);
        }

        @Override
        public CustomPreset[] newArray(int size) {
            return new CustomPreset[size];
        }
    };
}
