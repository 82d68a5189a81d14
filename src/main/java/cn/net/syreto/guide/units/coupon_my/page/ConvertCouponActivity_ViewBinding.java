/*
 * Connects ConvertCouponActivity's fields to the views with matching ids under a root view. Taps
 * on the button and on the top-bar back area go to onViewClicked through debounced listeners, and
 * the tapped view is passed along so the method can tell them apart. The one-argument constructor
 * uses the window's decor view as the root. The findRequired lookups throw when an id is missing
 * from the layout. unbind clears the fields and both listeners, and a second call throws
 * IllegalStateException.
 */
package cn.net.syreto.guide.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds the redeem page's top bar, code field and button.
 */
public class ConvertCouponActivity_ViewBinding implements Unbinder {
  private ConvertCouponActivity target;

  private View llTopbarLeftView;

  private View tvBtnView;

  @UiThread
  public ConvertCouponActivity_ViewBinding(ConvertCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertCouponActivity_ViewBinding(final ConvertCouponActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The button is both a field and a click target. It is looked up once and kept in tvBtnView so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area is only a click target, with no field, so it is kept just for unbind.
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
    ConvertCouponActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.etCode = null;
    target.tvBtn = null;

    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
