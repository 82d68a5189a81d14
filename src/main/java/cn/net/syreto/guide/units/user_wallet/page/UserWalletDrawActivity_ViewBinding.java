/*
 * Butter Knife binding for UserWalletDrawActivity. It has the same view ids and the same two
 * debounced click routes to onViewClicked as the code screen's binding: the button and the back
 * area. It fills the activity's fields from a caller-supplied root view. A missing required view
 * or a wrong type throws during construction. unbind clears all seven fields and both listeners
 * and can run only once.
 */
package cn.net.syreto.guide.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.StateButton;

public class UserWalletDrawActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. unbind sets it to null, which blocks a second call.
   */
  private UserWalletDrawActivity target;

  private View llTopbarLeftView;

  /**
   * Named after the btn_code id. It keeps the raw view so the button's listener can be removed in
   * unbind.
   */
  private View btnCodeView;

  @UiThread
  public UserWalletDrawActivity_ViewBinding(final UserWalletDrawActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Looked up untyped and then cast, so the uncast view can be kept for detaching the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    // Fails with an IllegalStateException if the btn_code view is not a StateButton.
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    btnCodeView = view;
    // The debouncing wrapper drops a click that comes before it re-enables itself, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The prompt list is bound after the button here. The binding order does not matter, because
    // each lookup is independent.
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    // The back area only has a listener, so its message names the method and no field.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletDrawActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise dereference the listener views that
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;
    target.rvPrompt = null;
    target.topbarUnderline = null;

    // Clearing the listeners drops their references to the activity before the views are released.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
  }
}
