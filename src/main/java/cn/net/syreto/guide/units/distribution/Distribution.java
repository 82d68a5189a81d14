/*
 * Describes the distribution unit to the surrounding unit framework and lets it travel between
 * Android components as a Parcelable. The no-argument constructor fills fixed defaults and
 * getMainPage names DistributionActivity as the screen to open. The parcel constructor reads back
 * exactly what writeToParcel writes, so the two must stay in step.
 */
package cn.net.syreto.guide.units.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.distribution.page.DistributionActivity;

public class Distribution extends BaseUnit implements Parcelable {

    /**
     * Defaults are no container key, not on the root stack, animated, and "Local" construction in
     * "Sync" mode; constructParam and unitDataUpdatdPack are not set here.
     */
    public Distribution() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "distribution";
    }

    @Override
    protected Class<?> getMainPage() {
        return DistributionActivity.class;
    }

    /**
     * Reads in the same order writeToParcel writes: unitKey, containerKey, two flag bytes, then
     * construct, constructParam, constructMode and unitDataUpdatdPack. Changing one order without
     * the other puts values in the wrong fields.
     */
    protected Distribution(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Each boolean travels as one byte, 1 for true and 0 for false, and reading treats any
        // nonzero byte as true.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Distribution> CREATOR = new Creator<Distribution>() {
        @Override
        public Distribution createFromParcel(Parcel in) {
            return new Distribution(in);
        }

        @Override
        public Distribution[] newArray(int size) {
            return new Distribution[size];
        }
    };
}
