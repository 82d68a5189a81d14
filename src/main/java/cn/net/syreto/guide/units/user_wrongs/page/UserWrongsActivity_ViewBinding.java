/*
 * Butter Knife binding for UserWrongsActivity. It fills thirteen view fields from the given root
 * and attaches debounced click listeners to the top-bar back area and the subject header, and both
 * listeners forward to the activity's onClick. The activity tells the two apart by view id. Every
 * lookup is required, so a missing view or a wrong type throws while binding. unbind sets the
 * fields back to null, detaches both listeners and rejects a second call.
 */
package cn.net.syreto.guide.units.user_wrongs.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds UserWrongsActivity's views and its two clicks (back, subject switch).
 */
public class UserWrongsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. Setting it to null in unbind marks them as cleared.
   */
  private UserWrongsActivity target;

  /**
   * Raw view of the back area, kept so unbind can remove its listener.
   */
  private View viewTopbarLeft;

  /**
   * Raw view of the subject header, kept for the same reason.
   */
  private View viewHeaderContainer;

  @UiThread
  public UserWrongsActivity_ViewBinding(UserWrongsActivity target) {
    // The single-argument form binds against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWrongsActivity_ViewBinding(final UserWrongsActivity target, View source) {
    this.target = target;

    // Reused for the two clickable views, which each need a field and a listener.
    View view;
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Found untyped and then cast. The uncast view is stored in viewTopbarLeft for unbind.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    viewTopbarLeft = view;
    // The debounced listener drops a click that comes before it re-enables itself, so a double tap
    // on back runs the back command once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    // The header container gets both a field and an onClick route. onClick tells it apart from the
    // back area by its id.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    viewHeaderContainer = view;
    // Same debouncing as the back area. A quick double tap on the subject switch runs its command
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    // Bound as a plain View, because only its background colour is set.
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
    // The activity later adds headers and an adapter to this list, so it has to be bound first.
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWrongsActivity target = this.target;
    // A second unbind throws here and never reaches the listener views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLayout = null;
    target.topbarUnderline = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.llHeaderContainer = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.blankLine = null;
    target.elvContainer = null;
    target.expandListView = null;

    // Detaching the listeners drops the handlers that refer to the activity.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewHeaderContainer.setOnClickListener(null);
    viewHeaderContainer = null;
  }
}
