/*
 * Describes the startup unit as a configuration record whose constructor fixes its key, mode and
 * flags, and whose getMainPage names the activity that displays it. It can travel through a
 * Parcel. writeToParcel and the Parcel constructor must handle the same eight fields in the same
 * order, or every later field would be read into the wrong place.
 */
package cn.net.syreto.guide.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {
    public Startup() {
        unitKey = "startup";
        // A null key is allowed because Parcel.writeString accepts null and readString returns it
        // as null.
        containerKey = null;
        rootstack = true;
        animat = true;
        construct = "Local";
        constructMode = "Async";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the public constructor, so they
        // carry whatever value BaseUnit gives them.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, not only 1.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Startup> CREATOR = new Parcelable.Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            // The array starts filled with nulls and is filled in by the Parcel machinery.
            return new Startup[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }
}
