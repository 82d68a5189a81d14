/*
 * Shows one shopping-guide case as a price line over its name, with a theme-tinted marker icon on
 * the default case. The icon and the currency prefix are fixed per holder at construction, so
 * every row this holder binds uses the same pair.
 */
package cn.net.syreto.guide.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.ShoppingGuideCaseBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_icon;
    private final String area_case_icon;
    private final String area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        // The icon name is resolved once per holder rather than on each bind.
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_icon = (ImageView) $(R.id.iv_icon);

        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // The currency is prefixed with no separator, so "¥" and an amount of 99 give "¥99".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon, Style.themeA1, iv_icon);
        } else {
            // INVISIBLE keeps the icon's space, so default and non-default rows line up.
            iv_icon.setVisibility(View.INVISIBLE);
        }
    }
}
