/*
 * Describes the coupon details unit for the Pdu unit system. The no-arg constructor sets fixed
 * defaults: no container, not a stack root, animated, built locally and synchronously, key
 * coupon_details. getMainPage points the unit at CouponDetailsActivity. As a Parcelable, the
 * unit's eight fields can travel in an intent: writeToParcel writes them and the Parcel
 * constructor reads them back in the same order.
 */
package cn.net.syreto.guide.units.coupon_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.coupon_details.page.CouponDetailsActivity;

/**
 * 优惠券详情: one coupon, given whole as constructParam.content (JSON text).
 */
public class Coupon_details extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack keep their BaseUnit values here; the caller sets
     * constructParam with the coupon content.
     */
    public Coupon_details() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "coupon_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return CouponDetailsActivity.class;
    }

    /** Reads in the order writeToParcel writes. */
    protected Coupon_details(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Booleans travel as one byte, 1 for true; any nonzero byte reads back as true.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added must be written and read at the same place in both methods, or every
        // later field would be read into the wrong slot.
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
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable needs this CREATOR to rebuild the unit from a parcel, for example when it comes
     * out of an intent.
     */
    public static final Creator<Coupon_details> CREATOR = new Creator<Coupon_details>() {
        @Override
        public Coupon_details createFromParcel(Parcel in) {
            return new Coupon_details(in);
        }

        @Override
        public Coupon_details[] newArray(int size) {
            return new Coupon_details[size];
        }
    };
}
