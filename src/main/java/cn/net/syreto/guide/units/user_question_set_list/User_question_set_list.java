/*
 * Describes the navigation unit keyed "user_question_set_list" and names
 * UserQuestionSetListActivity as the page it shows, with settings inherited from BaseUnit. The
 * unit implements Parcelable so its eight settings can travel through a Parcel. writeToParcel and
 * the Parcel constructor must read and write those settings in the same order.
 */
package cn.net.syreto.guide.units.user_question_set_list;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_question_set_list.page.UserQuestionSetListActivity;

public class User_question_set_list extends BaseUnit implements Parcelable {

    /**
     * Defaults for a freshly built unit; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_question_set_list() {
        containerKey=null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_question_set_list";
    }

    /**
     * Adds nothing to BaseUnit.open and only forwards the data pack and calling activity.
     */
    public void open(String dataPack, Activity thisAct) {
        super.open(dataPack, thisAct);
    }

    /**
     * Activity class shown when this unit is opened.
     */
    public Class<?> getMainPage(){
        return UserQuestionSetListActivity.class;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, two strings, two bytes, then
     * four strings; reordering either side shifts every later value.
     */
    protected User_question_set_list(Parcel in) {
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
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<User_question_set_list> CREATOR = new Parcelable.Creator<User_question_set_list>() {
        @Override
        public User_question_set_list createFromParcel(Parcel source) {
            return new User_question_set_list(source);
        }

        @Override
        public User_question_set_list[] newArray(int size) {
            // Returns an array of nulls of the requested size; the platform fills it.
            return new User_question_set_list[size];
        }
    };
}
