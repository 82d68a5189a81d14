/*
 * Builds and fills one chapter row of the wrong-question list. The constructor inflates
 * item_wrongs_chapter, colours it from Style, and makes the left and right halves pass their taps
 * on, with the row's adapter position, to a listener that can be set later. setData then shows the
 * chapter name and two counts, each after a label read from the hosting page.
 */
package cn.net.syreto.guide.units.user_wrongs.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_wrongs.page.UserWrongsActivity;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A chapter of the wrong-question book: its name, on the left its wrong questions, on the right
 * those not yet consolidated; each side reports its taps. The labels come from the page.
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {
    private final TextView title;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final UserWrongsActivity activity;
    /**
     * Stays null until setErvOnItemClickListener is called, and taps before then do nothing. The
     * click handlers read this field when a tap happens, so the listener can be set after
     * construction.
     */
    private ErvOnItemClickListener ervOnItemClickListener;

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View view, int position);

        void rightItemERVOnClick(View view, int position);
    }

    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String chapterKey) {
        super(parent, R.layout.item_wrongs_chapter);
        // The cast throws ClassCastException unless the context is a UserWrongsActivity. Its
        // textLeft and textRight are read again on every setData.
        activity = (UserWrongsActivity) context;
        title = $(R.id.title);
        tvLeft = $(R.id.tv_left);
        tvRight = $(R.id.tv_right);
        ImageView ivDot = $(R.id.iv_dot);
        // The dot is 3 dp across; at density 3.0 that is 9 px.
        ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
        $(R.id.ll_container).setBackgroundColor(Style.gray6);
        $(R.id.underline).setBackgroundColor(Style.gray4);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvLeft.setTextColor(Style.red1);
        tvRight.setTextColor(Style.themeA1);
        $(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) {
                    // The position is read at tap time, so it is the current one even after rows
                    // move. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
                    ervOnItemClickListener.leftItemERVOnClick(v, getAdapterPosition());
                }
            }
        });
        $(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) {
                    ervOnItemClickListener.rightItemERVOnClick(v, getAdapterPosition());
                }
            }
        });
    }

    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    @Override
    public void setData(PointBean data) {
        super.setData(data);
        title.setText(data.name);
        // data.comprehensive must not be null here. CommonUtil.chapterPoints sets it on each
        // chapter it returns, summed over the chapter's subtree.
        tvLeft.setText(activity.textLeft + data.comprehensive.allWrong);
        // Shows what is still unconsolidated: allWrong 12 with allConsolidate 5 shows textRight
        // followed by 7.
        tvRight.setText(activity.textRight + (data.comprehensive.allWrong - data.comprehensive.allConsolidate));
    }
}
