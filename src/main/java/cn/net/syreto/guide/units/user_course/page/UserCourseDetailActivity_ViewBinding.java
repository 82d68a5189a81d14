/*
 * Finds twenty-four views of the course detail layout by id and stores each in a field of the
 * activity, failing at once if any is missing or of the wrong type. Five views also get click
 * listeners, and all of them forward to the activity's single onClick with the tapped view; that
 * view is the only sign of which one was tapped. Those five views are kept here so that unbind can
 * detach their listeners. unbind also nulls every activity field and may run only once.
 */
package cn.net.syreto.guide.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds UserCourseDetailActivity's views and clicks.
 */
public class UserCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a non-null value means the bindings are still in place.
   */
  private UserCourseDetailActivity target;

  /**
   * This and the next four fields hold the clickable views themselves, apart from the activity's
   * fields, so their listeners can be detached even for a view the activity has no field for.
   */
  private View viewLlHeadLeft;

  private View viewLlHeadRight;

  private View viewLlNotice;

  private View viewLlCache;

  private View viewLlShare;

  @UiThread
  public UserCourseDetailActivity_ViewBinding(UserCourseDetailActivity target) {
    // Searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseDetailActivity_ViewBinding(final UserCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.activityUserCourseDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_course_detail, "field 'activityUserCourseDetail'", LinearLayout.class);
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    // Bound as a plain View, because no narrower type is asked for.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    // For a clickable view, the lookup and the cast are separate steps: the raw view is kept for
    // unbind, then cast for the activity's typed field.
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    viewLlHeadLeft = view;
    // A tap that lands before the previous tap has been handled is dropped, so a quick double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    viewLlHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    viewLlNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    viewLlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share row is only a click target and has no activity field; the reference kept here is
    // what unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewLlShare = view;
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
    UserCourseDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the layout views.
    target.activityUserCourseDetail = null;
    target.flHeaderContainer = null;
    target.underline = null;
    target.vpContent = null;
    target.ivHeadLeft = null;
    target.llHeadLeft = null;
    target.stlLabel = null;
    target.tagFlowLayout = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvValidity = null;
    target.ivShare = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.llHeadRight = null;
    target.llHeaderContainer = null;
    target.llNotice = null;
    target.tvNoticeTitle = null;
    target.ivNoticeArrow = null;
    target.tvNoticeContent = null;
    target.ivNoticeIcon = null;
    target.ivCache = null;
    target.tvCache = null;
    target.llCache = null;

    // Each listener holds the activity through its captured target, so the listener is removed
    // from its view before the reference here is dropped.
    viewLlHeadLeft.setOnClickListener(null);
    viewLlHeadLeft = null;
    viewLlHeadRight.setOnClickListener(null);
    viewLlHeadRight = null;
    viewLlNotice.setOnClickListener(null);
    viewLlNotice = null;
    viewLlCache.setOnClickListener(null);
    viewLlCache = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
