/*
 * Connects VodCacheActivity's layout to its fields and clicks. The constructor looks each view up
 * by id under the given root and stores it on the target. It gives the four clickable views
 * (fl_all_cache, tv_buy, fl_back, tv_gm) listeners that all call target.onViewClicked, which must
 * tell them apart by view id. unbind may be called once; it nulls every field and detaches those
 * listeners.
 */
package cn.net.syreto.guide.units.download_prepare_coursevideo.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds VodCacheActivity's views and clicks.
 */
public class VodCacheActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private VodCacheActivity target;

  /**
   * This field and the three below keep the clickable views, so unbind can still remove their
   * listeners after the target's fields are cleared.
   */
  private View viewFlAllCache;

  private View viewTvBuy;

  private View viewFlBack;

  private View viewTvGm;

  @UiThread
  public VodCacheActivity_ViewBinding(VodCacheActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodCacheActivity_ViewBinding(final VodCacheActivity target, View source) {
    this.target = target;

    View view;
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.ivAllCache = Utils.findRequiredViewAsType(source, R.id.iv_all_cache, "field 'ivAllCache'", ImageView.class);
    target.tvAllCache = Utils.findRequiredViewAsType(source, R.id.tv_all_cache, "field 'tvAllCache'", TextView.class);
    target.tvAllCacheLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_cache_label, "field 'tvAllCacheLabel'", TextView.class);
    // findRequiredView fails with an exception naming the field when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.fl_all_cache, "field 'flAllCache' and method 'onViewClicked'");
    target.flAllCache = Utils.castView(view, R.id.fl_all_cache, "field 'flAllCache'", FrameLayout.class);
    viewFlAllCache = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id tv_buy is stored in the field tvCache.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvCache' and method 'onViewClicked'");
    target.tvCache = Utils.castView(view, R.id.tv_buy, "field 'tvCache'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gm, "field 'tvGm' and method 'onViewClicked'");
    target.tvGm = Utils.castView(view, R.id.tv_gm, "field 'tvGm'", TextView.class);
    viewTvGm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llView = null;
    target.ivAllCache = null;
    target.tvAllCache = null;
    target.tvAllCacheLabel = null;
    target.flAllCache = null;
    target.tvCache = null;
    target.flBack = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvGm = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.tvQuality = null;
    target.iv = null;

    // Listeners are removed so the views no longer hold the activity.
    viewFlAllCache.setOnClickListener(null);
    viewFlAllCache = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewTvGm.setOnClickListener(null);
    viewTvGm = null;
  }
}
