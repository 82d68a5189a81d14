/*
 * Binds one chapter row in a user list whose counter depends on noteType, which is fixed at
 * construction. The constructor looks up the views and makes the count area pass taps, with the
 * holder's adapter position, to an optional listener. It also picks the icon for the noteType.
 * setData shows the chapter name and the matching count from data.comprehensive, reapplies Style
 * colours and sizes on every bind, tints the icon and hides the lower lines for the last chapter.
 */
package cn.net.syreto.guide.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Chapter row shared by several user lists. noteType picks which count is shown and which icon is
 * used: "mynote", "updnote", "wrong" or "favorited".
 */
public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {
    private final TextView tv_count;
    private final View bottom_line;
    private final ImageView iv_dot;
    private final View underline;
    private final TextView title;
    private final LinearLayout ll_container;
    /**
     * The constructor casts its context to BaseUnitActivity, so any other Context throws
     * ClassCastException.
     */
    private BaseUnitActivity activity;
    /**
     * Last item given to setData.
     */
    private PointBean data;
    private String noteType; //  mynote updnote  wrong   favorited 页面
    private String showlist_url;
    private final ImageView iv_icon;
    private final LinearLayout ll_note_count_area;
    /**
     * Read when a tap happens, so it can be set or replaced after construction; taps are ignored
     * while it is null.
     */
    private ERVRightOnItemClickListener ervRightOnItemClickListener;
    private View top_line;

    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View view, int position);
    }

    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String noteType) {
        super(parent, R.layout.item_qv_lv1);
        activity = (BaseUnitActivity) context;
        this.noteType = noteType;
        tv_count = (TextView) $(R.id.tv_count);
        title = (TextView) $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_dot = (ImageView) $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = (ImageView) $(R.id.iv_icon);
        ll_note_count_area = (LinearLayout) $(R.id.ll_note_count_area);
        this.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ervRightOnItemClickListener != null) {
                    // The position is read at click time, so it reflects the adapter's current
                    // layout rather than the layout at bind time.
                    ervRightOnItemClickListener.rightIconItemERVOnClick(view, getAdapterPosition());
                }
            }
        });

        // A null noteType makes this string switch throw NullPointerException. "wrong" and any other
        // value leave showlist_url null.
        switch (noteType) {
            // "mynote" and "updnote" use the same icon.
            case "mynote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "wrong":
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
        }
    }

    @Override
    public void setData(PointBean data) {
        // The item is kept in this.data.
        this.data = data;
        title.setText(data.name);
        // Same four cases as the constructor; any other noteType leaves tv_count with its previous
        // text. Concatenating with "" turns a count of 5 into the text "5".
        switch (noteType) {
            case "mynote":
                tv_count.setText(data.comprehensive.allNoted + "");
                break;
            case "updnote":
                tv_count.setText(data.comprehensive.allUpdnoted + "");
                break;
            case "wrong":
                tv_count.setText(data.comprehensive.allWrong + "");

                break;
            case "favorited":
                tv_count.setText(data.comprehensive.allFavorited + "");
                break;
        }
        // A new theme-coloured round drawable is built on every bind, sized from 3 dp converted by
        // DensityUtil.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        iv_dot.setImageDrawable(drawable);
        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);
        // For "wrong", showlist_url is null and is passed on unchanged.
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);
        // isEnd marks the last chapter. Its bottom line and underline are hidden with INVISIBLE,
        // so the row keeps its height, while the top line is left as it is.
        if (data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
    }
}
