/*
 * Connects the annotated fields of UserCenterInfoPasswordActivity to views in a layout and sends
 * clicks on five of them to its onClick. The constructor looks up each view by id, requires it to
 * exist and have the declared type, and stores it in the target. For each clickable view it also
 * keeps the view in one of the view… fields, so that unbind can detach the listener later. unbind
 * nulls every target field and listener, and works only once per instance.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.edittext.MaterialEditText;

public class UserCenterInfoPasswordActivity_ViewBinding implements Unbinder {

	/**
	 * Holds the activity until unbind; null afterwards marks the bindings as cleared.
	 */
	private UserCenterInfoPasswordActivity target;

	@UiThread
	public UserCenterInfoPasswordActivity_ViewBinding(UserCenterInfoPasswordActivity target) {
		// Binds against the window's decor view, the root of the activity's whole view tree.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserCenterInfoPasswordActivity_ViewBinding(UserCenterInfoPasswordActivity target, View source) {
		this.target = target;

		target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
		View view;
		// The description names both the field and the method, so a failed lookup says what needed
		// the view.
		view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
		target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
		// Kept so that unbind can remove this listener later.
		view2131755396 = view;
		// The debouncing listener ignores further clicks until a reset it posts to the main thread
		// has run, so quick repeated taps call onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
		target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
		target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
		target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
		target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
		target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
		target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
		target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
		// No type check is made here, because topbarUnderline is declared as a plain View.
		target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
		target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
		target.metAuthcode = Utils.findRequiredViewAsType(source, R.id.met_authcode, "field 'metAuthcode'", MaterialEditText.class);
		view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
		target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
		view2131755482 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The resend button is wired to the same onClick, which switches on the view id.
		view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
		target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
		view2131755483 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.metPassword = Utils.findRequiredViewAsType(source, R.id.met_password, "field 'metPassword'", MaterialEditText.class);
		view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
		target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
		view2131755490 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// A debounced click on Complete starts a single submit_userinfo request rather than two.
		view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
		target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
		view2131755484 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.activityUserCenterInfoPassword = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_password, "field 'activityUserCenterInfoPassword'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserCenterInfoPasswordActivity target = this.target;
		// A second call to unbind fails here instead of clearing fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first, so a repeat call is caught by the check above.
		this.target = null;

		target.ivTopbarLeft = null;
		target.llTopbarLeft = null;
		target.tvTopbarTitle = null;
		target.ivTopbarMiddle = null;
		target.llMiddleType1 = null;
		target.llMiddleType2 = null;
		target.flTopbarMiddle = null;
		target.ivTopbarRight = null;
		target.tvTopbarRight = null;
		target.llTopbarRight = null;
		target.topbarUnderline = null;
		target.barLayout = null;
		target.metAuthcode = null;
		target.authcodeClear = null;
		target.btnResend = null;
		target.metPassword = null;
		target.passwordClear = null;
		target.btnComplete = null;
		target.activityUserCenterInfoPassword = null;

		// Removing each listener drops the click path back to the activity, along with the kept
		// view reference.
		view2131755396.setOnClickListener(null);
		view2131755396 = null;
		view2131755482.setOnClickListener(null);
		view2131755482 = null;
		view2131755483.setOnClickListener(null);
		view2131755483 = null;
		view2131755490.setOnClickListener(null);
		view2131755490 = null;
		view2131755484.setOnClickListener(null);
		view2131755484 = null;
	}

	/**
	 * One field for each of the five clickable views, used only to detach their listeners in
	 * unbind.
	 */
	private View view2131755396;
	private View view2131755482;
	private View view2131755483;
	private View view2131755490;
	private View view2131755484;
}
