/*
 * Binds one user note row in a list. The constructor looks up each child view once and applies the
 * app's shared colours and font sizes. setData then fills the row from a UserNoteListBean each
 * time the list shows or reuses the holder. The avatar is loaded through Glide and cropped to a
 * circle, and the thumbs-up icon is tinted grey from an icon path taken from the app style.
 */
package cn.net.syreto.guide.units.user_note.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.GlideCircleTransform;
import cn.net.syreto.guide.units.user_note.model.UserNoteListBean;
import cn.net.syreto.guide.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {

    private final TextView tv_question_content;
    private final LinearLayout ll_item_user_note_list;
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View tv_question_underline_top;
    private View tv_question_underline;
    private View tv_question_underline_bottom;

    public UserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list);
        tv_question_content = (TextView) $(R.id.tv_question_content);
        ll_item_user_note_list = (LinearLayout) $(R.id.ll_item_user_note_list);
        ll_note = (LinearLayout) $(R.id.ll_note);
        iv_user_head = (ImageView) $(R.id.iv_user_head);
        tv_user_nick_name = (TextView) $(R.id.tv_user_nick_name);
        ll_thumbsup_container = (LinearLayout) $(R.id.ll_thumbsup_container);
        iv_thumbsup = (ImageView) $(R.id.iv_thumbsup);
        tv_thumbsup_sum = (TextView) $(R.id.tv_thumbsup_sum);
        tv_note_time = (TextView) $(R.id.tv_note_time);
        tv_note_content = (TextView) $(R.id.tv_note_content);

        //分割线
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        // Colours and sizes are set here rather than in setData because they never depend on the
        // row's data, so a recycled holder keeps them.
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);
        // fontsize takes a design size (28, 24 or 30 here), and its result goes straight to
        // setTextSize, which reads a bare float as scaled pixels.
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24, false));
        tv_question_content.setTextColor(Style.gray3);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setData(UserNoteListBean data) {

        // Only position 0 hides the top divider. Both branches are needed: a holder that last
        // showed row 0 may be reused for row 5 and would otherwise keep the divider hidden.
        if (getAdapterPosition() == 0) {
            tv_question_underline_top.setVisibility(View.GONE);
        } else {
            tv_question_underline_top.setVisibility(View.VISIBLE);
        }
        tv_question_content.setText(data.qc);
        tv_user_nick_name.setText(data.n);
        // Appending to a string makes the like count text; if up is an int, passing it bare would
        // pick setText(int), which treats the value as a string resource id.
        tv_thumbsup_sum.setText(data.up+"");
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        String headUrl = data.p;

        // The circle transform crops the avatar to a round shape; Glide takes its context from
        // SkbApp.getmContext() rather than from the row's view.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideCircleTransform(iv_user_head.getContext()));
        Glide.with(SkbApp.getmContext())
                .load(headUrl)
                .apply(requestOptions)
                .into(iv_user_head);
        // The thumbs-up block and the time are made visible on every bind, so a reused holder
        // always shows them.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        tv_thumbsup_sum.setText(data.up+"");
        tv_thumbsup_sum.setTextColor(Style.gray2);
        // The icon path comes from the app style and is drawn tinted gray2, the same colour as the
        // count's text set just above.
        String thumbsup_url = SkbApp.style.icon("thumbsup");
        CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);

    }

}
