/*
 * Shows the current subject's knowledge-point tree as an expandable list with practice counts,
 * plus a bottom popup of actions for a tapped point. initData must run before initView, because
 * initView sizes the popup's button list from the screen height. doBusiness calls
 * constructUnitData, and its callback onConstructUnitData reads the unit JSON for the top bar, the
 * subject bar, the popup buttons and the reset confirm dialog. It then loads, filters and totals
 * the point tree on an io thread and gives it to the adapter on the main thread. Tapping a leaf
 * stores pointKey and rewrites doexerParam; the popup buttons either run the exercise command or
 * open a confirm, and a reset reloads the local data on success.
 */
package cn.net.syreto.guide.units.exer_chapter.page;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.KonwledgeModel;
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.model.PopOptionsBtnBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.utils.Tool;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.adapter.PopOptionsAdapter;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExerChapterActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;

    /**
     * Command run by the top-bar left button and also by the back key, read from
     * data.topbar.btn_left.cmd_click.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Command run when the subject header is tapped, read from data.subjectswitchbar.cmd_click.
     */
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;

    /**
     * Created when the first non-null tree arrives; later loads reuse it through setNewData.
     */
    private ExerChapterExpandListAdapter mExpandAdapter;

    /**
     * Popup title, set to the name of whichever point was tapped last.
     */
    private TextView tvPopTitle;

    /**
     * Built once in initView and toggled by showPopWin.
     */
    private PopupWindow popupWindow;
    /**
     * Used only to size the popup button list; for example, 2000 px gives a list 300 px high.
     */
    private int screenHeight;

    /**
     * Title and button JSON array text from data.confirm, handed unchanged to Confirm.open for the
     * reset option.
     */
    private String confirmTitle;
    private String confirmBtns;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Exercise command from data.pointlist.btn_doexercise. Each tap rewrites doexerParam so that
     * options.constructParam.point holds the tapped point's key.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Key of the last tapped point, sent as "point" in the reset request.
     */
    private String pointKey;

    @Override
    public void initData(Bundle bundle) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, view);

        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);

        // The popup content is inflated once here and reused for every tap; only its title text
        // changes.
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);


        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28,false));

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Fixed at 15% of the screen height, so any buttons beyond that scroll inside the list.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44.0f), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // The adapter does not exist yet on the first pass, so it is created and attached here;
        // onConstructUnitData fills it later.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow = new PopupWindow(viewPopExerOptions, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with outside-touchable lets taps outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);//添加动画
        // Undoes the 0.5 window dim that showPopWin applies, however the popup was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // curUnitData is the unit's JSON; isServer and serverResData are not used here.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        if (pbUnitDataJsonObj != null) {
            JSONObject confirmJsonObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.param");

        // The raw JSON string is kept, because the list adapter is given it as well as the parsed
        // command below.
        String btn_doexercise = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_doexercise");

        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        if (btnDoexerciseJsonObj != null) {
            JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
            doexerCmdType = cmd_click.getString("cmdType");
            // If the button has no param object, doexerParam keeps its previous value.
            JSONObject param = cmd_click.getJSONObject("param");
            if (param != null) {
                doexerParam = param.toJSONString();
            }
        }
        String btn_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_list");
        List<PopOptionsBtnBean> btnBeanList = JsonUtil.toJSONArray(btn_list, PopOptionsBtnBean.class);
        // Clearing first makes a reload replace the popup buttons rather than append duplicates.
        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(btnBeanList);
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        tvTopbarTitle.setText(title);
        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.label");
        chapterLabel.setText(label);

        // The subject is looked up on an io thread and shown on the main thread; a null subject
        // leaves the sublabel as it was.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean currentSubject = CommonUtil.getSubject();
                subscriber.onNext(currentSubject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (subjectBean != null) {
                    chapterSublabel.setText(subjectBean.name);
                }
            }
        });
        // Building the tree runs off the main thread. A null model, which trimData returns when
        // there is no subject, leaves the list untouched.
        Observable.create(new Observable.OnSubscribe<KonwledgeModel>() {
            @Override
            public void call(Subscriber<? super KonwledgeModel> subscriber) {
                KonwledgeModel konwledgeModel = trimData();
                subscriber.onNext(konwledgeModel);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<KonwledgeModel>() {
            @Override
            public void call(KonwledgeModel konwledgeModel) {
                if (konwledgeModel != null) {
                    if (mExpandAdapter == null) {
                        mExpandAdapter = new ExerChapterExpandListAdapter(ExerChapterActivity.this, konwledgeModel, btn_doexercise);
                        expandListView.setAdapter(mExpandAdapter);
                    } else {
                        mExpandAdapter.setNewData(konwledgeModel);
                        mExpandAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    /**
     * 处理点树的数据
     *
     * @return
     */
    private KonwledgeModel trimData() {
        // Filtering runs before the totals, so the rolled-up counts cover only the points that
        // stay visible.
        KonwledgeModel model = null;
        SubjectBean currentSubject = CommonUtil.getSubject();
        if (currentSubject != null) {
            KonwledgeModel konwledges = getKonwledges(currentSubject.key);
            screenKonwledges(konwledges);
            // Progress JSON object keyed by point key; an empty value makes every count zero.
            String process_point = Pdu.dp.get("p.user.process.exercise.chapter.point");
            model = statisticalKonwledges(konwledges, process_point);
        }
        return model;
    }

    /**
     * 获取学科的知识点
     *
     * @param subjectKey 学科key
     */
    private KonwledgeModel getKonwledges(String subjectKey) {
        // p.point holds one point list per subject key. The chosen subject's list is wrapped as
        // {"point": ...} so that it parses straight into KonwledgeModel.
        String point = Pdu.dp.get("p.point");
        Map<String, Object> subject_map = JsonUtil.toJSONObject(point, Map.class);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("point", subject_map.get(subjectKey));
        JSONObject pointWrapper = new JSONObject(map);
        String s1 = pointWrapper.toJSONString();
        return JsonUtil.toJSONObject(s1, KonwledgeModel.class);
    }

    /**
     * 根据当前区域过滤数据
     *
     * @param konwledgeModel
     */
    private void screenKonwledges(KonwledgeModel konwledgeModel) {
        // Only the top-level points are filtered, and their children are kept as they are. If
        // there are no area groups, the list is left unchanged; otherwise any point with an empty
        // area is dropped.
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        if (currentAreaGroup.size() > 0 && konwledgeModel.point != null && konwledgeModel.point.size() > 0) {
            List<PointBean> newList = new ArrayList<>();
            for (int i = 0; i < konwledgeModel.point.size(); i++) {
                PointBean pointBean = konwledgeModel.point.get(i);
                for (Tool.AreaGroup areaGroup : currentAreaGroup) {
                    String areaKey = areaGroup.getKey();
                    // The break stops a point from being added twice when two area groups share
                    // the same key.
                    if (!TextUtils.isEmpty(pointBean.area) && areaKey.equals(pointBean.area)) {
                        newList.add(pointBean);
                        break;
                    }
                }
            }
            // The list is refilled in place, so the model keeps the same list object.
            konwledgeModel.point.clear();
            konwledgeModel.point.addAll(newList);
        }
    }

    /**
     * 统计konwledges
     *
     * @param konwledgeModel
     * @param processPointData
     * @return
     */
    private KonwledgeModel statisticalKonwledges(KonwledgeModel konwledgeModel, String processPointData) {
        // A null or empty point list is returned unchanged. Without progress data, the tree gets
        // zeroed counts instead of totals.
        if (konwledgeModel.point != null && konwledgeModel.point.size() != 0) {
            if (!TextUtils.isEmpty(processPointData)) {
                Map<String, Object> process_map = JsonUtil.toJSONObject(processPointData, Map.class);
                konwledgeModel.point = setKonwledgeData(konwledgeModel.point, process_map);
            } else {
                setKonwledgeInitData(konwledgeModel.point);
            }
        }
        return konwledgeModel;
    }

    /**
     * 设置konwledge数据
     *
     * @param child
     * @param process_map
     * @return
     */
    private List<PointBean> setKonwledgeData(List<PointBean> child, Map<String, Object> process_map) {
        // Recursive. Each node takes its own counts from process_map, and comprehensive holds its
        // own counts plus every descendant's. For example, a parent with done 2 and two leaf
        // children with done 3 and 4 gets allDone 2+3+4 = 9, if a new Comprehensive starts at
        // zero.
        for (PointBean pointBean : child) {
            Object tempObj = process_map.get(pointBean.key);
            if (tempObj != null) {//设置实体数据
                // fastjson parses nested objects as JSONObject, and getIntValue returns 0 for
                // missing keys. A point with no entry keeps whatever counts it was parsed with.
                JSONObject entityData = (JSONObject) tempObj;
                pointBean.consolidate = entityData.getIntValue("consolidate");
                pointBean.done = entityData.getIntValue("done");
                pointBean.wrong = entityData.getIntValue("wrong");
            }
            // A comprehensive is computed only once per node. A node that already has one gets its
            // raw counts refreshed, but its totals are not recomputed.
            if (pointBean.comprehensive == null) {//判断是否已经设置过了该cknowledge的comprehensive
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    // Children are processed first, so their comprehensive values exist before
                    // they are summed here.
                    List<PointBean> subChild = setKonwledgeData(pointBean.child, process_map);
                    for (PointBean lastPointBean : subChild) {
                        comprehensive.allConsolidate = comprehensive.allConsolidate + lastPointBean.comprehensive.allConsolidate;
                        comprehensive.allDone = comprehensive.allDone + lastPointBean.comprehensive.allDone;
                        comprehensive.allWrong = comprehensive.allWrong + lastPointBean.comprehensive.allWrong;
                    }
                    //设置合并数据
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;
                } else {
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }
            }
        }
        return child;
    }

    /**
     * 设置初始化头数据
     *
     * @param child
     */
    private void setKonwledgeInitData(List<PointBean> child) {
        // Zeroes the raw counts. A child is visited only when its parent has no comprehensive yet,
        // and the new Comprehensive keeps its default fields.
        for (PointBean pointBean : child) {
            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;

            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }

    }

    @Override
    public void reload(String options) {
        // Rebuilds from local unit data rather than the server, then runs passivecmd.
        constructUnitData(LOCAL);
        passivecmd();
    }

    /**
     * Both the back arrow and the subject header only run the commands read from the unit JSON.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(ExerChapterActivity.this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(ExerChapterActivity.this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-left button instead of calling super, so
        // the default finish never happens here.
        Pdu.cmd.run(ExerChapterActivity.this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false for a group with children lets the list expand or collapse it. A
        // childless group acts like a leaf: it opens the popup, and returning true consumes the
        // click.
        int childrenCount = mExpandAdapter.getChildrenCount(groupPosition);
        if (childrenCount > 0) {
            return false;
        } else {
            PointBean group = mExpandAdapter.getGroup(groupPosition);
            if (group != null) {
                pointKey = group.key;
                tvPopTitle.setText(group.name);
                showPopWin();
                // The parameter is updated right after the popup opens; it is read only when a
                // popup button is tapped.
                doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", group.key);
            }
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child taps always open the popup and are consumed, and they set the same pointKey and
        // parameter as leaf groups.
        PointBean child = mExpandAdapter.getChild(groupPosition, childPosition);
        if (child != null) {
            pointKey = child.key;
            tvPopTitle.setText(child.name);
            showPopWin();
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", child.key);
        }
        return true;
    }

    //展示popWin
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }

                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        // Unknown types are ignored. Only "doexercise" closes the popup itself; "reset_data" keeps
        // it open under the confirm dialog.
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(ExerChapterActivity.this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                // The confirm gets an empty message; its title and buttons come from data.confirm.
                Confirm.open(ExerChapterActivity.this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Takes the activity as an argument and casts it, so the caller must pass an
     * ExerChapterActivity or the cast throws.
     */
    @SuppressWarnings("unused")
    public void reset_data(Activity activity) {
        ExerChapterActivity exerChapterActivity = (ExerChapterActivity) activity;
        exerChapterActivity.postRestData();
    }

    /**
     * Sends the last tapped pointKey to the unit's "reset_data" API while a loading indicator
     * shows. The response's rt.s flag decides success and rt.d.msg is always shown; on success the
     * screen reloads from local data.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("point", pointKey);
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                // A response that does not parse as JSON gets a generic busy message instead of
                // the server's msg.
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        constructUnitData(BaseUnitActivity.LOCAL);
                        passivecmd();
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                // The loading indicator is closed on both paths, so a failed request does not
                // leave it spinning.
                loading.finish();
                Alert.open(failed_result);
            }
        }, this);
        api.request();
    }
}
