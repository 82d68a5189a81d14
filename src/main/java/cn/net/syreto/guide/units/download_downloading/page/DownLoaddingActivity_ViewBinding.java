/*
 * Wires DownLoaddingActivity's layout into its fields. Each required view is looked up by id in
 * source and cast, and a tap on the top-left container goes through a debouncing listener to
 * onClick. unbind clears every field and the listener and detaches the target, so a second unbind
 * throws.
 */
package cn.net.syreto.guide.units.download_downloading.page;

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
 * Binds DownLoaddingActivity's views and clicks.
 */
public class DownLoaddingActivity_ViewBinding implements Unbinder {
  private DownLoaddingActivity target;

  private View viewLlTopbarLeft;

  @UiThread
  public DownLoaddingActivity_ViewBinding(DownLoaddingActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoaddingActivity_ViewBinding(final DownLoaddingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
    // Only the listener is kept for this view, not a field on the target, so unbind can remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onClick'");
    viewLlTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoaddingActivity target = this.target;
    // target is nulled just below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.recyclerView = null;
    target.flNoItem = null;

    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
