/*
 * Fills PortalActivity's fields from the views under source and sends four clicks to its onClick.
 * One DebouncingOnClickListener instance is shared by all four, so a click on any of them can hold
 * back a rapid second click on another. Each clickable view is kept in its own field, so that
 * unbind can detach the listeners after it has cleared the activity's fields. A missing or wrongly
 * typed view makes the constructor fail with an exception that names the field.
 */
package cn.net.syreto.guide.units.portal.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.StateButton;

/**
 * Connects PortalActivity's fields and its four clicks to views found under source.
 */
public class PortalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private PortalActivity target;

  /**
   * These four fields exist only so that unbind can clear their listeners.
   */
  private View tvUserTryView;
  private View btnLoginView;
  private View btnRegisterView;
  private View shuaxinButtonView;

  @UiThread
  public PortalActivity_ViewBinding(final PortalActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // A single instance is shared, so target.onClick has to tell the source apart by the view it
    // receives.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // The raw lookup is used because the same view is both cast into a field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
    target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
    tvUserTryView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    // StateButton is the required type; a plain button under btn_login would fail the cast.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
    btnRegisterView = view;
    view.setOnClickListener(click);
    // shuaxinText, shuaxinLinear, linearlayout and image are fields only and get no listener.
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(click);
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalActivity target = this.target;
    // Calling unbind twice fails here, not later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails this check even if clearing stops
    // partway.
    this.target = null;

    target.image = null;
    target.tvUserTry = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;
    target.linearlayout = null;

    // Removing the shared listener from each view keeps those views from holding a reference back
    // to the activity.
    tvUserTryView.setOnClickListener(null);
    tvUserTryView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
