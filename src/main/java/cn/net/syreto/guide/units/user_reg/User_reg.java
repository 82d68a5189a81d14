/*
 * Describes the registration unit: its key, launch options and the activity that serves as its
 * main page. The Parcelable part writes the eight unit fields and reads them back in the same
 * order, so an instance survives being passed through a Parcel. The no-argument constructor sets
 * the defaults; the Parcel constructor is used only by CREATOR.
 */
package cn.net.syreto.guide.units.user_reg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_reg.page.UserRegActivity;

/**
 * 用户注册
 */
public class User_reg extends BaseUnit implements Parcelable {

    /**
     * Defaults: no container, not a root of the stack, animated, built from the server
     * asynchronously. constructParam and unitDataUpdatdPack keep their inherited values.
     */
    public User_reg() {
        this.unitKey = "user_reg";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; any field
        // added to one must be added to the other at the same position.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as a byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_reg(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_reg> CREATOR = new Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
