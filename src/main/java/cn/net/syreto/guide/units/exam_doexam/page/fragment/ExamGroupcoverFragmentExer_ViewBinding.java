/*
 * Looks up each required view of ExamGroupcoverFragmentExer in the inflated source view, stores it
 * in the fragment's fields, and clears those fields again on unbind. The constructor must run
 * after the layout is inflated. A missing id, or a view of the wrong class, makes Utils throw with
 * the quoted field name in the message. unbind may run only once, because it drops the target
 * before it touches any field.
 */
package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

/**
 * Binds the views of ExamGroupcoverFragmentExer from its inflated layout.
 */
public class ExamGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExamGroupcoverFragmentExer target;

  @UiThread
  public ExamGroupcoverFragmentExer_ViewBinding(ExamGroupcoverFragmentExer target, View source) {
    this.target = target;

    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // line is kept as a plain View, so no class check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvAnswerCode = Utils.findRequiredViewAsType(source, R.id.tv_answer_code, "field 'tvAnswerCode'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.grid_question_number = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'grid_question_number'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamGroupcoverFragmentExer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind stops at the check above and
    // never reaches the fragment again.
    this.target = null;

    // Nulling every field lets the fragment's view tree be collected while the fragment object
    // itself lives on.
    target.flLoading = null;
    target.flContainer = null;
    target.tvTitle = null;
    target.line = null;
    target.tvSubtitle = null;
    target.tvAnswerCode = null;
    target.llCode = null;
    target.grid_question_number = null;
  }
}
