/*
 * Binds the retry panel of the startup screen: the constructor finds three views under source by
 * id, stores them in the activity's fields and routes taps on the retry button to
 * target.onClick(view). unbind() clears those fields and the listener, and it may run only once.
 */
package cn.net.syreto.guide.units.startup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Connects StartupActivity's retry panel fields and the retry click to views found under source.
 */
public class StartupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null here means the bindings are already released.
   */
  private StartupActivity target;

  private View shuaxinButtonView;

  @UiThread
  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both, and
    // ButterKnife puts it in its error if the id is missing.
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    // The debouncing listener keeps rapid repeated taps from reaching onClick back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupActivity target = this.target;
    // A second unbind throws here rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuaxinLinear = null;
    target.shuaxinText = null;
    target.shuaxinButton = null;

    // Detaching the listener drops the anonymous class's hold on target, which it captured in the
    // constructor.
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
