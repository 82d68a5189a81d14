/*
 * Describes the portal unit as a BaseUnit that is the root container, animates on entry, is built
 * by the server asynchronously and opens PortalActivity as its page. Implementing Parcelable lets
 * the unit travel inside Intents and Bundles, with writeToParcel and the Parcel constructor
 * forming a matched pair.
 */
package cn.net.syreto.guide.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.portal.page.PortalActivity;

public class Portal extends BaseUnit implements Parcelable {

    public Portal() {
        super();
        //1.容器 ID
        this.containerKey = null;
        //2.当前容器是否为根容器
        this.rootstack = true;
        //3.是否有进入动画
        this.animat = true;
        //4.构建模式
        this.construct = "Server";
        this.constructMode = "Async";
        //5.数据屏识别号
        this.unitKey = "portal";
    }

    @Override
    public void open(String params, Activity context) {

        super.open(params,context);
    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields go out in a fixed order: unitKey, containerKey, rootstack, animat, construct,
        // constructParam, constructMode, unitDataUpdatdPack. The Parcel constructor reads them
        // back in that same order, so changing one side without the other shifts every later
        // value.
        out.writeString(this.unitKey);
        out.writeString(this.containerKey);
        // Each boolean travels as a single byte, 1 for true and 0 for false, and the reader treats
        // any nonzero byte as true.
        out.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        out.writeByte((byte) (this.animat ? 1 : 0));
        out.writeString(this.construct);
        out.writeString(this.constructParam);
        out.writeString(this.constructMode);
        out.writeString(this.unitDataUpdatdPack);

    }

    //接收外部传递过来的值
    protected Portal(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() !=0;
        this.animat = in.readByte() !=0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable requires this so Android can rebuild a Portal from the bytes written above.
     */
    public static final Parcelable.Creator<Portal> CREATOR = new Creator<Portal>() {

        @Override
        public Portal createFromParcel(Parcel source) {
            return new Portal(source);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };
}
