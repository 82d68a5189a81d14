/*
 * Binds ExamItemActivity's views from the source view and sends clicks on the top bar's left image
 * to the activity's onViewClicked. It uses a DebouncingOnClickListener, which ignores repeated
 * clicks in quick succession. unbind clears every bound field and removes that listener, and it
 * may be called only once.
 */
package cn.net.syreto.guide.units.exam_item.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds the views of ExamItemActivity and its back button.
 */
public class ExamItemActivity_ViewBinding implements Unbinder {
  private ExamItemActivity target;

  /**
   * Kept only so that unbind can remove the click listener after the activity's field is cleared.
   */
  private View viewBack;

  @UiThread
  public ExamItemActivity_ViewBinding(final ExamItemActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View and then cast, so the same object becomes both
    // the field and the listener's source.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rvExamItem = Utils.findRequiredViewAsType(source, R.id.rv_exam_item, "field 'rvExamItem'", RecyclerView.class);
    target.activityExamItem = Utils.findRequiredViewAsType(source, R.id.activity_exam_item, "field 'activityExamItem'", LinearLayout.class);
    // The field line is bound to the topbar_underline id, not to an id named line.
    target.line = Utils.findRequiredView(source, R.id.topbar_underline, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.rvExamItem = null;
    target.activityExamItem = null;
    target.line = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, which
    // could otherwise outlive unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
