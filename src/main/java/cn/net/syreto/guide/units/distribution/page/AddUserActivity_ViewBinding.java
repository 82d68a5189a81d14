/*
 * Connects AddUserActivity's fields to the views with matching ids under a root view: three
 * labels, the name, phone and etPrecent inputs, the add button, the prompt list and the top bar.
 * Taps on the add button and on the back area both call onViewClicked with the tapped view, so
 * that method must tell them apart by id. The one-argument constructor uses the window's decor
 * view as the root, and any findRequired lookup throws when its id is absent. unbind clears every
 * field and both listeners, and it may run only once.
 */
package cn.net.syreto.guide.units.distribution.page;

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

/**
 * Binds AddUserActivity's views and its two click targets (add, back).
 */
public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  private View btnAddView;

  private View llTopbarLeftView;

  @UiThread
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // topbarUnderline is stored as a plain View, so no type cast is checked for it.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.etPrecent = Utils.findRequiredViewAsType(source, R.id.et_precent, "field 'etPrecent'", EditText.class);
    // The add button is a StateButton field and also a click target, so it is found once and kept
    // in btnAddView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", StateButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // The back area has no field; it is kept only so that unbind can remove its listener.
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
    AddUserActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel1 = null;
    target.etName = null;
    target.topbarUnderline = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel2 = null;
    target.etPhone = null;
    target.tvLabel3 = null;
    target.etPrecent = null;
    target.btnAdd = null;
    target.rvPrompt = null;

    // Both listeners are removed so that the views no longer point back to the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
