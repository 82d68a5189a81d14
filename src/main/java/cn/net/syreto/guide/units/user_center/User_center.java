/*
 * Describes the user-centre unit: the constructor fills its fixed routing and construction
 * settings, getMainPage names the page class that hosts it, and the Parcelable members let it pass
 * through Intents and Bundles. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order: unitKey, containerKey, rootstack, animat, construct, constructParam,
 * constructMode, unitDataUpdatdPack.
 */
package cn.net.syreto.guide.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnit;

/**
 * 用户中心
 */

public class User_center extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack are not set here; they keep whatever BaseUnit gives
     * them.
     */
    public User_center() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct ="Local";
        constructMode= "Async";
        unitKey = "user_center";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte, 1 or 0, and read back as true for any non-zero value.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the unit from a Parcel.
     */
    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };

}
