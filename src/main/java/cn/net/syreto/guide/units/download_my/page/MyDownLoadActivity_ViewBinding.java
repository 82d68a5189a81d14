/*
 * Binds MyDownLoadActivity: six views are looked up by id and cast into fields. Two containers
 * send taps through a debounced listener to onViewClicked, passing the tapped view. unbind nulls
 * all seven fields, drops both listeners and the target.
 */
package cn.net.syreto.guide.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds MyDownLoadActivity's views and clicks.
 */
public class MyDownLoadActivity_ViewBinding implements Unbinder {
  private MyDownLoadActivity target;

  private View viewLlCache;

  private View viewFlBack;

  @UiThread
  public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownLoadActivity_ViewBinding(final MyDownLoadActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCacheNum = Utils.findRequiredViewAsType(source, R.id.tv_cache_num, "field 'tvCacheNum'", TextView.class);
    target.tvCacheing = Utils.findRequiredViewAsType(source, R.id.tv_cacheing, "field 'tvCacheing'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
    // The cache container is both a field and a click source, so the view found above is reused
    // and cast to LinearLayout; the cast fails with the quoted name if the view is not a
    // LinearLayout.
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    viewLlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back container is bound only for its click, not as a field.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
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
    MyDownLoadActivity target = this.target;
    // target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLabel = null;
    target.tvCacheNum = null;
    target.tvCacheing = null;
    target.vpContent = null;
    target.stlLabel = null;
    target.llCache = null;

    viewLlCache.setOnClickListener(null);
    viewLlCache = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
