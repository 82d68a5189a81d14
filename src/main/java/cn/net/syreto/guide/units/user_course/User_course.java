/*
 * Defines the user_course unit. The no-arg constructor fixes its construction settings.
 * getMainPage chooses the start page from constructParam, and Parcelable support lets the unit's
 * fields travel through a Parcel. getMainPage reads the course number from constructParam, asks
 * CommonUtil whether the current user holds the course virtual goods, writes the answer back into
 * constructParam as type, and then returns either the detail page or the shopping-guide page.
 * writeToParcel and the Parcel constructor must handle the same eight fields in the same order.
 */
package cn.net.syreto.guide.units.user_course;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.units.user_course.page.UserCourseDetailActivity;
import cn.net.syreto.guide.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 课程Unit
 */
public class User_course extends BaseUnit implements Parcelable {

    public User_course() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";

        unitKey = "user_course";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    /**
     * 获得起始页
     * 两个起始页
     * 一个起始页功课程列表页
     * 一个是课程详情页
     * 选择的时候，根据当前用户对于指定的课程是否拥有权益
     * 如果有，则课程详情页面为主要页面
     * 如果没有，则则课程列表页面为主要页面
     */
    @Override
    public Class<?> getMainPage() {
        // Starts as false, so an empty or null constructParam always leads to the shopping-guide
        // page and leaves constructParam untouched.
        boolean check = false;
        if (!TextUtils.isEmpty(constructParam)) {
            // constructParam 中的内容为 json 字符串
            JSONObject oj = JsonUtil.toJSONObject(constructParam);
            String no = oj.getString("no");

            // 判断当前用是否对该请求存在权益
            check = CommonUtil.checkVirtualGoods("course", no);
            // The check result is written back as type so the chosen page can read it from
            // constructParam; for example {"no":"12"} with rights becomes {"no":"12","type":true}
            // and opens the detail page.
            oj.put("type", check);
            constructParam = oj.toJSONString();
        }
        return check ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
    }

    public static final Parcelable.Creator<User_course> CREATOR = new Parcelable.Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte each, 1 or 0, and the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing the order on one
     * side only would shift every later value into the wrong field.
     */
    protected User_course(Parcel in) {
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
