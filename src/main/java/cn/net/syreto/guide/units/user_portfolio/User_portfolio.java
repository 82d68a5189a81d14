/*
 * Describes the "user_portfolio" unit, whose main page is UserPortfolioActivity. It can be written
 * to and rebuilt from a Parcel. The no-argument constructor sets the default unit settings, and
 * the Parcel constructor restores all eight fields in the order writeToParcel writes them.
 */
package cn.net.syreto.guide.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_portfolio.page.UserPortfolioActivity;

public class User_portfolio extends BaseUnit implements Parcelable{
        /**
         * Defaults: no container, not a root stack, animated, built from local data in async mode.
         */
        public User_portfolio() {
			containerKey = null;
			rootstack = false;
			animat = true;
			construct = "Local";
			constructMode = "Async";
			unitKey = "user_portfolio";
		}

		@Override
		public Class<?> getMainPage() {
			return UserPortfolioActivity.class;
		}

	/**
	 * Parcelable
	 */
	public static final Creator<User_portfolio> CREATOR = new Creator<User_portfolio>() {
		@Override
		public User_portfolio createFromParcel(Parcel source) {
			// Rebuilds the unit through the Parcel constructor below.
			return new User_portfolio(source);
		}

		@Override
		public User_portfolio[] newArray(int size) {
			return new User_portfolio[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor field for field.
		// Booleans travel as bytes, 1 for true and 0 for false.
		dest.writeString(unitKey);
		dest.writeString(containerKey);
		dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(animat ? (byte) 1 : (byte) 0);
		dest.writeString(construct);
		dest.writeString(constructParam);
		dest.writeString(constructMode);
		dest.writeString(unitDataUpdatdPack);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. This also carries
	 * constructParam and unitDataUpdatdPack, which the no-argument constructor leaves unset.
	 */
	protected User_portfolio(Parcel in) {
		unitKey = in.readString();
		containerKey = in.readString();
		rootstack = in.readByte() != 0;
		animat = in.readByte() != 0;
		construct = in.readString();
		constructParam = in.readString();
		constructMode = in.readString();
		unitDataUpdatdPack = in.readString();
	}
}
