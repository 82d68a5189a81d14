/*
 * Describes the "download_downloading" unit, which opens DownLoaddingActivity and hands itself to
 * that screen as a Parcelable. The constructor fixes the default launch settings. open copies an
 * optional constructParam from the JSON parameter and starts the page for a result. writeToParcel
 * and the Parcel constructor must read and write the fields in the same order.
 */
package cn.net.syreto.guide.units.download_downloading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.download_downloading.page.DownLoaddingActivity;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_downloading extends BaseUnit implements Parcelable {

    public Download_downloading() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "download_downloading";// 模块key
    }

    @Override
    protected Class<?> getMainPage() {
        return DownLoaddingActivity.class;
    }

    @Override
    protected void open(String param, Activity current) {
        // If the parameter has no constructParam object, the previously held value is left
        // unchanged.
        JSONObject paramJson = JsonUtil.toJSONObject(param);
        JSONObject constructParam = JsonUtil.getJSONObject(paramJson, "constructParam");
        if(constructParam!=null){
            this.constructParam = constructParam.toJSONString();
        }
        Intent intent = new Intent(current, this.getMainPage());// 向主页面跳转
        Bundle bundle = new Bundle();
        // The unit itself travels in the intent under the key "unit".
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // The page is started with request code 1.
        current.startActivityForResult(intent, 1);
        // The new page slides in from the bottom while the current one stays in place.
        current.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    public static final Creator<Download_downloading> CREATOR = new Creator<Download_downloading>() {
        @Override
        public Download_downloading createFromParcel(Parcel in) {
            return new Download_downloading(in);
        }

        @Override
        public Download_downloading[] newArray(int size) {
            return new Download_downloading[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them, and both methods must change
     * together. A nonzero byte is read back as true.
     */
    protected Download_downloading(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
}
