/*
 * Describes the unit for choosing course videos to cache: the no-arg constructor sets its
 * defaults, and getMainPage opens VodCacheActivity. It is passed around as a Parcelable whose
 * eight fields are written and read in one fixed order.
 */
package cn.net.syreto.guide.units.download_prepare_coursevideo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.download_prepare_coursevideo.page.VodCacheActivity;

/**
 * 选择缓存课程视频 (constructParam {no}: the course).
 */
public class Download_prepare_coursevideo extends BaseUnit implements Parcelable {

    public Download_prepare_coursevideo() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_prepare_coursevideo";
    }

    @Override
    protected Class<?> getMainPage() {
        return VodCacheActivity.class;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Download_prepare_coursevideo(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field by field; each boolean goes as one
        // byte, 1 for true.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        // 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this: it rebuilds instances, and arrays of them, from a Parcel.
     */
    public static final Creator<Download_prepare_coursevideo> CREATOR = new Creator<Download_prepare_coursevideo>() {
        @Override
        public Download_prepare_coursevideo createFromParcel(Parcel in) {
            return new Download_prepare_coursevideo(in);
        }

        @Override
        public Download_prepare_coursevideo[] newArray(int size) {
            return new Download_prepare_coursevideo[size];
        }
    };
}
