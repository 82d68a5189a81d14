/*
 * Binds one wallet record into a list row. The constructor inflates the row layout, looks up its
 * four views and applies fixed colours and text sizes once. setData then runs on every bind and
 * fills in the title, the signed and coloured amount, and the time.
 */
package cn.net.syreto.guide.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final TextView tv_money;
    private final TextView tv_time;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_detail_record);
        ll_container=$(R.id.ll_container);
        tv_title=$(R.id.tv_title);
        tv_money=$(R.id.tv_money);
        tv_time=$(R.id.tv_time);
        setUiStyle();
    }

    private void setUiStyle(){
        ll_container.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.black1);
        tv_time.setTextColor(Style.gray2);
        tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        tv_money.setTextSize(SkbApp.style.fontsize(30,false));
        tv_time.setTextSize(SkbApp.style.fontsize(24,false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        tv_title.setText(data.description);

        // The amount arrives as text. A null or non-numeric value makes parseFloat throw, so the
        // row cannot be bound.
        float amount= Float.parseFloat(data.amount);
        // Rounds to two decimals, so an amount of "-3.5" becomes "-3.50" and "12" becomes "12.00".
        String amountStr= String.format("%.2f",amount).toString();
        // Negative values already carry the minus sign from the format, so only zero and positive
        // amounts get a "+" prefix (0 shows as "+0.00"). Both branches set the colour because a
        // reused row must not keep the colour of its previous record.
        if(amount<0f){
            tv_money.setText(""+amountStr);
            tv_money.setTextColor(Style.red1);
        }else{
            tv_money.setText("+"+amountStr);
            tv_money.setTextColor(Style.green1);
        }

        tv_time.setText(data.created);
    }

}
