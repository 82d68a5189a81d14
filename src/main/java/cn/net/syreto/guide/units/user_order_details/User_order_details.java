/*
 * Describes the user order details unit, whose page is UserOrderDetailsActivity. The constructor
 * fixes its settings: unit key user_order_details, no container, not a root stack, animated, and
 * built by the server in async mode. The unit travels as a Parcelable; writeToParcel and the
 * Parcel constructor handle the same eight fields in the same order. constructParam and
 * unitDataUpdatdPack are carried across, though they are not set here.
 */
package cn.net.syreto.guide.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_order_details.page.UserOrderDetailsActivity;

/**
 *  用户订单详情
 */

public class User_order_details extends BaseUnit implements Parcelable {


    public  User_order_details(){

        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_order_details";
    }

    @Override
    protected Class<?> getMainPage(){

        return UserOrderDetailsActivity.class;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Each boolean is written
        // as one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order_details(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Rebuilds units through the Parcel constructor and sizes arrays for unparcelling.
     */
    public static final Parcelable.Creator<User_order_details> CREATOR = new Parcelable.Creator<User_order_details>() {
        @Override
        public User_order_details createFromParcel(Parcel source) {
            return new User_order_details(source);
        }

        @Override
        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };
}
