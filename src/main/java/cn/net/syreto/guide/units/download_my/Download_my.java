/*
 * Defines the "download_my" unit, whose main page is MyDownLoadActivity. The no-argument
 * constructor fixes the unit's settings: local construction in sync mode, animated, and not a
 * stack root. The Parcel constructor and writeToParcel copy the same eight fields in the same
 * order, so an instance survives being flattened into a Parcel and rebuilt through CREATOR.
 */
package cn.net.syreto.guide.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.download_my.page.MyDownLoadActivity;

/**
 * 我的缓存
 */
public class Download_my extends BaseUnit implements Parcelable {

    /**
     * Fixed settings for this unit; constructParam and unitDataUpdatdPack are not assigned here.
     */
    public Download_my() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_my";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyDownLoadActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any non-zero byte turns
     * back into true.
     */
    protected Download_my(Parcel in) {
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
        // The order of these writes is the Parcel layout, so it must change together with the
        // Parcel constructor or fields come back swapped.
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
        return 0;
    }

    /**
     * Required by Parcelable so the platform can rebuild instances; it only delegates to the
     * Parcel constructor.
     */
    public static final Creator<Download_my> CREATOR = new Creator<Download_my>() {
        @Override
        public Download_my createFromParcel(Parcel in) {
            return new Download_my(in);
        }

        @Override
        public Download_my[] newArray(int size) {
            return new Download_my[size];
        }
    };
}
