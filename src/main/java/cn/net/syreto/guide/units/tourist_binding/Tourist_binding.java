/*
 * Declares the tourist_binding unit, which is not root-stack, is animated, is built locally and
 * asynchronously, and has TouristBinddingActivity as its page. Opening it packs the unit itself
 * into the launch Intent and starts the page for a result. Its parcel layout holds the base class
 * state first and its own fields after.
 */
package cn.net.syreto.guide.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.tourist_binding.page.TouristBinddingActivity;

public class Tourist_binding extends BaseUnit {
    public Tourist_binding() {
        super.containerKey = null;
        super.rootstack = false;
        super.animat = true;
        super.construct = "Local";
        super.constructMode = "Async";
        super.unitKey = "tourist_binding";
    }

    @Override
    protected Class<?> getMainPage() {
        return TouristBinddingActivity.class;
    }

    /**
     * Stores this unit under the key "unit" so the page can read it back, then starts the page
     * with request code 1, the code the opener's onActivityResult receives. The page slides in
     * from the bottom while the opener stays in place.
     */
    @Override
    protected void open(String options, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base state first, and the Parcel constructor calls super(in) before its own
        // reads, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads these fields only after super(in) has read the base class part, in the same order
     * writeToParcel wrote them.
     */
    protected Tourist_binding(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        @Override
        public Tourist_binding createFromParcel(Parcel source) {
            return new Tourist_binding(source);
        }

        @Override
        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };
}
