package cn.net.syreto.guide.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_address.page.AddressEditActivity;
import cn.net.syreto.guide.units.user_address.page.AddressListActivity;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 地址管理 unit: the saved addresses, also the address picker of a purchase (constructParam
 * {action:"select", type, consignee, phone, text, address}). Built by the server, which sends the
 * user's p.user.address first.
 */
public class User_address extends BaseUnit implements Parcelable {

    public User_address() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_address";
    }

    /**
     * Type 1 (the caller has no saved address) opens the edit page to add one; otherwise the list.
     * constructParam is always an object for the pages, {} when none was given.
     */
    @Override
    protected Class<?> getMainPage() {
        JSONObject oj = JsonUtil.toJSONObject(constructParam);
        if (oj == null) {
            oj = new JSONObject();
        }
        constructParam = oj.toJSONString();
        return oj.getIntValue("type") == 1 ? AddressEditActivity.class : AddressListActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_address(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_address> CREATOR = new Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
