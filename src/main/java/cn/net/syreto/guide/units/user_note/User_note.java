/*
 * Describes the "user_note" unit, which opens UserNoteActivity. It builds its settings locally and
 * synchronously, animates, and is not a root of the stack. The object can be packed into a Parcel
 * so it can travel between Android components. writeToParcel and the Parcel constructor must
 * handle the eight fields in exactly the same order.
 */
package cn.net.syreto.guide.units.user_note;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_note.page.UserNoteActivity;

public class User_note extends BaseUnit implements Parcelable{


    /**
     * Sets fixed defaults: no container key, no root stack, animation on, local construction in
     * sync mode, and unit key "user_note". constructParam and unitDataUpdatdPack stay unset here.
     */
    public  User_note (){
        this.containerKey=null; this.rootstack=false; this.animat=true;
        this.construct="Local";
        this.constructMode="Sync";
        this.unitKey="user_note";
    }


    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        // Delegates straight to the base unit; it is overridden with no added behaviour.
        super.open(options,activity);
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as single bytes, 1 for true and 0 for false. For example, animat true
     * writes 1, which the reader turns back into true with != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(!this.animat?(byte)0:(byte)1);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_note> CREATOR = new Parcelable.Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };



    /**
     * Reads the fields back in the same order writeToParcel wrote them. Any change in order on one
     * side would shift every later field.
     */
    protected User_note(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte()!=0;
        this.construct= in.readString();
        this.constructParam=in.readString();
        this.constructMode=in.readString();
        this.unitDataUpdatdPack=in.readString();
    }
}
