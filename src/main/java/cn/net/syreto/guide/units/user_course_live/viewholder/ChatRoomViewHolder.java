/*
 * Shows one chat message in a list row. The constructor inflates item_chat_room and sets the
 * nickname and message colours and sizes once for each holder. setData runs for each bound
 * message: it loads the avatar through Glide as a circle, with the default head as placeholder,
 * then sets both texts.
 */
package cn.net.syreto.guide.units.user_course_live.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.GlideCircleTransform;
import cn.net.syreto.guide.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A chat message row: round avatar, nickname, text.
 */
public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {
    private final ImageView ivHeader;
    private final TextView tvNickname;
    private final TextView tvMessage;

    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_room);
        ivHeader = $(R.id.iv_header);
        tvNickname = $(R.id.tv_nickname);
        tvMessage = $(R.id.tv_message);
        // Styling is done in the constructor because a holder is reused for many rows; setData
        // only changes content.
        tvNickname.setTextColor(Style.gray2);
        tvNickname.setTextSize(SkbApp.style.fontsize(24, false));
        tvMessage.setTextColor(Style.gray1);
        tvMessage.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        // The placeholder shows until the avatar loads, so a reused row does not briefly keep the
        // previous sender's face.
        Glide.with(SkbApp.getmContext()).load(data.icHeader)
                .apply(new RequestOptions().placeholder(R.drawable.head_default).transform(new GlideCircleTransform(getContext())))
                .into(ivHeader);
        // A null nickname or message shows as empty text.
        tvNickname.setText(data.userNickName);
        tvMessage.setText(data.userMessage);
    }
}
