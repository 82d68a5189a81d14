/*
 * Binds one address to a list row and opens the edit screen when the row's right-hand area is
 * tapped. The constructor inflates the row, reads the left and right icon names from a JSON
 * string, and sets colours and text sizes once. setData then fills the title and subtitle and
 * colours the title by the address's select flag. onClick puts the unit, mode 2, the edit config
 * and the current address as JSON into an Intent, and starts it for a result through the hosting
 * activity.
 */
package cn.net.syreto.guide.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.AddressBean;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_address.page.AddressEditActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {

    private final BaseUnitActivity baseUnitActivity;

    private final FrameLayout flRight;
    private final ImageView ivAlter;
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private AddressBean data;
    private String editData;
    private String icon_left;
    private String icon_right;

    public AddressViewHolder(ViewGroup parent,String ervIconData,String editData) {

        super(parent, R.layout.item_address);
        // The cast fails with ClassCastException for any other host, and onClick depends on it for
        // the unit and startActivityForResult.
        baseUnitActivity = (BaseUnitActivity) getContext();//确保上下文是 BaseUnitActivity 的子类

        this.editData=editData;
        LinearLayout itemAddress = (LinearLayout) $(R.id.item_address);
        flRight = (FrameLayout) $(R.id.fl_right);
        ivAlter = (ImageView) $(R.id.iv_alter);
        tvTitle = (TextView) $(R.id.tv_title);
        tvSubtitle = (TextView) $(R.id.tv_subtitle);

        JSONObject jsonObject = JsonUtil.toJSONObject(ervIconData);
        icon_left=jsonObject.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);
        icon_right=jsonObject.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);

        itemAddress.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));


        // Only the right-hand frame gets the listener, so a tap elsewhere in the row does nothing
        // here.
        flRight.setOnClickListener(this);
    }

    @Override
    public void setData(AddressBean data) {
        super.setData(data);
        this.data = data;
        // Both branches set the colour because holders are reused; without the else, a recycled
        // row would keep the theme colour from an earlier selected address.
        if (data.select) {
            tvTitle.setTextColor(Style.themeA1);
        } else {
            tvTitle.setTextColor(Style.gray1);
        }
        CommonUtil.bindImgWithColor(icon_right,Style.gray2,ivAlter);
        tvTitle.setText(data.consignee + "  " + data.phone);
        // Commas are stripped from the region text before the street is appended, so text "a,b"
        // with address "c" shows "abc".
        tvSubtitle.setText(data.text.replace(",", "") + data.address);
    }

    @Override
    public void onClick(View v) {
        //点击编辑
        Intent intent = new Intent(getContext(), AddressEditActivity.class);
        intent.putExtra("unit", baseUnitActivity.unit);
        intent.putExtra("type",2);//1新增，2修改
        intent.putExtra("editData",editData);
        // The address is serialised with fastjson so the edit screen receives its current values
        // as one string.
        intent.putExtra("curData", JSON.toJSONString(data));//更新对象
        baseUnitActivity.startActivityForResult(intent,Config.USER_ADDRESS_REQUEST_CODE);
    }
}
