/*
 * Describes the user_news unit to the container framework. The constructor fixes its keys and
 * build settings, getMainPage names MainPage as its host, and the Parcelable members let the
 * descriptor pass between Android components and be rebuilt with the same fields.
 */
package cn.net.syreto.guide.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {


    /**
     * Sets the base-class settings every new descriptor starts with; constructParam and
     * unitDataUpdatdPack are left as the base class initialises them.
     */
    public User_news() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_news";
    }

    @Override
    public void open(String options, Activity _activity) {
        super.open(options, _activity);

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
        // Writes eight values in a fixed order that the Parcel constructor below reads back one
        // for one, so adding or reordering a field here needs the same change there.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as a single byte, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_news(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_news> CREATOR = new Parcelable.Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };
}
