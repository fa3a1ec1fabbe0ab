/*
 * Holds two string lists, imgs and audio, and carries them across a Parcel, written and read in
 * that order.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HisDetecingDtl implements Parcelable {

    List<String> imgs;
    List<String> audio;

    public HisDetecingDtl() {
    }

    /**
     * Each call builds a new list from the parcel, imgs first and then audio, mirroring
     * writeToParcel.
     */
    protected HisDetecingDtl(Parcel in) {
        imgs = in.createStringArrayList();
        audio = in.createStringArrayList();
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imgs);
        dest.writeStringList(audio);
    }

    public static final Creator<HisDetecingDtl> CREATOR = new Creator<HisDetecingDtl>() {
        @Override
        public HisDetecingDtl createFromParcel(Parcel in) {
            return new HisDetecingDtl(in);
        }

        @Override
        public HisDetecingDtl[] newArray(int size) {
            return new HisDetecingDtl[size];
        }
    };
}
