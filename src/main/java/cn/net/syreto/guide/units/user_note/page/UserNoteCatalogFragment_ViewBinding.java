/*
 * Connects UserNoteCatalogFragment to its inflated view. The constructor stores each required view
 * in the fragment's fields and sends taps on the header container to onClick through a debouncing
 * listener. unbind nulls the fields and removes that listener.
 */
package cn.net.syreto.guide.units.user_note.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds UserNoteCatalogFragment's views and its subject switch click.
 */
public class UserNoteCatalogFragment_ViewBinding implements Unbinder {
  private UserNoteCatalogFragment target;

  private View viewHeaderContainer;

  @UiThread
  public UserNoteCatalogFragment_ViewBinding(final UserNoteCatalogFragment target, View source) {
    this.target = target;

    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    // The header container has no field in the fragment; it is looked up only as the click target
    // and kept here so unbind can detach it.
    viewHeaderContainer = Utils.findRequiredView(source, R.id.ll_header_container, "method 'onClick'");
    // The debouncing listener drops repeated taps that come before the first is handled, so the
    // subject-switch command does not run twice.
    viewHeaderContainer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoteCatalogFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.blankLine = null;
    target.elvContainer = null;
    target.expandListView = null;

    // Removing the listener lets the view stop referring to the anonymous class that holds the
    // fragment.
    viewHeaderContainer.setOnClickListener(null);
    viewHeaderContainer = null;
  }
}
