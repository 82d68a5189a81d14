/*
 * Describes the `user_course_center` unit: it opens in `MainPage`, with fixed container, stack,
 * animation and construct settings. It is `Parcelable` so it can be passed inside a `Bundle` or
 * `Intent`. `writeToParcel` writes eight values in a fixed order, and the protected constructor
 * reads them back in that same order.
 */
package cn.net.syreto.guide.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnit;

public class User_course_center extends BaseUnit implements Parcelable {
    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    /**
     * Defaults for a new unit; `constructParam` and `unitDataUpdatdPack` are left as inherited.
     */
    public User_course_center() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_course_center";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as a single byte, 1 or 0, and are read back as true for any non-zero
        // byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * This constructor does not apply the defaults of the public one, so every field here comes
     * from the parcel. Its read order must match the write order in `writeToParcel` exactly.
     */
    protected User_course_center(Parcel in) {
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
     * Android looks up this static field by the name `CREATOR` to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<User_course_center> CREATOR = new Parcelable.Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };
}
