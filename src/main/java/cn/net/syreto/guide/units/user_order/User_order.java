/*
 * Describes the user order unit. The no-argument constructor fixes its key, server-built
 * asynchronous construction and animated opening, and getMainPage points it at UserOrderActivity.
 * The Parcelable members let the unit be passed between Android components.
 */
package cn.net.syreto.guide.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_order.page.UserOrderActivity;

public class User_order extends BaseUnit implements Parcelable {
    public User_order () {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_order";
    }

    protected Class<?> getMainPage() {
        return UserOrderActivity.class;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back in exactly
     * the same order; each boolean goes in as one byte, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack?(byte) 1:0);
        dest.writeByte((byte)(this.animat?1:0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and the 0
        // as false.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a User_order from a Parcel and to size arrays of them.
     */
    public static final Creator<User_order> CREATOR = new Creator<User_order>() {
        public User_order createFromParcel(Parcel source) {
            return new User_order(source);
        }

        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };
}
