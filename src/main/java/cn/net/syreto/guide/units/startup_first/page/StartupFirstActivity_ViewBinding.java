/*
 * Binds the first-run guide screen: the constructor finds the dot row, the pager, the go-now
 * button, a container and a loading bar under source, stores them on the activity, and sends taps
 * on the button to target.onClick(). unbind() nulls each of these fields and detaches the button
 * listener, and a second call throws.
 */
package cn.net.syreto.guide.units.startup_first.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.StateButton;

/**
 * Connects StartupFirstActivity's guide fields and the button click to views found under source.
 */
public class StartupFirstActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private StartupFirstActivity target;

  private View btnGoNowView;

  @UiThread
  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    this.target = target;

    View view;
    target.log_dians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'log_dians'", LinearLayout.class);
    target.vp_startup_first = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vp_startup_first'", ViewPager.class);
    // If any required id is absent from source, ButterKnife throws at bind time and names the
    // field in its message.
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    btnGoNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because this onClick takes no argument.
        target.onClick();
      }
    });
    // These two lookups run after the listener is set; the order does not matter, since each
    // lookup is independent.
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.log_dians = null;
    target.vp_startup_first = null;
    target.btnGoNow = null;
    target.fl_container = null;
    target.pb_loading = null;

    // The listener is removed through btnGoNowView because target.btnGoNow has already been nulled
    // above.
    btnGoNowView.setOnClickListener(null);
    btnGoNowView = null;
  }
}
