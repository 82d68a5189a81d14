/*
 * Connects the views of the HomeFragment layout to the fragment's fields, and both replace
 * controls to its onViewClicked, following ButterKnife's Unbinder contract. The constructor looks
 * up each required view under source; a missing id makes Utils fail with an exception that names
 * the field, so the layout and the fields must match. It keeps the two clickable views so that
 * unbind can detach their listeners and then null every field it filled. The constructor runs once
 * per binding, and unbind may be called once.
 */
package cn.net.syreto.guide.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.ObservableScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The target is cleared in unbind, and that is how a second call to unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View tvReplaceView;

  private View rlReplaceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup so that the same view can be cast, stored and given its
    // listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivReplace = Utils.findRequiredViewAsType(source, R.id.iv_replace, "field 'ivReplace'", ImageView.class);
    // findRequiredView is used here instead of the typed lookup, because the raw view is also
    // needed for the listener.
    view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onViewClicked'");
    target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    tvReplaceView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another debounced click,
    // so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_replace, "field 'rlReplace' and method 'onViewClicked'");
    // The field is typed FrameLayout, so the view under rl_replace must be one, or castView fails.
    target.rlReplace = Utils.castView(view, R.id.rl_replace, "field 'rlReplace'", FrameLayout.class);
    rlReplaceView = view;
    // Both controls call the same onViewClicked, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    // The field fl takes a RelativeLayout; the cast must agree with the layout.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RelativeLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails at once, instead of running against fields that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is refused even if clearing
    // fails partway through.
    this.target = null;

    target.recyclerView = null;
    target.tvLabel = null;
    target.ivReplace = null;
    target.tvReplace = null;
    target.rlReplace = null;
    target.rl = null;
    target.scrollView = null;
    target.fl = null;
    target.tvCourseName = null;
    target.tvTitle = null;

    // The listeners are removed as well as the fields, so the views no longer hold listeners that
    // point back to the fragment.
    tvReplaceView.setOnClickListener(null);
    tvReplaceView = null;
    rlReplaceView.setOnClickListener(null);
    rlReplaceView = null;
  }
}
