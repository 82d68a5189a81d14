/*
 * Connects an AreaListFragment to its layout. The constructor finds the region's area list and its
 * container by id and stores them in the fragment's fields. unbind clears both fields, so the
 * fragment no longer holds the views.
 */
package cn.net.syreto.guide.units.user_area.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class AreaListFragment_ViewBinding implements Unbinder {
  private AreaListFragment target;

  @UiThread
  public AreaListFragment_ViewBinding(AreaListFragment target, View source) {
    this.target = target;

    target.rvArea2 = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'rvArea2'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListFragment target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea2 = null;
    target.flContainer = null;
  }
}
