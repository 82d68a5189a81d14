/*
 * Finds the required R.id.recyclerView view in source and assigns it to the fragment's ervList;
 * unbind clears it. A repeated unbind throws IllegalStateException.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyUserFragment_ViewBinding implements Unbinder {
  private MyUserFragment target;

  @UiThread
  public MyUserFragment_ViewBinding(MyUserFragment target, View source) {
    this.target = target;

    // Throws with a message naming ervList if the view is absent or not an EasyRecyclerView.
    target.ervList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervList'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervList = null;
  }
}
