/*
 * A single debounced listener serves four views and passes the tapped view on, so onViewClicked
 * has to branch on the view's id. Each of those four views is also kept in a field of this
 * binding, so unbind can detach the listener after the activity's own fields are nulled. The
 * one-argument constructor searches the activity's decor view, so it finds views only once the
 * layout has been set.
 */
package cn.net.syreto.guide.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.StateButton;

/**
 * Binds the views of TouristBinddingActivity to its fields and sends clicks on the top-bar left
 * area and the three buttons to target.onViewClicked. unbind() undoes both steps.
 */
public class TouristBinddingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null means the bindings are already released.
   */
  private TouristBinddingActivity target;

  /**
   * The activity has no field for the left top-bar area, so this is the only reference unbind can
   * use to remove its listener.
   */
  private View viewLlTopbarLeft;

  private View viewBtnSend;

  private View viewBtnBinding;

  private View viewBtnLogin;

  @UiThread
  public TouristBinddingActivity_ViewBinding(TouristBinddingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristBinddingActivity_ViewBinding(final TouristBinddingActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // Shared by all four clickable views; the anonymous class captures target, which is why each
    // view's listener is cleared in unbind.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Only the click method is bound for this id; no field on the activity receives it.
    viewLlTopbarLeft = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewLlTopbarLeft.setOnClickListener(click);
    viewBtnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // castView checks that the found view is a StateButton and throws, naming btnSend, if it is
    // not.
    target.btnSend = Utils.castView(viewBtnSend, R.id.btn_send, "field 'btnSend'", StateButton.class);
    viewBtnSend.setOnClickListener(click);
    viewBtnBinding = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
    target.btnBinding = Utils.castView(viewBtnBinding, R.id.btn_binding, "field 'btnBinding'", StateButton.class);
    viewBtnBinding.setOnClickListener(click);
    viewBtnLogin = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(viewBtnLogin, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    viewBtnLogin.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristBinddingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvTip = null;
    // All eleven fields set in the constructor are nulled here, in a different order; since the
    // assignments are independent, the order has no effect.
    target.btnLogin = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnSend = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.llCode = null;
    target.btnBinding = null;

    // Removing the shared listener from each of the four views leaves no view holding it, and with
    // it the captured target.
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnBinding.setOnClickListener(null);
    viewBtnBinding = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
