/*
 * Binds one live-lesson row in a recycler list. The constructor parses the style JSON array once,
 * looks up the row's views, and sets fixed line colors and text sizes. `setData` does three
 * things: it shows the connector lines according to the row's position, styles the icon and texts
 * from the style entry picked by `live_status`, and fills the status and cache labels.
 */
package cn.net.syreto.guide.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_course.model.UserCourseLiveBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {

    private final View bottomLine;
    private final View underline;
    private final View topLine;
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvTime;
    private final TextView tvStatus;
    /**
     * Parsed once per holder and read on every `setData`; it needs an entry at each index that
     * `live_status` can take.
     */
    private final JSONArray styleJsonArr;
    /**
     * Set and used only inside `setData`.
     */
    private String iconColor;
    private final TextView tv_cache;

    public UserCourseLiveViewHolder(ViewGroup parent, String styleArr) {
        super(parent, R.layout.item_user_course_live);

        styleJsonArr = JsonUtil.toJSONArray(styleArr);

        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);
        tv_cache = $(R.id.tv_cache);
        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);

        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tv_cache.setTextColor(Style.themeA1);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
    }


    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);

        int pos = getAdapterPosition();
        int count = getOwnerAdapter().getItemCount();
        // With 3 rows, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows
        // both. A single row hides both lines.
        if (count >= 2) {
            if (pos == 0) {
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else if (pos == count - 1) {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }


        // `live_status` is used directly as an array index, so a value with no entry makes this
        // lookup throw.
        JSONObject styleJsonObj = styleJsonArr.getJSONObject(data.live_status);
        String color1 = styleJsonObj.getString("color1");
        // Each raw color goes through `Pdu.dp.str`, and the result must be a string that
        // `Color.parseColor` accepts, or parsing throws `IllegalArgumentException`.
        color1 = Pdu.dp.str(color1);
        String color2 = styleJsonObj.getString("color2");
        color2 = Pdu.dp.str(color2);
        String color3 = styleJsonObj.getString("color3");
        color3 = Pdu.dp.str(color3);
        iconColor = styleJsonObj.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);
        String icon = styleJsonObj.getString("icon");
        // The icon name is mapped through `SkbApp.style.iconStr` and then drawn tinted with the
        // icon color.
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Color.parseColor(iconColor), ivIcon);

        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);

        // For status 3 the label starts with `vod_time`. For example, with `vod_time` "T", `text2`
        // "P" and `vod_lastaction` 40, the label reads "T  P:40%". When `vod_lastaction` is 0 or
        // less, the label is `vod_time` plus `text1`.
        if (3 == data.live_status) {
            String text1 = styleJsonObj.getString("text1");
            String text2 = styleJsonObj.getString("text2");
            if (data.vod_lastaction > 0) {
                tvStatus.setText(data.vod_time + "  " + text2 + ":" + data.vod_lastaction + "%");
            } else {
                tvStatus.setText(data.vod_time + "  " + text1);
            }
        } else {
            String text1 = styleJsonObj.getString("text1");
            tvStatus.setText(text1);
        }
        //缓存是否缓存好了
        if (CacheVideoUtil.getInstance().checkVideoCache(data.folder) == 2) {
            tv_cache.setText("已缓存");
        } else {
            tv_cache.setText("");
        }
    }
}
