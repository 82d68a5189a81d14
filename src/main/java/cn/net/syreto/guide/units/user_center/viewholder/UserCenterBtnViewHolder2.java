/*
 * Binds a plain user-centre menu row that has only a title and a bottom line, using
 * item_user_center_btn2. The colours and the font size are fixed in the constructor, and setData
 * reads only the bean's isEnd and label.
 */
package cn.net.syreto.guide.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * @Description: 用户中心按钮控件
 */
public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {


    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final View underline;


    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);

        ll_container = (LinearLayout) $(R.id.ll_container);
        tv_title = (TextView) $(R.id.tv_title);
        underline = $(R.id.underline);


        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32,false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // As in the fuller button row, the bottom line appears only on the row marked isEnd; GONE
        // on the others means they take no space for it.
        if(data.isEnd){
            underline.setVisibility(View.VISIBLE);
        }else{
            underline.setVisibility(View.GONE);
        }
        tv_title.setText(data.label);

    }

}
