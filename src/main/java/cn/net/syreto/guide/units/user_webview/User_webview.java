/*
 * Describes the webview unit. The constructor fills BaseUnit's fields with fixed settings,
 * getMainPage names UserWebviewActivity as the screen to open, and the Parcelable members let the
 * unit travel inside a Parcel. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order, or every field read after a mismatch gets the wrong value.
 */
package cn.net.syreto.guide.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_webview.page.UserWebviewActivity;

public class User_webview extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack are left unset here. They only get values through the
     * parent class or from a Parcel.
     */
    public User_webview(){
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_webview";
    }

    @Override
    public void open(String cmdParam,Activity fromContainer) {
        super.open(cmdParam,fromContainer);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor below. Each boolean
        // takes one byte: 1 for true, 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Rebuilds the unit field by field in write order. Any nonzero byte reads back as true.
     */
    protected User_webview(Parcel in) {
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
     * Parcelable requires this static CREATOR so the platform can rebuild units and arrays of
     * units from a Parcel.
     */
    public static final Creator<User_webview> CREATOR = new Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {return new User_webview(source);}
        @Override
        public User_webview[] newArray(int size) {return new User_webview[size];}
    };

}
