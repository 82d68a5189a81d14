/*
 * Describes the wallet unit to the unit framework. The no-argument constructor fills the inherited
 * BaseUnit fields with this unit's key and construction settings, and getMainPage names
 * UserWalletActivity as its screen. Parcelable support writes the unit to a Parcel and rebuilds it
 * through CREATOR. The two sides must move the same eight fields in the same order, because they
 * are read back by position.
 */
package cn.net.syreto.guide.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {

    /**
     * Leaves constructParam and unitDataUpdatdPack as they are. Both are still written to the
     * parcel.
     */
    public User_wallet() {
        containerKey = null;
        rootstack = false; //根堆栈
        animat = true;    //动画
        construct = "Server";   //构造方式：本地构造、服务请求构造
        constructMode = "Async";
        unitKey = "user_wallet";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor read for read, or fields are read into
        // the wrong members.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reached only through CREATOR. Any non-zero byte reads back as true.
     */
    protected User_wallet(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_wallet> CREATOR = new Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
