/*
 * Unit descriptor that opens UserTransactionActivity and can travel through Android Parcels. The
 * constructor fixes the unit key and launch settings. open first calls
 * CommonUtil.bindingMobileWithKey with "payment" and falls through to the base opening only when
 * that call returns false. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order.
 */
package cn.net.syreto.guide.units.user_transaction;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_transaction.page.UserTransactionActivity;
import cn.net.syreto.guide.utils.CommonUtil;

public class User_transaction extends BaseUnit implements Parcelable{
    public User_transaction(){
        // constructParam and unitDataUpdatdPack are not set here, but they are still written to
        // and read from the Parcel.
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        unitKey = "user_transaction";
        this.constructMode = "Sync";
    }
    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }
    @Override
    protected void open(String code, Activity fatherActivity) {
        // When bindingMobileWithKey returns true, the base open is skipped and this call does not
        // open the page.
        if(!CommonUtil.bindingMobileWithKey("payment",fatherActivity)){
            super.open(code,fatherActivity);
        }
    }

    protected User_transaction(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, matching writeToParcel.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override

        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or fields will be
        // read into the wrong members.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
}
