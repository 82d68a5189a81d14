/*
 * Declares the startup_first unit as a BaseUnit that is root-stack and animated, built from server
 * data asynchronously, with StartupFirstActivity as its main page. The unit can be sent through a
 * Parcel, and writeToParcel and the Parcel constructor must keep one shared field order.
 */
package cn.net.syreto.guide.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {
    public Startup_first() {
        super.containerKey = null;
        super.rootstack = true;
        super.animat = true;
        super.construct = "Server";
        super.constructMode = "Async";
        super.unitKey = "startup_first";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, and each boolean travels
        // as a single byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, and any nonzero byte becomes
     * true.
     */
    protected Startup_first(Parcel in) {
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
     * The static CREATOR is what Parcel uses to rebuild this unit, for example when it is read
     * back out of an Intent's extras.
     */
    public static final Parcelable.Creator<Startup_first> CREATOR = new Parcelable.Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };
}
