/*
 * Wires ShopCartActivity's views to its fields and sends taps on the checkout button and the
 * top-bar left area to the activity's onViewClicked. The constructor looks up each view under
 * source and fails at once if a required id is missing. It keeps the two clicked views so unbind
 * can detach their listeners. unbind must run after binding, and only once: a second call throws.
 */
package cn.net.syreto.guide.units.shop_cart.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the cart's top bar, rows, total and checkout button.
 */
public class ShopCartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; unbind checks it to reject a repeated call.
   */
  private ShopCartActivity target;

  private View llTopbarLeftView;

  private View tvBtnView;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tvTotalLabel'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The checkout button is both a field and a click target, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // Both listeners call the same onViewClicked, which tells the two taps apart by the view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left top-bar area has only a click handler and no field, so only its view is kept for
    // unbind.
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
    ShopCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.recyclerView = null;
    target.tvTotalLabel = null;
    target.tvTotal = null;
    target.tvBtn = null;

    // Removing the listeners drops the references to the activity that the anonymous classes hold.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
