/*
 * Describes the user_area unit, whose main page is UserAreaActivity, and makes it Parcelable so it
 * can be passed between screens. The constructor sets the defaults: no container, not a root
 * stack, animated, and built from Server in Sync mode. writeToParcel and the Parcel constructor
 * must handle the same eight fields in the same order, or the fields read back will be shifted.
 */
package cn.net.syreto.guide.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_area.page.UserAreaActivity;

public class User_area extends BaseUnit implements Parcelable {
    @Override
    public Class<?> getMainPage() {
        return UserAreaActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte, 1 or 0. On reading, any non-zero byte counts as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    public User_area() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct= "Server";
        this.constructMode="Sync";
        this.unitKey = "user_area";
    }
    public static final Creator<User_area> CREATOR = new Creator<User_area>() {
        @Override
        public User_area createFromParcel(Parcel source) {
            return new User_area(source);
        }

        @Override
        public User_area[] newArray(int size) {
            return new User_area[size];
        }
    };

    /**
     * The reads mirror writeToParcel exactly. Adding a field means inserting it at the same
     * position in both methods.
     */
    protected User_area(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct=in.readString();
        this.constructParam=in.readString();
        this.constructMode=in.readString();
        this.unitDataUpdatdPack=in.readString();
    }
}
