/*
 * Shows one row of a transaction summary list: a label, an optional subtitle and an amount. All
 * three are sized by the app style from the base size 28. setData chooses the colors from the
 * item's color value and, for coupon rows, chooses which text the amount shows. Tapping the amount
 * calls the listener given to setOnItemCouponListener with an empty string, so that listener has
 * to be set before rows are tapped.
 */
package cn.net.syreto.guide.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
  private final TextView tv_label;
  private final TextView tv_subtitle;
  private final TextView tv_amount;
  private OnItemCouponListener mItemCouponListener;
  private JSONArray dataArray;

  public void setOnItemCouponListener(OnItemCouponListener listener) {
    mItemCouponListener = listener;
  }

  public UserTransactionViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_user_transaction);

    tv_label = $(R.id.tv_label);
    tv_subtitle = $(R.id.tv_subtitle);
    tv_amount = $(R.id.tv_amount);

    // setTextSize reads its argument as sp, so the value from fontsize is applied in sp units.
    int fontSize = SkbApp.style.fontsize(28, false);
    tv_label.setTextSize(fontSize);
    tv_subtitle.setTextSize(fontSize);
    tv_amount.setTextSize(fontSize);
    dataArray = Pdu.dp.getJsonArray("p.user.coupon");
  }

  @Override public void setData(final UserTransactionAreaBean data) {
    tv_label.setText(data.label);
    // A new listener is set on every bind, replacing the one from the row this holder showed
    // before.
    tv_amount.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mItemCouponListener.onItemDisc("");
      }
    });

    // INVISIBLE keeps the subtitle's space, so rows with and without a subtitle keep the same
    // layout.
    if (data.subtitle != null) {
      tv_subtitle.setVisibility(View.VISIBLE);
      tv_subtitle.setText(data.subtitle);
    } else {
      tv_subtitle.setVisibility(View.INVISIBLE);
    }
    // data.color goes through Pdu.dp.str and Color.parseColor, which throws on text it cannot read
    // as a color. The label turns red only when the parsed int equals Style.red1; otherwise it is
    // gray.
    if (data.color != null) {
      String str = Pdu.dp.str(data.color);
      int color = Color.parseColor(str);
      tv_amount.setTextColor(color);
      if (Style.red1 == color) {
        tv_label.setTextColor(Style.red1);
      } else {
        tv_label.setTextColor(Style.gray1);
      }
    } else {
      tv_amount.setTextColor(Style.black1);
      tv_label.setTextColor(Style.gray1);
    }
    // For coupon rows a non-empty couponMoney wins. With an empty one, text2 shows when canCoupon
    // is true, and text1 shows in black when it is false. Other rows show amount in black,
    // overriding the color set above.
    if (data.type.equals("coupon")) {

      if (data.couponMoney.equals("")) {
        if (data.canCoupon) {//1-true:可以使用优惠券
          tv_amount.setText(data.text2);
        } else {
          tv_amount.setText(data.text1);
          tv_amount.setTextColor(Style.black1);
        }
      } else {
        tv_amount.setText(data.couponMoney);
      }
    } else {
      tv_amount.setText(data.amount);
      tv_amount.setTextColor(Style.black1);
    }
  }

  public interface OnItemCouponListener {
    void onItemDisc(String dicountPrice);
  }
}
