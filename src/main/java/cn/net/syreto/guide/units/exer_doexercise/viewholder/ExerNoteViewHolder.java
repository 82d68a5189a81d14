/*
 * Binds one note row: avatar, nickname, like count, time and content. An empty note id shows a
 * placeholder prompt instead of a note. The isSelf flag enables one of two actions. On someone
 * else's note the like area is enabled and the content is not; on the user's own note the content
 * can be tapped to edit and the like area cannot. A like sends a submit_praise request, and its
 * callback writes the returned count and state into the liked bean, then refreshes the whole
 * adapter. Tapping the content opens WriteNoteActivity for a result.
 */
package cn.net.syreto.guide.units.exer_doexercise.viewholder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.GlideCircleTransform;
import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
import cn.net.syreto.guide.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题后的笔记视图处理器
 */
public class ExerNoteViewHolder extends BaseViewHolder<NoteBean> {

    private final LinearLayout ll_note;
    private final ImageView iv_user_head;
    private final TextView tv_user_nick_name;
    private final LinearLayout ll_thumbsup_container;
    private final ImageView iv_thumbsup;
    private final TextView tv_thumbsup_sum;
    private final TextView tv_note_time;
    private final TextView tv_note_content;
    private final View note_underline;
    private String qId;
    private RecyclerArrayAdapter exerNoteAdapter;
    private NoteBean data;
    // 无自己的笔记时显示的提示文字
    private String notearea_text_noselfnote;
    /**
     * This field initializer runs after the super constructor has inflated the item view, so
     * getContext is already usable. The context must be a BaseUnitActivity, or construction fails
     * on the cast.
     */
    private BaseUnitActivity activity = (BaseUnitActivity) getContext();

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter exerNoteAdapter, String notearea_text_noselfnote) {
        super(parent, R.layout.item_note);
        this.qId = qId;
        this.exerNoteAdapter = exerNoteAdapter;
        this.notearea_text_noselfnote = notearea_text_noselfnote;

        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        note_underline = $(R.id.note_underline);

        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));


        // One listener serves both clickable children, switching on view id. A new instance of
        // it is the ApiCallBack for each like request.
        NoteChildWidgetOnClickListener noteChildWidgetOnclick = new NoteChildWidgetOnClickListener();
        ll_thumbsup_container.setOnClickListener(noteChildWidgetOnclick);
        tv_note_content.setOnClickListener(noteChildWidgetOnclick);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setData(NoteBean data) {
        // Kept so the click handlers act on the bean last bound to this row.
        this.data = data;   // 提升作用域
        // 根据isSelf字段设置笔记内容的编辑状态
        if (!data.isSelf) {
            // 不是自己的笔记，笔记内容不可编辑，可点赞
            tv_note_content.setEnabled(false);
            ll_thumbsup_container.setEnabled(true);
        } else {
            // 是自己的笔记，笔记内容可编辑，不可点赞
            tv_note_content.setEnabled(true);
            ll_thumbsup_container.setEnabled(false);
        }

        // 设置笔记容器颜色
        ll_note.setBackgroundColor(Style.white1);

        // 用户昵称
        tv_user_nick_name.setText(data.n);
        tv_user_nick_name.setTextColor(Style.black1);

        // 点赞数量
        tv_thumbsup_sum.setText(data.up + "");

        // 笔记时间
        tv_note_time.setText(data.d);
        tv_note_time.setTextColor(Style.gray3);

        // 笔记内容
        tv_note_content.setText(data.c);
        tv_note_content.setTextColor(Style.gray2);

        // 横线
        if (data.isEnd) {
            note_underline.setVisibility(View.GONE);
        } else {
            note_underline.setVisibility(View.VISIBLE);
            note_underline.setBackgroundColor(Style.gray4);
        }

        // 加载头像
        String headImgUrl;
        // An empty avatar URL falls back to the style icon named "kongtouxiang".
        if (TextUtils.isEmpty(data.p)) {
            headImgUrl = SkbApp.style.icon("kongtouxiang");
        } else {
            headImgUrl = data.p;
        }

        // The circle transform crops the avatar round. Loading through the application context
        // ties the request to the app, not to this activity's lifecycle.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideCircleTransform(iv_user_head.getContext()));

        Glide.with(SkbApp.getmContext()).load(headImgUrl).apply(requestOptions).into(iv_user_head);

        // 有笔记
        if (!TextUtils.isEmpty(data.id)) {
            tv_note_content.setTextColor(Style.gray2);
            ll_thumbsup_container.setVisibility(View.VISIBLE);
            tv_note_time.setVisibility(View.VISIBLE);
            tv_note_time.setText(data.d);
            tv_note_content.setText(data.c);
            tv_thumbsup_sum.setText(data.up + "");

            // 点赞处理
            if (data.upd) {
                tv_thumbsup_sum.setTextColor(Style.yellow1);
                String thumbsup_active_url = SkbApp.style.icon("thumbsup_active");// 选中态
                CommonUtil.bindImgWithColor(thumbsup_active_url, Style.yellow1, iv_thumbsup);
            } else {
                tv_thumbsup_sum.setTextColor(Style.gray2);
                String thumbsup_url = SkbApp.style.icon("thumbsup");// 非选中态
                CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
            }
        }
        // 无笔记
        else {
            // INVISIBLE keeps the hidden views' space, so the row height stays the same as a real
            // note's.
            ll_thumbsup_container.setVisibility(View.INVISIBLE);
            tv_note_time.setVisibility(View.INVISIBLE);
            // The prompt replaces the content and is drawn in the lightest grey so it reads as a
            // hint.
            tv_note_content.setText(notearea_text_noselfnote);
            tv_note_content.setTextColor(Style.gray4);
        }
    }

    /**
     * 打开笔记内容编辑页或者创建笔记
     *
     * @param qId         题目id
     * @param noteContent 笔记内容
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        // 跳转到编辑笔记页
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);// 笔记内容
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    // 笔记子控件点击监听器
    private class NoteChildWidgetOnClickListener implements View.OnClickListener, ApiCallBack {

        // The bean the like request was sent for; set only on the per-request callback instance.
        private NoteBean likedData;

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 点赞
                case R.id.ll_thumbsup_container:
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("q_id", qId);
                    // data is the bean last bound to this row. The like area is invisible when
                    // there is no note id, so it cannot be tapped then.
                    String id = data.id;
                    paramMap.put("n_id", id);
                    // The body is a JSON object with the keys q_id and n_id.
                    String param = (new JSONObject(paramMap)).toJSONString();

                    // The reply arrives in onResponse or onError of a listener bound to this note.
                    NoteChildWidgetOnClickListener callback = new NoteChildWidgetOnClickListener();
                    callback.likedData = data;
                    Api api = new Api(activity.unit.unitKey, "submit_praise", param, callback, activity);
                    api.request();
                    break;

                // 编辑笔记
                case R.id.tv_note_content:
                    // With no note id the editor opens empty rather than with the placeholder
                    // prompt. Otherwise it gets the shown content, trimmed.
                    String s = TextUtils.isEmpty(data.id) ? "" : tv_note_content.getText().toString().trim();
                    openWriteNoteActivity(qId, s);
                    break;
            }
        }

        @Override
        public void onResponse(String success_result, boolean dp_isupdated) {
            // The reply is read as rt.s, a success flag, and rt.d with up and upd. For example,
            // {"rt":{"s":true,"d":{"up":5,"upd":true}}} sets the bean to 5 likes and liked. The
            // rebind then shows a yellow 5 and the active icon. When s is false nothing changes.
            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
            JSONObject rt = jsonObject.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                int up = d.getIntValue("up");
                boolean upd = d.getBooleanValue("upd");
                // 更新点赞数据并刷新该项
                likedData.up = up;
                likedData.upd = upd;
                // Rebinding the rows through the adapter lets setData repaint the count, color and
                // icon from the updated bean.
                exerNoteAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onError(String failed_result) {
            // A failed like only logs, so the row keeps its previous count and icon.
            LogUtil.e("点赞failed_result=" + failed_result);
        }
    }

}
