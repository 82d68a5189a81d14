/*
 * Shows a live chat room over the Tencent IM SDK. The first onCreateView runs initData, which logs
 * the user in from the stored profile and then asks to join the group named by chatroom_code, and
 * then initView, which builds the message list and a popup input window. Only when the join
 * succeeds does the fragment get a conversation and start listening, so earlier sends just show an
 * alert. Incoming text and the user's own sent text both go into the adapter. onDestroy stops
 * listening and leaves the group, and isDestroyed makes a join that lands later leave again.
 */
package cn.net.syreto.guide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.user_course_live.adapter.ChatRoomAdapter;
import cn.net.syreto.guide.units.user_course_live.model.ChatRoomBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.business.InitBusiness;
import cn.net.syreto.guide.utils.business.LoginBusiness;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChatRoomFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChatRoomFragment extends Fragment implements View.OnClickListener, TIMMessageListener, TextWatcher {
    /**
     * Fields filled by ChatRoomFragment_ViewBinding when ButterKnife.bind runs; they must stay
     * non-private so that class can assign them.
     */
    @BindView(R.id.erv_chat)
    EasyRecyclerView ervChat;
    @BindView(R.id.rl_chat_room)
    RelativeLayout rlChatRoom;
    @BindView(R.id.ll_chat_input)
    LinearLayout llChatInput;
    @BindView(R.id.text_panel)
    LinearLayout textPanel;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.underline)
    View underline;
    /**
     * JSON string from the arguments; null when the fragment has no arguments, for example when
     * only the empty constructor was used.
     */
    private String chatRoomInfo;
    /**
     * Root view kept across onCreateView calls, so a returning fragment reuses it instead of
     * inflating and logging in again.
     */
    private View view;
    private InputMethodManager imm;
    private EditText etInput;
    private StateButton btnSend;
    private ChatRoomAdapter chatRoomAdapter;
    /**
     * Popup holding the real input box and send button; the bound textPanel only opens it.
     */
    private PopupWindow popupWindow;
    /**
     * Group conversation, set only in the join-success callback; stays null if login or the join
     * fails.
     */
    private TIMConversation conversation;
    private String userNickname;
    private String userAvatarUrl;
    /**
     * Host activity from onAttach; used as context for the list and toasts and for the window
     * alpha changes.
     */
    private Activity activity;
    /**
     * Chat room code, also used as the group id for join, conversation and quit.
     */
    private String ltid;
    /**
     * True while the last item is visible; incoming messages scroll the list only when set. Starts
     * true so the first messages follow the end.
     */
    private boolean isAutoScroll = true;
    /**
     * Set in onDestroy and read by the join callback, which may arrive after the fragment is gone.
     */
    private boolean isDestroyed = false;

    /**
     * Adapter count copied after each add, so the scroll listener can tell whether the last item
     * is on screen.
     */
    private int chatCount = 0;

    private static final String ARG_PARAM1 = "param1";

    public ChatRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChatRoomFragment.
     */
    public static ChatRoomFragment newInstance(String chatRoomInfo) {
        // The argument bundle is restored by the framework when the fragment is recreated, so
        // chatRoomInfo survives that.
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, chatRoomInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chatRoomInfo = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call inflates, binds and runs initData then initView; later calls reuse the cached
        // view, so login and group join happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_chat_room, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A cached view may still be attached to the previous container; it is detached below
            // because a view that has a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding on every call gives the reuse path its field bindings and the text_panel click
        // listener; on the first call this binds a second time.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs activity from onAttach. Builds the chat list first, then a separate popup layout with
     * its own input box and send button.
     */
    private void initView() {
        rlChatRoom.setBackgroundColor(Style.gray5);
        llChatInput.setBackgroundColor(Style.white1);
        Drawable textPanelBackground = textPanel.getBackground();
        Drawable tintDrawable = DrawableUtil.tintDrawable(textPanelBackground, Style.gray5);
        textPanel.setBackground(tintDrawable);
        tvHint.setText("说说你的看法");
        tvHint.setTextColor(Style.gray2);
        underline.setBackgroundColor(Style.gray4);

        ervChat.setLayoutManager(new LinearLayoutManager(activity));
        // Recomputes isAutoScroll when the scroll state changes: with chatCount 10, a last visible
        // position of 9 turns it on and 6 turns it off, so incoming messages no longer pull the
        // user down. With no items the position is -1, which equals chatCount - 1, so it stays on.
        ervChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    LogUtil.i("lastItemPosition=" + lastItemPosition + ",chatCount=" + chatCount);
                    if (lastItemPosition == (chatCount - 1)) {
                        isAutoScroll = true;
                    } else {
                        isAutoScroll = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        chatRoomAdapter = new ChatRoomAdapter(activity);
        ervChat.setAdapter(chatRoomAdapter);

        // The local view and llChatInput shadow the fields of the same names; from here on they
        // refer to the popup layout, not the fragment layout.
        View view = View.inflate(activity, R.layout.view_chat_input, null);
        LinearLayout llChatInput = view.findViewById(R.id.ll_chat_input);
        LinearLayout llTextPanel = view.findViewById(R.id.ll_text_panel);
        etInput = view.findViewById(R.id.et_input);
        llChatInput.setBackgroundColor(Style.white1);
        Drawable llTextPanelBackground = llTextPanel.getBackground();
        Drawable tintDrawable2 = DrawableUtil.tintDrawable(llTextPanelBackground, Style.gray5);
        llTextPanel.setBackground(tintDrawable2);

        etInput.setHintTextColor(Style.gray2);
        etInput.setTextColor(Style.gray1);
        etInput.setTextSize(SkbApp.style.fontsize(28, false));
        etInput.setOnClickListener(this);
        etInput.addTextChangedListener(this);
        // Keyboard action: empty text shows an alert and returns false; only the send action is
        // consumed, closing the popup and keyboard before sending.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (etInput.getText().length() <= 0) {
                    Alert.open("内容不能为空");
                } else {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        handled = true;
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        hideKeyboard();
                        sendChatMsg();
                    }
                }
                return handled;
            }
        });
        // Losing focus closes the popup and the keyboard together, so neither is left open alone.
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    hideKeyboard();
                }
            }
        });

        btnSend = view.findViewById(R.id.btn_send);
        btnSend.setTextSize(SkbApp.style.fontsize(32, false));
        btnSend.setOnClickListener(this);
        btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSend.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Starts disabled; onTextChanged enables it once the box holds any character.
        btnSend.setEnabled(false);

        // Focusable so the EditText inside can receive typing; touches outside the popup dismiss
        // it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.chat_input_anim);
        // Resize mode lets the keyboard push the popup up rather than cover it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal path restores full window opacity, undoing the 0.5 dim set when
        // text_panel opens the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        // Cached for popupInputMethodWindow; hideKeyboard looks the service up again itself.
        imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    /**
     * Reads the room and user data, then starts login; everything after login happens in
     * asynchronous callbacks.
     */
    private void initData() {
        // chatRoomInfo must be a JSON string with chatroom_code and usersig. ltid is the chatroom code
        // and doubles as the IM group id.
        JSONObject chatRoomInfoJsonObj = JsonUtil.toJSONObject(chatRoomInfo);
        ltid = JsonUtil.getJsonData(chatRoomInfoJsonObj, "chatroom_code");
        // User profile JSON read from Pdu.dp: mobile becomes the IM identifier, while nickname and
        // icon become the IM profile and label the user's own messages.
        String public_pool = Pdu.dp.get("p.user.profile");
        JSONObject publicPoolJsonObj = JsonUtil.toJSONObject(public_pool);
        String identifier = publicPoolJsonObj.getString("mobile");
        userNickname = publicPoolJsonObj.getString("nickname");
        userAvatarUrl = publicPoolJsonObj.getString("icon");
        String userSig = JsonUtil.getJsonData(chatRoomInfoJsonObj, "usersig");

        InitBusiness.start(SkbApp.getmContext());
        // Login and join are chained: the group request is made only from login success.
        LoginBusiness.loginIm(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtil.i("用户登录失败，i=" + i + ",s=" + s);
                // The two listed codes get their own toast text; any other code gets the generic
                // retry message.
                switch (i) {
                    case 6208:
                        //离线状态下被其他终端踢下线
                        Toast.makeText(activity, "离线状态下被其他终端踢下线", Toast.LENGTH_SHORT).show();
                        break;
                    case 6200:
                        Toast.makeText(activity, "登录失败，当前无网络", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(activity, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.i("用户登录成功");
                // Pushes the stored avatar and nickname to the IM profile; both calls share one
                // logging callback.
                TIMFriendshipManager.getInstance().setFaceUrl(userAvatarUrl, new SetNickNameTIMCallBack());
                TIMFriendshipManager.getInstance().setNickName(userNickname, new SetNickNameTIMCallBack());
                TIMGroupManager.getInstance().applyJoinGroup(ltid, "申请理由无", new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.i("加入聊天室失败，i=" + i + ",s" + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.i("加入聊天室成功");
                        // onDestroy may already have run its own quitGroup before this join
                        // finished, so the late join is left again straight away and no listener
                        // is added.
                        if (isDestroyed) {
                            TIMGroupManager.getInstance().quitGroup(ltid, new JoinGroupTIMCallBack());
                            return;
                        }
                        String groupId = ltid;
                        // From here sends can go through, and the fragment receives group messages
                        // until onDestroy removes it.
                        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
                        TIMManager.getInstance().addMessageListener(ChatRoomFragment.this);
                    }
                });
            }
        });


    }

    /**
     * Called by the IM SDK with incoming messages; each text element in each message becomes its
     * own list row, labelled with the sender's avatar and nickname.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        TIMMessage msg;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            msg = (TIMMessage) iterator.next();
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                TIMElemType elemType = elem.getType();
                LogUtil.d("elem type: " + elemType.name());
                if (elemType == TIMElemType.Text) {
                    //处理文本消息
                    TIMTextElem textElem = (TIMTextElem) elem;
                    ChatRoomBean bean = new ChatRoomBean();
                    bean.icHeader = msg.getSenderProfile().getFaceUrl();
                    bean.userNickName = msg.getSenderProfile().getNickName();
                    bean.userMessage = textElem.getText();
                    chatRoomAdapter.add(bean);
                    // chatCount is updated before the scroll decision, so the scroll listener
                    // compares against the new last index.
                    chatCount = chatRoomAdapter.getCount();
                    // Follows the end only if the user was already at the bottom.
                    if(isAutoScroll){
                        scorllToEnd();
                    }
                } else if (elemType == TIMElemType.Image) {
                    //处理图片消息
                }
            }
        }
        return false;
    }

    /**
     * Clamps to 0 so an empty list asks for position 0 rather than -1: count 0 gives 0, count 1
     * gives 0, count 5 gives 4.
     */
    private void scorllToEnd() {
        int count = chatRoomAdapter.getCount();
        ervChat.scrollToPosition(count - 1 > 0 ? count - 1 : 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enables send whenever the raw text is non-empty; whitespace-only text enables it too, and
     * sendChatMsg rejects that after trimming.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etInput.getText().length() > 0) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs before onCreateView, so activity is set by the time initView and the login callbacks
     * use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * The flag is set first so a join that completes after this point leaves the group itself; the
     * listener is removed before quitting so no further messages reach the adapter.
     */
    @Override
    public void onDestroy() {
        isDestroyed = true;
        TIMManager.getInstance().removeMessageListener(this);
        TIMGroupManager.getInstance().quitGroup(ltid, new TIMCallBack() {

            @Override
            public void onError(int i, String s) {
                LogUtil.e("退出聊天室失败,i=" + i + ",s=" + s);
            }

            @Override
            public void onSuccess() {
                LogUtil.e("退出聊天室成功");
            }
        });
        super.onDestroy();
    }

    /**
     * Shared handler: btn_send is wired in initView and text_panel through the binding class.
     * Tapping text_panel toggles the popup; opening it scrolls the list to the end, schedules the
     * keyboard, shows the popup at the bottom of rlChatRoom and dims the window to half opacity.
     */
    @Override
    @OnClick(R.id.text_panel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send://发送消息
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                hideKeyboard();
                sendChatMsg();
                break;
            case R.id.text_panel:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    scorllToEnd();
                    popupInputMethodWindow();
                    popupWindow.showAtLocation(rlChatRoom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.alpha = 0.5f;
                    activity.getWindow().setAttributes(params);
                }
                break;
        }
    }

    /**
     * Sends the trimmed text as one text element. Empty text, a failed addElement or a missing
     * conversation stop it before sending. The user's own row is added only in the success
     * callback, using the stored nickname and avatar, and always scrolls to the end whatever
     * isAutoScroll says; on failure the text stays in the box for another try.
     */
    private void sendChatMsg() {
        final String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Alert.open("内容不能为空");
        } else {
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(content);
            if (msg.addElement(elem) != 0) {
                LogUtil.d("addElement failed");
                return;
            }
            // Null until the group join succeeded, so sending before that, or after a failed login
            // or join, only shows this alert.
            if (conversation == null) {
                Alert.open("加入聊天室失败");
            } else {
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {

                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位消息发送失败原因
                        LogUtil.d("send message failed. code: " + code + " errmsg: " + desc);
                        Alert.open("发送消息失败，请重新发送");
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {//发送消息成功
                        LogUtil.e("SendMsg ok");
                        etInput.setText("");
                        ChatRoomBean bean = new ChatRoomBean();
                        bean.icHeader = userAvatarUrl;
                        bean.userNickName = userNickname;
                        bean.userMessage = content;
                        chatRoomAdapter.add(bean);
                        chatCount = chatRoomAdapter.getCount();
                        scorllToEnd();
                    }
                });
            }
        }
    }

    /**
     * No-op callback, passed to quitGroup when a join finishes after onDestroy.
     */
    private class JoinGroupTIMCallBack implements TIMCallBack {
        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onSuccess() {

        }
    }

    /**
     * Logging callback shared by the avatar and nickname updates, so its messages say setNickName
     * for both.
     */
    private class SetNickNameTIMCallBack implements TIMCallBack {

        @Override
        public void onError(int code, String desc) {
            //错误码code和错误描述desc，可用于定位请求失败原因
            LogUtil.e("setNickName failed: " + code + " desc: " + desc);
        }

        @Override
        public void onSuccess() {
            LogUtil.e("setNickName succ");
        }
    }

    /**
     * Dismisses a showing popup before the view goes, since it is anchored to rlChatRoom and would
     * otherwise stay attached to a window being torn down.
     */
    @Override
    public void onDestroyView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 弹出软件盘 0.1 后执行
     */
    private void popupInputMethodWindow() {
        // Waits 100 ms, then toggles the soft keyboard from an io-scheduler thread; because it is
        // a toggle, it hides the keyboard if it is already up.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
    }

    /**
     * Hides the keyboard using the window token of etInput, which lives in the popup, and looks up
     * the input service afresh rather than using the cached field.
     */
    public void hideKeyboard() {
        EditText edittext = etInput;
        InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }
}
