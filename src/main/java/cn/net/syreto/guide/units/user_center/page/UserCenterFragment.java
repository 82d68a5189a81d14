/*
 * Renders the user-center screen from a unit JSON document: a top bar, a profile header, a row of
 * shortcut menu items and a grouped button list. Taps on these parts are routed to commands or
 * sub-screens. onCreateView binds and styles the views and creates the list adapter.
 * onActivityCreated, and onHiddenChanged when the fragment is shown, trigger constructUnitData,
 * whose result arrives in onConstructUnitData. That callback fills shared string fields on an IO
 * thread and then sets the header and title on the main thread, while the menu and button list are
 * rebuilt directly on the calling thread.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.syreto.guide.ui.adapter.GlideCircleTransform;
import cn.net.syreto.guide.ui.base.BaseMainFragment;
import cn.net.syreto.guide.units.user_center.adapter.UserCenterBtnAdapter;
import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the adapter's item-click callback itself, so taps on the button list come back to
 * onItemClick.
 */
public class UserCenterFragment extends BaseMainFragment implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_user_intro)
    LinearLayout llUserIntro;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;

    /**
     * Created in initView. It holds a mixed list of UserCenterBtnBean entries and empty-string
     * group separators, so every read must check the item type.
     */
    private UserCenterBtnAdapter btnAdapter;
    @BindView(R.id.ll_user_center)
    LinearLayout llUserCenter;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Written on an IO thread by onConstructUnitData and read on the main thread to fill the
     * header and title. They stay null until the first parse has run.
     */
    private String topbarTitle;
    private String portrait_url;
    private String nickname;
    private String mobile;
    private String pages_setting;

    /**
     * Raw JSON strings for the profile sub-pages, passed on as extras by onClick. They are null
     * until data has been parsed.
     */
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Binding must come before initView, which dereferences every bound view.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }


    /**
     * Applies fixed colors and text sizes from Style and wires up the button list. The side slots
     * of the top bar are set INVISIBLE, not GONE, so they still take up their space.
     */
    private void initView() {
        //---------------------- topbar 事件与相关样式-----------------------------------------------
        //topbar
        barLayout.setBackgroundColor(Style.white1);
        //toptbal - underline
        topbarUnderline.setBackgroundColor(Style.gray4);
        //topbar-title
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //topbar-left
        llTopbarLeft.setVisibility(View.INVISIBLE);

        //topbar-right
        llTopbarRight.setVisibility(View.INVISIBLE);

        //标题下划线显示
        topbarUnderline.setVisibility(View.VISIBLE);

        //----------------------非topbar 事件与相关样式-----------------------------------------------
        //个人信息  模块
        llUserIntro.setBackgroundColor(Style.white1);

        //菜单 模块
        llMenu.setBackgroundColor(Style.white1);

        //空白
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);

        //整体背景
        llUserCenter.setBackgroundColor(Style.gray5);

        //用户信息
        tvUserNickName.setTextColor(Style.black1);
        tvUserNickName.setTextSize(SkbApp.style.fontsize(50, false));
        tvUserMobile.setTextColor(Style.gray2);
        tvUserMobile.setTextSize(SkbApp.style.fontsize(24, false));

        ervBtn.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //disable scrolling in recyclerview
                //so that the recyclerview can expand itself
                return false;
            }
        });
        btnAdapter = new UserCenterBtnAdapter(getContext());
        ervBtn.setAdapter(btnAdapter);
        // The fragment is its own listener, and onItemClick resolves positions against this
        // adapter.
        btnAdapter.setOnItemClickListener(this);
    }


    /**
     * Empty: content arrives through onConstructUnitData instead.
     */
    private void initData() {
    }


    /**
     * Runs when the fragment is shown or hidden among its siblings. Only the shown case rebuilds,
     * passing LOCAL as the source.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){
            constructUnitData(LOCAL);
        }
    }

    /**
     * First load after the host activity exists. It uses the no-argument constructUnitData, unlike
     * the LOCAL call on show and reload.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }

    /**
     * Parses pb_unitData once and shares that object with the background block and the menu code.
     * isServer and result are not read here.
     */
    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        //---------------------------------------JS 数据解析----------------------------------------------
        final JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        // The text fields are extracted on Schedulers.io() and the views are updated on the main
        // thread after the single onNext. Everything after this chain runs at once on the calling
        // thread, without waiting for it.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                //用户修改页
                pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");//全部用后台给的json
                pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");//全部用后台给的json
                pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");//全部用后台给的json
                pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");//全部用后台给的json
                //--------------------topbar
                //setting 页
                pages_setting = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.setting");//全部用后台给的json


                // The top bar is nested JSON: it is fetched as a string, parsed again, and then
                // its title is read.
                String topData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar");//全部用后台给的json
                JSONObject topObj = JsonUtil.toJSONObject(topData);
                //topbar 标题
                topbarTitle = JsonUtil.getJsonData(topObj, "title");

                //--------------------个人信息
                //头像
                portrait_url = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.portrait");
                //处理去字符串前后单双引号
                portrait_url = Pdu.dp.str(portrait_url);
                //昵称
                nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.nickname");
                //处理去字符串前后单双引号
                nickname = Pdu.dp.str(nickname);
                //手机号
                mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.mobile");
                //处理去字符串前后单双引号
                mobile = Pdu.dp.str(mobile);
                // The empty string is only a signal; the observer reads the fields set above.
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void call(String s) {
                //topbar-title
                tvTopbarTitle.setText(topbarTitle);
                //头像
                RequestOptions requestOptions = new RequestOptions();
                // The circle crop is built with the head view's own context.
                requestOptions.transform(new GlideCircleTransform(ivUserHead.getContext()));

                Glide
                        .with(SkbApp.getmContext())
                        .load(portrait_url)
                        .apply(requestOptions)
                        .into(ivUserHead);
                //昵称
                tvUserNickName.setText(nickname);
                //手机号
                tvUserMobile.setText(mobile);
            }
        });

        //生成中间的快捷菜单
        JSONArray menuJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.menu"));
        // The menu is rebuilt from scratch on each call, so repeated loads on show or reload don't
        // stack items.
        llMenu.removeAllViews();
        // A missing or unparsable menu skips both the menu and the button list, so the adapter
        // keeps whatever rows it had before.
        if (menuJsonArray != null) {
            int i = 0;
            for (; i < menuJsonArray.size(); i++) {
                View view = View.inflate(getActivity(), R.layout.view_user_center_menu_item, null);
                LinearLayout ll_menu_item = view.findViewById(R.id.ll_menu_item);
                ImageView iv_menu = view.findViewById(R.id.iv_menu);
                TextView tv_menu = view.findViewById(R.id.tv_menu);
                tv_menu.setTextColor(Style.gray2);
                tv_menu.setTextSize(SkbApp.style.fontsize(28, false));
                //获取菜单中每个元素的值
                JSONObject menuJsonObj = menuJsonArray.getJSONObject(i);

                //icon
                String icon_url = menuJsonObj.getString("icon");
                icon_url = SkbApp.style.iconStr(icon_url);
                Glide
                        .with(SkbApp.getmContext())
                        .load(icon_url)
                        .into(iv_menu);
                //label
                String label = menuJsonObj.getString("label");
                tv_menu.setText(label);


                // Without cmd_click, both strings stay empty and the listener is still attached
                // with those values.
                JSONObject cmdClickJsonObj = menuJsonObj.getJSONObject("cmd_click");
                String cmdType = "";
                String param = "";
                if (cmdClickJsonObj != null) {
                    cmdType = cmdClickJsonObj.getString("cmdType");
                    param = cmdClickJsonObj.getJSONObject("param").toJSONString();
                }
                ll_menu_item.setOnClickListener(new MenuItemOnClick(cmdType, param));
                //设置 ui
                llMenu.addView(view);
                // Spacers go only between items, not after the last one. Each is width 0 with
                // weight 1, so the gaps share the free width equally. Three items give item,
                // spacer, item, spacer, item.
                if (i < menuJsonArray.size() - 1) {
                    View spaceView = new View(getContext());
                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, 1,1);
                    spaceView.setLayoutParams(spaceParams);
                    llMenu.addView(spaceView);
                }
            }


            //按钮列表
            JSONArray btnlistJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.btnlist"));
            // Flattened adapter data: the kept buttons of each group, with one empty string
            // between consecutive groups. Groups [[a,b],[c]] become a, b, "", c, with c marked
            // isEnd. If the final button is filtered out, no entry is marked isEnd.
            ArrayList<Object> arrAll = new ArrayList<>();
            for (i = 0; i < btnlistJsonArray.size(); i++) {
                //childBtnlistJsonArray 显示的时候会被当做一组数据
                JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
                for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                    JSONObject btnJson = btnlistChildJsonArray.getJSONObject(j);
                    UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJson, UserCenterBtnBean.class);
                    //非微分销用户时过滤掉分销按钮
                    String is_factor;
                    // Every button that is not a distribution button is kept. A distribution
                    // button is kept only when p.user.distribution.is_factor, read through
                    // Pdu.dp.get, is not "0". Because of short-circuiting, the flag is read only
                    // for distribution buttons.
                    if(!userCenterBtnBean.type.equals("distribution")|| !(is_factor = Pdu.dp.get("p.user.distribution.is_factor")).equals("0") )
                    {
                        // isEnd is set only on the last button of the last group, which is also
                        // the last entry in arrAll.
                        if (i == btnlistJsonArray.size() - 1 && j == btnlistChildJsonArray.size() - 1) {
                            userCenterBtnBean.isEnd = true;
                        }
                        arrAll.add(userCenterBtnBean);
                    }
                }
                //使用一个标识“”来作为子数组得分界限
                if (i < btnlistJsonArray.size() - 1) {
                    arrAll.add("");
                }
            }
            // Replacing the adapter contents as a whole keeps a reload from duplicating rows.
            btnAdapter.clear();
            btnAdapter.addAll(arrAll);
        }
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    /**
     * Separator strings fail the instanceof check and are ignored. The types normal, download_my,
     * coupon_my and distribution run the bean's click command directly. Other types go to the
     * switch, and a type matching no case does nothing.
     */
    @Override
    public void onItemClick(int position) {
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            //正常类型的按钮
            if ("normal".equals(userCenterBtnBean.type)||"download_my".equals(userCenterBtnBean.type)||"coupon_my".equals(userCenterBtnBean.type)||"distribution".equals(userCenterBtnBean.type)) {
                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    // param defaults to empty text; a non-null param is passed in its toString
                    // form.
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(activity, cmdType, param);
                }
            } else {
                switch (userCenterBtnBean.type) {
                    case "user_setting":
                        // Opens the settings screen with the unit and the raw settings-page JSON.
                        // The activity starts it, so the result with request code 1 comes back to
                        // the activity, not to this fragment.
                        Intent intent = new Intent(activity, UserCenterSettingActivity.class);
                        intent.putExtra("unit", activity.baseUnit);
                        intent.putExtra("pages_setting", pages_setting);
                        activity.startActivityForResult(intent, 1);
                        break;
                    case "logout":
                        // Calls the unit's logout API with an empty payload. When rt.s is true,
                        // the command in rt.d.cmd_next is run. A false s does nothing, and onError
                        // shows failed_result in an alert.
                        Api logoutApi = new Api(baseUnit.unitKey, "logout", "", new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                if (s) {
                                    JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                                    String cmdType = cmd_next.getString("cmdType");
                                    String param = cmd_next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(activity, cmdType, param);
                                }
                            }

                            @Override
                            public void onError(String failed_result) {
                                Alert.open(failed_result);
                            }
                        });
                        logoutApi.request();

                        break;

                    // Same command handling as the four direct types above, reached through the
                    // switch instead.
                    case "subject":
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType = userCenterBtnBean.cmd_click.cmdType;
                            String param = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param = userCenterBtnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds one menu entry's command, captured when the menu is built. The values don't change
     * until the menu is rebuilt and a new listener replaces this one.
     */
    private class MenuItemOnClick implements View.OnClickListener {
        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            // Uses getActivity(), unlike the activity field that onItemClick and onClick use.
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }
    /**
     * A tap on the header opens the profile editor with the four raw page JSON strings. They are
     * null if no data has been parsed yet.
     */
    @OnClick(R.id.ll_user_intro)
    public void onClick() {
        Intent intent = new Intent(activity, UserCenterInfoActivity.class);
        intent.putExtra("unit", activity.baseUnit);
        intent.putExtra("pages_userinfo", pages_userinfo);
        intent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
        intent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
        intent.putExtra("pages_userinfo_password", pages_userinfo_password);
        activity.startActivityForResult(intent, 1);
    }
}
