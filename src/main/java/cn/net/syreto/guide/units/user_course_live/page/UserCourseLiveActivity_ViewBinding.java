/*
 * Connects UserCourseLiveActivity to its layout. The two-argument constructor looks up each
 * required view under source and stores it in the activity's package-visible fields. It also sends
 * taps on the top-bar container to target.onClick through a debouncing listener. unbind reverses
 * this: it nulls every field and detaches the listener. The one-argument constructor uses the
 * activity's decor view as source.
 */
package cn.net.syreto.guide.units.user_course_live.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds UserCourseLiveActivity's views and its back button.
 */
public class UserCourseLiveActivity_ViewBinding implements Unbinder {
  private UserCourseLiveActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewTopbarLeft;

  @UiThread
  public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target) {
    // The decor view is the window's root, so any view in the activity layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseLiveActivity_ViewBinding(final UserCourseLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    viewTopbarLeft = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveActivity target = this.target;
    // target is nulled before the fields, so a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopbarLeft = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ivCover = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Detaching the listener stops the view from holding the anonymous class, which refers to the
    // activity.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
  }
}
