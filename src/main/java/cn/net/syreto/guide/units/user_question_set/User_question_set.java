/*
 * Describes the question-set unit and chooses which activity opens it. The constructor fills in
 * the inherited unit settings. getMainPage reads the "no" entry from the JSON construction
 * parameter and asks CommonUtil.checkVirtualGoods whether that question set qualifies. It writes
 * the answer back into the parameter as "type" and picks the detail page when the answer is true
 * or the shopping-guide page otherwise. The unit is Parcelable so it can be passed between
 * components, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.net.syreto.guide.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_question_set extends BaseUnit implements Parcelable {
    public User_question_set() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_question_set";
    }

    @Override
    public Class<?> getMainPage() {
        // Stays false when no parameter was given, so an empty or null constructParam always leads
        // to the shopping-guide page and leaves the parameter unchanged.
        boolean type = false;
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
            String no = constructParamJsonObj.getString("no");
            type = CommonUtil.checkVirtualGoods("question_set", no);
            // The result is stored back so the opened page can read it; each call parses the
            // parameter again and overwrites "type".
            constructParamJsonObj.put("type", type);
            constructParam = constructParamJsonObj.toJSONString();
        }

        return type ? UserQuestionSetDetailActivity.class : UserQuestionSetShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_question_set(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them; adding or reordering a
        // field in only one of the two methods shifts every later value.
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
