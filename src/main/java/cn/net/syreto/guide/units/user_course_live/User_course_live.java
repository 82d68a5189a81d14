/*
 * Describes a navigable unit with key "user_course_live" whose main page is
 * UserCourseLiveActivity, and lets it travel between Android components as a Parcelable. The
 * public constructor fills the routing settings inherited from BaseUnit. writeToParcel and the
 * Parcel constructor copy the same eight fields in one fixed order, and CREATOR uses that
 * constructor to rebuild the unit.
 */
package cn.net.syreto.guide.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit  implements Parcelable {

	public User_course_live() {
		this.containerKey = null;
		this.rootstack = false;
		this.animat = true;
		this.construct = "Server";
		this.constructMode = "Sync";
		this.unitKey = "user_course_live";
	}

	@Override
	public Class<?> getMainPage() {
		return UserCourseLiveActivity.class;
	}

	@Override
	public void open(String param, Activity context) {
		super.open(param, context);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor field for
		// field, or every later field is read into the wrong slot. Booleans travel as one byte
		// each, 1 for true and 0 for false.
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}
	public static final Parcelable.Creator<User_course_live> CREATOR = new Parcelable.Creator<User_course_live>() {
		@Override
		public User_course_live createFromParcel(Parcel source) {
			return new User_course_live(source);
		}
		@Override
		public User_course_live[] newArray(int size) {
			return new User_course_live[size];
		}
	};

	/**
	 * Reads back in exactly the order writeToParcel wrote. Any nonzero byte becomes true.
	 */
	protected User_course_live(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}
}
