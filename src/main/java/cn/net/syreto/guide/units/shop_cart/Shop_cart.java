/*
 * Describes the shopping cart unit as a BaseUnit that is not a root container, animates on entry,
 * is built locally and synchronously, and uses ShopCartActivity as its page. open is overridden to
 * start that page itself, packing this unit into the Intent so the page can read it back through
 * the Parcelable pair below.
 */
package cn.net.syreto.guide.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit  implements Parcelable {

    public Shop_cart() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "shop_cart";
    }

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String params, Activity context) {
        // The unit is stored under the key "unit", so the page receives the same fields that
        // writeToParcel writes.
        Intent intent = new Intent(context, getMainPage());
        //键值对的形式传值 key，Value
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Request code 1 lets the calling Activity's onActivityResult recognise the cart's result.
        // The new page slides in from the bottom while the current one stays in place.
        context.startActivityForResult(intent,1);
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

        protected Shop_cart(Parcel in) {
        // This reads fields in exactly the order writeToParcel writes them, with one byte per
        // boolean where any nonzero value means true.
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Shop_cart> CREATOR = new Parcelable.Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel in) {
            return new Shop_cart(in);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };
}
