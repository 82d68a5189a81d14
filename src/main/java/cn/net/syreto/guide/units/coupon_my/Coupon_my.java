/*
 * Describes the coupon_my unit to the app's unit framework and lets it be carried in a Parcel. The
 * no-argument constructor sets the unit's defaults, and getMainPage names MyCouponActivity as the
 * page the unit opens. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, because a Parcel carries no field names. A field added to one of them
 * must be added to the other at the same position.
 */
package cn.net.syreto.guide.units.coupon_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.coupon_my.page.MyCouponActivity;

/**
 * 我的优惠券: the user's coupons (p.user.coupon) in usable and unusable tabs, and the redeem page.
 */
public class Coupon_my extends BaseUnit implements Parcelable {

    public Coupon_my() {
        // containerKey is null by default, and constructParam and unitDataUpdatdPack are not set
        // here. All of them are still written to and read back from the Parcel.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "coupon_my";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyCouponActivity.class;
    }

    /** Reads in the order writeToParcel writes. */
    protected Coupon_my(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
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
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /**
     * Android rebuilds a Coupon_my from a Parcel through this field, so it must stay public static
     * final and keep the name CREATOR.
     */
    public static final Creator<Coupon_my> CREATOR = new Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel in) {
            return new Coupon_my(in);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };
}
