/*
 * Describes the exam item unit: its defaults, the activity it opens, and how it is written to and
 * read back from a Parcel so it can travel between Android components.
 */
package cn.net.syreto.guide.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.exam_item.page.ExamItemActivity;

public class Exam_item extends BaseUnit implements Parcelable{
    /**
     * Defaults: no container key, not a root of the stack, animated, built locally in async mode,
     * under the key exam_item.
     */
    public Exam_item() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "exam_item";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value. Booleans travel as one byte, nonzero meaning true.
     */
    protected Exam_item(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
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
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel in) {
            return new Exam_item(in);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };
}
