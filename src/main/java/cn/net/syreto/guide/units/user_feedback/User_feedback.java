/*
 * Describes the user feedback unit. The no-arg constructor fills BaseUnit's settings with fixed
 * values, and getMainPage names UserFeedbackActivity as the screen to show. The Parcelable members
 * let the unit travel inside a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because values are read back by position.
 */
package cn.net.syreto.guide.units.user_feedback;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_feedback.page.UserFeedbackActivity;

/**
 * 用户意见反馈
 */
public class User_feedback extends BaseUnit implements Parcelable {
    /**
     * Only these settings are fixed here; constructParam and unitDataUpdatdPack keep whatever
     * BaseUnit gives them.
     */
    public User_feedback() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_feedback";
    }


    @Override
    public void open(String openParam, Activity srcActivity) {
        super.open(openParam, srcActivity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFeedbackActivity.class;
    }

    /**
     * 序列化
     */

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(!this.animat ? (byte) 0 : (byte) 1);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads in exactly the write order: four strings interleaved with two bytes. Reordering either
     * side would shift values into the wrong fields.
     */
    protected User_feedback(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_feedback> CREATOR = new Parcelable.Creator<User_feedback>() {
        @Override
        public User_feedback createFromParcel(Parcel source) {
            return new User_feedback(source);
        }

        @Override
        public User_feedback[] newArray(int size) {
            return new User_feedback[size];
        }
    };
}
