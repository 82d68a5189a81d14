/*
 * Describes the shop_productlist unit. The no-arg constructor sets its defaults (containerKey
 * null, rootstack false, animat true, construct Local, constructMode Sync), and getMainPage names
 * ShopProductListActivity as its page. The Parcel constructor and writeToParcel carry its eight
 * fields through an Intent, and CREATOR rebuilds an instance from them.
 */
package cn.net.syreto.guide.units.shop_productlist;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.shop_productlist.page.ShopProductListActivity;

/**
 * 商城: every product of p.store.products, and the product search. Built from its unit data.
 */
public class Shop_productlist extends BaseUnit implements Parcelable {

    public Shop_productlist() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "shop_productlist";
    }

    @Override
    protected Class<?> getMainPage() {
        return ShopProductListActivity.class;
    }

    /** Reads in the order writeToParcel writes. */
    protected Shop_productlist(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; reordering either
        // side shifts every later value into the wrong field.
        unitKey = in.readString();
        containerKey = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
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

    public static final Creator<Shop_productlist> CREATOR = new Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel in) {
            return new Shop_productlist(in);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
