/*
 * Describes the home unit: the public constructor fills the inherited BaseUnit fields with fixed
 * settings, getMainPage names MainPage as the page class to open, and the Parcelable members let
 * the unit pass between Android components with all eight fields restored.
 */
package cn.net.syreto.guide.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnit;

/**
 * 首页
 */
public class Home extends BaseUnit implements Parcelable {
    public Home() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "home";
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
        // Field order here is the parcel format, and the Parcel constructor reads the same eight
        // values in the same order, so adding or moving a field means changing both;
        // constructParam and unitDataUpdatdPack are not set by the public constructor and may be
        // null, which writeString accepts.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public static final Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

    protected Home(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
