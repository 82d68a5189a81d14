/*
 * Finds the exercise list fragment's expandable list and swipe-refresh layout in the given view
 * and stores them in the fragment; a missing or wrongly typed ID ends binding with an exception
 * naming the field. unbind clears target first, so only the first call succeeds, and then nulls
 * both view fields.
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

public class UserQuestionExerListFragment_ViewBinding implements Unbinder {
  private UserQuestionExerListFragment target;

  @UiThread
  public UserQuestionExerListFragment_ViewBinding(UserQuestionExerListFragment target,
      View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionExerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
