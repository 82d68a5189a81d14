/*
 * The back button and the top-bar left area share one debounced listener that passes the tapped
 * view on, so onViewClicked must tell them apart by id. Only the button also becomes an activity
 * field; the top-bar icon, the title and the result text are looked up as plain fields. The
 * one-argument constructor searches the activity's decor view.
 */
package cn.net.syreto.guide.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.StateButton;

/**
 * Binds the views of TouristSuccessActivity to its fields and sends clicks on the top-bar left
 * area and the back button to target.onViewClicked. unbind() undoes both steps.
 */
public class TouristSuccessActivity_ViewBinding implements Unbinder {
  private TouristSuccessActivity target;

  /**
   * The activity has no field for this view, so unbind needs this reference to detach the
   * listener.
   */
  private View viewLlTopbarLeft;

  private View viewBtnBack;

  @UiThread
  public TouristSuccessActivity_ViewBinding(TouristSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristSuccessActivity_ViewBinding(final TouristSuccessActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    viewLlTopbarLeft = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewLlTopbarLeft.setOnClickListener(click);
    // Found once and used both as the btnBack field and as a click source.
    viewBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(viewBtnBack, R.id.btn_back, "field 'btnBack'", StateButton.class);
    viewBtnBack.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristSuccessActivity target = this.target;
    // Calling unbind twice throws here instead of hitting a null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.btnBack = null;

    // Both views drop the shared listener, which captures target.
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
