/*
 * Describes the user-wrongs unit to the BaseUnit framework and lets it be passed inside a Parcel.
 * The no-argument constructor fixes the unit's settings, getMainPage names UserWrongsActivity as
 * the screen to show, and open hands straight to BaseUnit. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must handle the same eight fields in the same order.
 */
package cn.net.syreto.guide.units.user_wrongs;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_wrongs.page.UserWrongsActivity;

public class User_wrongs extends BaseUnit implements Parcelable{

    /**
     * Fixes the configuration: no container key, not a stack root, animated, built "Local" in
     * "Sync" mode; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_wrongs ()
    {
        super.containerKey = null;
        super.rootstack   = false;
        super.animat      = true;
        super.construct = "Local";
        super.constructMode = "Sync";
        super.unitKey = "user_wrongs";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWrongsActivity.class;
    }

    @Override
    public void open(String param, Activity activity) {

        super.open(param, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Each boolean travels as one byte, 1 or 0, and the Parcel constructor reads the fields in
        // this exact sequence, so reordering either side shifts every later value.
        dest.writeByte(rootstack?(byte)1:0);
        dest.writeByte(animat?(byte)1:0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    public static final Creator<User_wrongs> CREATOR = new Creator<User_wrongs>() {
        @Override
        public User_wrongs createFromParcel(Parcel source) {
            return new User_wrongs(source);
        }

        @Override
        public User_wrongs[] newArray(int size) {
            return new User_wrongs[size];
        }
    };

    protected User_wrongs(Parcel in) {
        unitKey     = in.readString();
        containerKey      = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        rootstack         = in.readByte() != 0;
        animat            = in.readByte() != 0;
        construct         = in.readString();
        constructParam    = in.readString();
        constructMode     = in.readString();
        unitDataUpdatdPack= in.readString();
    }
}
