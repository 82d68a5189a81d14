/*
 * Butter Knife binding for SelectCouponActivity. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debounced click listeners to the
 * confirm button and the top-bar back area, and both call onViewClicked. A missing view or a view
 * of the wrong type throws while binding, before the activity uses the fields. unbind sets the
 * fields back to null and detaches both listeners; the binding can be cleared only once.
 */
package cn.net.syreto.guide.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds the coupon picker's top bar, both coupon lists and the confirm button.
 */
public class SelectCouponActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are already cleared.
   */
  private SelectCouponActivity target;

  /**
   * Kept only so that unbind can detach its click listener. The activity has no field for this
   * view.
   */
  private View llTopbarLeftView;

  private View tvBtnView;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's window can be
   * found.
   */
  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    // Reused for the views that need both a field and a listener, so the raw view is kept after it
    // is cast.
    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    // Found first as a plain View and then cast, so the untyped reference can be stored in
    // tvBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // Butter Knife's debouncing listener drops a click that comes before it has re-enabled itself
    // after the previous one, so a quick double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.activitySelectCoupon = Utils.findRequiredViewAsType(source, R.id.activity_select_coupon, "field 'activitySelectCoupon'", LinearLayout.class);
    // The back area only gets a click handler. Its error text mentions the method because no field
    // is bound.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips even if a later line throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvSelect = null;
    target.rvMoney = null;
    target.llMoney = null;
    target.rvDiscount = null;
    target.llDiscount = null;
    target.tvBtn = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.activitySelectCoupon = null;

    // Removing the listeners drops the anonymous handlers. Those handlers hold the target
    // activity, so after unbind the views no longer refer to it.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
