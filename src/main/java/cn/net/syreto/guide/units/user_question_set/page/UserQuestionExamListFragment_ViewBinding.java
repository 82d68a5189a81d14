/*
 * Finds the exam list fragment's expandable list and swipe-refresh layout in its inflated view and
 * assigns them to the fragment's fields; if either ID is missing or has another type, it fails
 * with an exception that names the field. unbind nulls both fields and works once only, because a
 * second call finds target already cleared and throws.
 */
package cn.net.syreto.guide.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

public class UserQuestionExamListFragment_ViewBinding implements Unbinder {
  private UserQuestionExamListFragment target;

  @UiThread
  public UserQuestionExamListFragment_ViewBinding(UserQuestionExamListFragment target,
      View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionExamListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
