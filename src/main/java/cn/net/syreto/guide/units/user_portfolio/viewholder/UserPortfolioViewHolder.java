/*
 * Builds and fills one row of the course list. The constructor inflates the course item layout,
 * finds its views and applies the app's colours and font sizes. setData then writes a course's
 * name, summary and status text and loads its image. Styling happens once per holder, while
 * setData runs again each time the holder is reused for another item.
 */
package cn.net.syreto.guide.units.user_portfolio.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.pdu.utils.Style;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {

    View iconLine;
    TextView title;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    LinearLayout llItemUserCourseCenter;

    public UserPortfolioViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_portfolio_course);
        iconLine = $(R.id.icon_line);
        title = (TextView) $(R.id.title);
        ivPic = (ImageView) $(R.id.iv_pic);
        tvIntro = (TextView) $(R.id.tv_intro);
        tvPrice = (TextView) $(R.id.tv_price);
        llItemUserCourseCenter = (LinearLayout) $(R.id.ll_item_user_course_center);

        llItemUserCourseCenter.setBackgroundColor(Style.white1);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        // The title and the price both use size 30, so the two lines match.
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        tvPrice.setTextColor(Style.green1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        title.setText(data.name);
        // The image load goes through the application context, so the request is not tied to any
        // single screen.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        tvPrice.setText(data.statusText);
    }
}
