/*
 * Lets a user set a new password with a verification code. initData reads the top-bar icon, title
 * and left-button command from a JSON page config passed in the Bundle, and initView styles the
 * views and fills hints and button labels from the same config. onClick sends two API requests:
 * one asks for a code for the stored mobile number, the other submits the password and code. One
 * MyWatcher per input field toggles the clear buttons and enables the resend and complete buttons.
 * After a successful code request, a Handler counts the resend button down once per second.
 * initView relies on initData having run first, since it re-parses pages_userinfo_password.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心之修改密码界面
 */
public class UserCenterInfoPasswordActivity extends BaseActivity {

	/**
	 * Raw JSON page config taken from the Bundle; it is parsed in initData and again in initView,
	 * so both read the same text.
	 */
	private String pages_userinfo_password;

	/**
	 * Command type and parameter from topbar.btn_left.cmd_click; both the top-left button and the
	 * back key run them.
	 */
	private String topbar_btn_left_cmdType;
	private String topbar_btn_left_param;
	/**
	 * Icon value from topbar.btn_left.icon after SkbApp.style.iconStr maps it; initView draws it
	 * in Style.gray2.
	 */
	private String btn_left_icon;
	private String topbar_title;

	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.ll_topbar_Left)
	LinearLayout llTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
	@BindView(R.id.iv_topbar_middle)
	ImageView ivTopbarMiddle;
	@BindView(R.id.ll_middle_type1)
	LinearLayout llMiddleType1;
	@BindView(R.id.ll_middle_type2)
	LinearLayout llMiddleType2;
	@BindView(R.id.fl_topbar_middle)
	FrameLayout flTopbarMiddle;
	@BindView(R.id.iv_topbar_right)
	ImageView ivTopbarRight;
	@BindView(R.id.tv_topbar_right)
	TextView tvTopbarRight;
	@BindView(R.id.ll_topbar_right)
	LinearLayout llTopbarRight;
	@BindView(R.id.topbar_underline)
	View topbarUnderline;
	@BindView(R.id.bar_layout)
	RelativeLayout barLayout;
	@BindView(R.id.met_authcode)
	MaterialEditText metAuthcode;
	@BindView(R.id.authcode_clear)
	Button authcodeClear;
	@BindView(R.id.btn_resend)
	StateButton btnResend;
	@BindView(R.id.met_password)
	MaterialEditText metPassword;
	@BindView(R.id.password_clear)
	Button passwordClear;
	@BindView(R.id.btn_complete)
	StateButton btnComplete;
	@BindView(R.id.activity_user_center_info_password)
	LinearLayout activityUserCenterInfoPassword;


	/**
	 * Normal label of the resend button. MyWatcher compares the button text with it to tell
	 * whether a countdown label is showing.
	 */
	private String btn_submit_1_text = "";

	/**
	 * Scaled sizes from SkbApp.style.fontsize: the title uses sp36, both inputs sp32 and the
	 * resend button sp28.
	 */
	private int sp28;
	private int sp32;
	private int sp36;

	@Override
	public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

	}

	@Override
	public void initData(Bundle mParams) {

		sp28 = SkbApp.style.fontsize(28, false);
		sp32 = SkbApp.style.fontsize(32, false);
		sp36 = SkbApp.style.fontsize(36, false);

		pages_userinfo_password = mParams.getString("pages_userinfo_password");

		JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);

		topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.cmdType");
		topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.param");
		btn_left_icon = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.icon");
		btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
		topbar_title = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.title");
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_user_center_info_password;
	}

	@Override
	public void initView(Bundle saveInstanceState, View rootView) {

		// This must run before anything below, because every bound view field is null until
		// ButterKnife fills it.
		ButterKnife.bind(this, rootView);

		tvTopbarTitle.setTextSize(sp36);

		barLayout.setBackgroundColor(Style.white1);
		topbarUnderline.setBackgroundColor(Style.gray4);

		activityUserCenterInfoPassword.setBackgroundColor(Style.white1);

		metPassword.setTextSize(sp32);
		metPassword.setHintTextColor(Style.gray3);
		metPassword.setTextColor(Style.black1);
		metPassword.setPrimaryColor(Style.themeA1);
		metPassword.setUnderlineColor(Style.gray3);
		metPassword.addTextChangedListener(new MyWatcher(metPassword));
		metPassword.requestFocus();

		metAuthcode.setTextSize(sp32);
		metAuthcode.setHintTextColor(Style.gray3);
		metAuthcode.setTextColor(Style.black1);
		metAuthcode.setPrimaryColor(Style.themeA1);
		metAuthcode.setUnderlineColor(Style.gray3);
		metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

		btnResend.setTextSize(sp28);
		btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
		btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
		// Both buttons start disabled; MyWatcher enables them once the fields hold enough text.
		btnResend.setEnabled(false);

		btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
		btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
		btnComplete.setEnabled(false);



		tvTopbarTitle.setText(topbar_title);
		CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);


		JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
		String input_password_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_password.placeholder");

		// Mobile number sent by the resend request; it is only set once initView has run, so a
		// resend click relies on it.
		input_mobile_value = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_mobile.value");
		input_mobile_value = Pdu.dp.str(input_mobile_value);

		metPassword.setHint(input_password_placeholder);

		String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_code.placeholder");
		metAuthcode.setHint(input_code_placeholder);

		btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_1.text");
		btnResend.setText(btn_submit_1_text);


		String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_2.text");
		btnComplete.setText(btn_submit_2_text);
	}

	@Override
	public void reload(String options) {

	}

	@Override
	public void doBusiness() {

	}

	/**
	 * Dispatches by view id; the binding class delivers these clicks through
	 * DebouncingOnClickListener.
	 */
	@OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.btn_complete})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_topbar_Left:

				// Runs the same command as onBackPressed, so the top-left button and the back key
				// behave alike.
				Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
				break;

			case R.id.authcode_clear:
				metAuthcode.setText("");
				break;
			case R.id.btn_resend:

				// The request body is a single-key object {"mobile": input_mobile_value}.
				Map<String, Object> map = new HashMap<>();
				map.put("mobile", input_mobile_value);
				String param = new JSONObject(map).toJSONString();
				Api api = new Api(unit.unitKey, "submit_2", param, new ApiCallBack() {
					@Override
					public void onResponse(String success_result, boolean dp_isupdated) {

						loading.finish();

						// The reply carries rt.s as the success flag and rt.d.msg as a message,
						// which is shown whether or not the request succeeded.
						JSONObject rtObject = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
						boolean s = rtObject.getBooleanValue("s");

						JSONObject dObject = rtObject.getJSONObject("d");
						String msgText = dObject.getString("msg");

						Alert.open(msgText);

						if (s) {
							// 开始 60 秒倒计时,时间到才允许用户重新点击

							btnResend.setEnabled(false);

							// The first tick is posted one second later; from then on the handler
							// reposts itself until timeCount reaches 0.
							Message message = handler.obtainMessage(1);
							handler.sendMessageDelayed(message, 1000);

						}

					}

					@Override
					public void onError(String failed_result) {

						// Only the loading dialog is closed on error; the resend button keeps its
						// current state.
						loading.finish();
					}
				});

				// 显示加载框
				loading.start();

				// Loading is started before the request is sent, so the loading.finish() in either
				// callback comes after it.
				api.request();

				break;

			case R.id.password_clear:
				metPassword.setText("");
				break;
			case R.id.btn_complete:

				// Trimming drops leading and trailing spaces, and empty or whitespace-only input
				// stops here.
				String passwordText = metPassword.getText().toString().trim();
				if (TextUtils.isEmpty(passwordText)) {
					Alert.open("密码不能含有空格");
					return;
				}

				// The code is not checked here; the complete button is only enabled while this
				// field has at least one character.
				String authCodeText = metAuthcode.getText().toString().trim();

				// Builds the nested body {"data":{"password":{"v":password,"vc":code}}}. For
				// example, "abc123" and "4821" give
				// {"data":{"password":{"v":"abc123","vc":"4821"}}}, though key order can vary
				// because the maps are HashMaps.
				Map<String, Object> passwordMap = new HashMap<>();
				Map<String, Object> dataMap = new HashMap<>();
				Map<String, Object> valueMap = new HashMap<>();
				valueMap.put("v", passwordText);
				valueMap.put("vc", authCodeText);
				dataMap.put("password", new JSONObject(valueMap));
				passwordMap.put("data", new JSONObject(dataMap));
				String passwordParam = new JSONObject(passwordMap).toJSONString();
				Api passwordApi = new Api(unit.unitKey, "submit_userinfo", passwordParam, new ApiCallBack() {
					@Override
					public void onResponse(String success_result, boolean dp_isupdated) {

						loading.finish();

						JSONObject rtObject = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
						boolean s = rtObject.getBooleanValue("s");

						JSONObject dObject = rtObject.getJSONObject("d");
						String msgText = dObject.getString("msg");

						Alert.open(msgText);

						// On success, runs rt.d.cmd_next.cmdType with its param object serialised
						// to JSON, or with "" when no param object is present.
						if (s) {

							String cmdType = dObject.getJSONObject("cmd_next").getString("cmdType");
							String param = "";
							JSONObject jsonObject = dObject.getJSONObject("cmd_next").getJSONObject("param");
							if (jsonObject != null) {
								param = jsonObject.toJSONString();
							}
							Pdu.cmd.run(UserCenterInfoPasswordActivity.this, cmdType, param);
						}
					}

					@Override
					public void onError(String failed_result) {

						loading.finish();
					}
				}, this);
				loading.start();
				passwordApi.request();
				break;
		}
	}

	/**
	 * Filled in initView from form.input_mobile.value and stays null until then.
	 */
	private String input_mobile_value;

	/**
	 * Each instance remembers its own field so that onTextChanged can tell which input changed.
	 * Every call still refreshes both clear buttons and the complete button from the current text
	 * of both fields.
	 */
	public class MyWatcher implements TextWatcher {

		private EditText editText;

		public MyWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// A clear button shows only while its field has text; GONE also removes it from the
			// layout.
			passwordClear.setVisibility(metPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);

			authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

			// The resend button reacts only to password edits, not code edits.
			if (editText == metPassword) {
				// The resend button follows the password length only while it shows its normal
				// label and no countdown tick is pending, so typing cannot re-enable it early.
				if (!handler.hasMessages(1) && btn_submit_1_text.equals(btnResend.getText().toString().trim())) {

					// For example, a 5-character password keeps the button disabled, and the sixth
					// character enables it.
					if (metPassword.getText().length() >= 6) {
						btnResend.setEnabled(true);
					} else {
						btnResend.setEnabled(false);
					}
				}
			}

			// Complete needs a password of at least 6 characters and a non-empty code; "abcdef"
			// with an empty code keeps it disabled.
			if (metPassword.getText().length() >= 6 && metAuthcode.getText().length() > 0) {
				btnComplete.setEnabled(true);
			} else {
				btnComplete.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}


	/**
	 * Seconds left in the resend countdown; it is reset to 60 when the countdown ends, ready for
	 * the next one.
	 */
	private int timeCount = 60;
	/**
	 * Created without an explicit Looper, so the handler uses the looper of the thread that
	 * constructs the activity, and the ticks touch views on that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 1:
					// Trace: starting from 60, the first tick shows "59s", and later ticks show
					// down to "1s". At the tick that reaches 0, "0s" is replaced at once by the
					// normal label.
					timeCount--;
					btnResend.setText(timeCount + "s");
					if (timeCount > 0) {
						Message message = handler.obtainMessage(1);
						handler.sendMessageDelayed(message, 1000);
					} else {
						timeCount = 60;
						btnResend.setText(btn_submit_1_text);
						// The button comes back enabled only if the password currently has at
						// least 6 characters, which matches the rule MyWatcher applies.
						btnResend.setEnabled(metPassword.getText().length() >= 6);
					}

					break;
			}
			// Returning false lets Handler's own handleMessage run as well, and the base Handler's
			// version does nothing.
			return false;
		}
	});

	@Override
	protected void onDestroy() {
		// Drops any pending tick, so no countdown step touches views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Runs the top-left command in place of the default back handling; super is not called, so
		// the activity is not finished here.
		Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
	}

}
