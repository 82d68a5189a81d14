/*
 * Describes the shop_product unit. The no-arg constructor sets its default container, stack,
 * animation and construction settings, and getMainPage names ShopProductActivity as the page it
 * opens. The Parcel constructor and writeToParcel carry the same eight fields, in the same order,
 * so the unit can be passed between Android components inside an Intent or Bundle.
 */
package cn.net.syreto.guide.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.shop_product.page.ShopProductActivity;

public class Shop_product extends BaseUnit implements Parcelable{
	public Shop_product(){
		// constructParam and unitDataUpdatdPack are not set here and keep whatever BaseUnit gives
		// them.
		containerKey=null;
		// 是否是根Stack
		rootstack = false;
		// 是否需要动画
		animat=true;		
		// 构建单位方式
		construct="Local";
		// 下一个单位构建方式
		constructMode = "Async";
		unitKey="shop_product";
	}
	@Override
	protected Class<?> getMainPage() {
		return ShopProductActivity.class;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
	 * one method but not the other shifts every later read onto the wrong value.
	 */
	protected Shop_product(Parcel in) {
		unitKey = in.readString();
		containerKey = in.readString();
		// Booleans travel as one byte, 1 for true and 0 for false, so any non-zero byte reads back
		// as true.
		rootstack = in.readByte() != 0;
		animat = in.readByte() != 0;
		construct = in.readString();
		constructParam = in.readString();	
		constructMode=in.readString();	
		unitDataUpdatdPack=in.readString();		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(unitKey);
		dest.writeString(containerKey);
		dest.writeByte((byte)(rootstack ? 1 : 0));
		dest.writeByte((byte)(animat?1:0));
		dest.writeString(construct);
		dest.writeString(constructParam);	
		dest.writeString(constructMode);
		dest.writeString(unitDataUpdatdPack);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Shop_product> CREATOR = new Creator<Shop_product>() {
		@Override
		public Shop_product createFromParcel(Parcel in) {
			return new Shop_product(in);
		}

		@Override
		public Shop_product[] newArray(int size) {
			return new Shop_product[size];
		}
	};
}
