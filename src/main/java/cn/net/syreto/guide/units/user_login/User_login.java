/*
 * Describes the login unit and lets it be passed through an Android Parcel. The no-argument
 * constructor fixes the unit's settings, and getMainPage names UserLoginActivity as the screen to
 * show. writeToParcel and the Parcel constructor move the same eight BaseUnit fields, in the same
 * order, so that CREATOR can rebuild an equal unit.
 */
package cn.net.syreto.guide.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {

    /**
     * Defaults for a fresh unit: no container key, not a root stack, animated, and built from the
     * server in async mode. constructParam and unitDataUpdatdPack are not set here.
     */
    public User_login(){
        this.unitKey = "user_login";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return UserLoginActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added or
     * moved in only one of the two, every later field reads the wrong value.
     */
    protected User_login(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_login> CREATOR = new Creator<User_login>() {
        @Override
        public User_login createFromParcel(Parcel source) {
            return new User_login(source);
        }

        @Override
        public User_login[] newArray(int size) {
            return new User_login[size];
        }
    };
}
