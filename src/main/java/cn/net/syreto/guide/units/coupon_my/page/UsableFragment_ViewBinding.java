/*
 * Fills UsableFragment's header icons and title, list, empty container and redeem link from the
 * views with matching ids in the view it is given. Taps on the redeem link go to the fragment's
 * no-argument onViewClicked through a debounced listener. There is only the two-argument
 * constructor, so the caller must pass the fragment's inflated view as source. unbind may run only
 * once; it nulls the fields and removes the listener.
 */
package cn.net.syreto.guide.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds UsableFragment's header, list, empty view and its redeem link.
 */
public class UsableFragment_ViewBinding implements Unbinder {
  private UsableFragment target;

  private View tvConvertConponView;

  @UiThread
  public UsableFragment_ViewBinding(final UsableFragment target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
    // The redeem link is both a field and a click target, so the found view is also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_convert_conpon, "field 'tvConvertConpon' and method 'onViewClicked'");
    target.tvConvertConpon = Utils.castView(view, R.id.tv_convert_conpon, "field 'tvConvertConpon'", TextView.class);
    tvConvertConponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsableFragment target = this.target;
    // The target is nulled first, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvName = null;
    target.ivRight = null;
    target.rv = null;
    target.flNoItem = null;
    target.tvConvertConpon = null;

    // Removing the listener drops the link from the view back to the fragment.
    tvConvertConponView.setOnClickListener(null);
    tvConvertConponView = null;
  }
}
