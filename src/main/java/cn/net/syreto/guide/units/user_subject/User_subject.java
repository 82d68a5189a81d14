/*
 * Describes a unit whose main page is UserSubjectActivity and which can be passed between Android
 * components as a Parcelable. The constructor fixes its defaults. writeToParcel and the Parcel
 * constructor write and read the same eight fields in the same order.
 */
package cn.net.syreto.guide.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_subject.page.UserSubjectActivity;

public class User_subject extends BaseUnit implements Parcelable {


    /**
     * Sets fixed defaults: no containerKey, rootstack false, animat true, construct "Server",
     * constructMode "Sync" and unitKey "user_subject"; constructParam and unitDataUpdatdPack are
     * not set here.
     */
    public User_subject(){
        containerKey = null;
        rootstack=false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_subject";
    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, because
        // Parcel fields carry no names.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ?(byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
        
    }

    protected User_subject(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any byte other than zero reads back as true.
        this.rootstack = in.readByte()!=0 ;
        this.animat = in.readByte()!=0 ;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android finds this creator through the required public static CREATOR field when it rebuilds
     * the unit from a Parcel.
     */
    public static final Parcelable.Creator<User_subject> CREATOR = new Parcelable.Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel source) {

            return new User_subject(source);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };
}
