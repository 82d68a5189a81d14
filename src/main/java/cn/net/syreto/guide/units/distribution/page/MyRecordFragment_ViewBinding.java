/*
 * Binds MyRecordFragment's list field to the recyclerView view under the given root, failing if
 * that view is missing or of another type, and nulls the field again on unbind, which throws if
 * called twice.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyRecordFragment_ViewBinding implements Unbinder {
  private MyRecordFragment target;

  @UiThread
  public MyRecordFragment_ViewBinding(MyRecordFragment target, View source) {
    this.target = target;

    target.ervList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervList'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervList = null;
  }
}
