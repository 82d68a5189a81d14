/*
 * Binds the exercise list fragment's expandable list and swipe-refresh layout from a source view
 * into the fragment's fields, and nulls both again on unbind.
 */
package cn.net.syreto.guide.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

public class UserCourseExerListFragment_ViewBinding implements Unbinder {
  private UserCourseExerListFragment target;

  @UiThread
  public UserCourseExerListFragment_ViewBinding(UserCourseExerListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExerListFragment target = this.target;
    // Unbinding may happen once; the first call nulled target, so a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
