/*
 * Builds the list of question sets for the user's current subject, with a top bar, a subject
 * header and a recycler list. initData reads the font sizes and an optional tag filter, and
 * initView binds the views and attaches the adapter. onConstructUnitData then reads the unit JSON
 * to set texts and store click commands, and builds the rows on an io thread before handing them
 * to the adapter on the main thread. The stored command type and param strings are later passed to
 * Pdu.cmd.run for taps on the top-left button, the header and a list row, and for the back key.
 */
package cn.net.syreto.guide.units.user_question_set_list.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_question_set_list.adapter.UserQSListAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionSetListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    //region 类成员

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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.erv_qs)
    EasyRecyclerView ervQs;
    @BindView(R.id.activity_user_question_set_list)
    LinearLayout activityUserQuestionSetList;
    @BindView(R.id.underline)
    View underline;

    /**
     * Created once in initView; a repeated initView only refreshes it. Every list load replaces
     * its contents.
     */
    private UserQSListAdapter adapter;

    /**
     * Only the list-building subscription is kept, so onDestroy can stop its main-thread callback
     * from touching the adapter once the page is gone.
     */
    private Subscription questionSetSubscription;

    /**
     * Text sizes from SkbApp.style for 28, 30 and 36 units. initData sets them and initView reads
     * them, so initData has to run first or the labels get size 0.
     */
    private int sp28, sp30, sp36;


    //btn_left指令集
    private String btn_left_cmdType;
    /**
     * Command for the top-left button, also run by onBackPressed; both strings come from
     * data.topbar.btn_left.cmd_click and stay null until onConstructUnitData runs.
     */
    private String btn_left_param;

    //subjectswitchbar指令集
    private String subjectswitchbar_cmdType;
    /**
     * Command run when the header container is tapped, taken from data.area_subject.cmd_click.
     */
    private String subjectswitchbar_param;

    //列表项的点击跳转指令集
    private String cmdListclickCmdType;
    /**
     * Row-click command; the param is the JSON text of cmd_listclick.param, and onItemClick
     * rewrites its options.constructParam.no node on every tap and keeps the result here.
     */
    private String cmdListclickParam;

    /**
     * Taken from the unit's constructParam. When not null, only question sets with an equal tag
     * are listed, and when not empty it replaces the top-bar title.
     */
    private String tag;//列表的标签

    //endregion

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // If JsonUtil returns null here, tag stays null and the list is not filtered by tag.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        if (jsonObject != null) {
            tag = jsonObject.getString("tag");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to happen before any bound field below is touched.
        ButterKnife.bind(this, contentView);

        activityUserQuestionSetList.setBackgroundColor(Style.gray5);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        llHeaderContainer.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);

        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);

        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);

        tvTopbarTitle.setTextSize(sp36);

        // Vertical list with 12 dp gaps between rows, converted to pixels for the current screen
        // density.
        ervQs.setLayoutManager(new LinearLayoutManager(this));

        ervQs.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));

        // Reusing the adapter keeps the loaded rows if initView runs again on this instance; the
        // click listener is set in both branches.
        if (adapter == null) {
            adapter = new UserQSListAdapter(this);
            ervQs.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(this);

    }

    @Override
    public void doBusiness() {
        // Delegates to the base class; the page content is filled in by onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isServer, String unitServerData) {

        // All content is read from pbUnitData; isServer and unitServerData are not used here.
        final JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);

        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_subject.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_subject.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // A tag given to the page wins over the configured title, e.g. tag "A" shows "A" whatever
        // data.topbar.title holds.
        if (TextUtils.isEmpty(tag)) {
            tvTopbarTitle.setText(topbar_title);
        } else {
            tvTopbarTitle.setText(tag);
        }

        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_subject.label");

        chapterLabel.setText(label);


        // The subject lookup runs on an io thread and its name is set on the main thread; if the
        // lookup returns null, the sublabel keeps its previous text.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean subjectBean = CommonUtil.getSubject();
                subscriber.onNext(subjectBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subjectBean) {
                        if (subjectBean != null) {
                            chapterSublabel.setText(subjectBean.name);
                        }
                    }
                });

        //题集列表
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        // Without data.area_list nothing below runs, so there is no empty view, no row command and
        // no list load.
        final JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
        if (areaListJsonObj != null) {
            // The noitem object is turned back into JSON text for CommonUtil.getEmptyView, and the
            // resulting view is shown while the list has no rows.
            String noitem = areaListJsonObj.getJSONObject("noitem").toJSONString();
            View emptyView = CommonUtil.getEmptyView(noitem);
            ervQs.setEmptyView(emptyView);


            JSONObject cmd_listclick = areaListJsonObj.getJSONObject("cmd_listclick");
            cmdListclickCmdType = cmd_listclick.getString("cmdType");

            // A missing param leaves cmdListclickParam as it was, which is null on the first load.
            JSONObject param = cmd_listclick.getJSONObject("param");
            if (param != null) {
                cmdListclickParam = param.toJSONString();
            }

            // Builds the rows on an io thread; areaListJsonObj is final so this callback can
            // capture it.
            questionSetSubscription = Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
                @Override
                public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {

                    // Status texts: text1 for an unclaimed free set, text2 for an owned one, and
                    // text3 appended to identity_name for an identity set that is not unlocked.
                    JSONObject status_text = areaListJsonObj.getJSONObject("status_text");
                    String text1 = status_text.getString("text1");
                    String text2 = status_text.getString("text2");
                    String text3 = status_text.getString("text3");

                    // The tag icons and labels are the same for every row and are copied into each
                    // bean that is kept.
                    JSONObject tags = areaListJsonObj.getJSONObject("tags");
                    //优惠券标签
                    String couponIcon = tags.getJSONObject("coupon").getString("icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = tags.getJSONObject("coupon").getString("label");

                    //express标签
                    String expressIcon = tags.getJSONObject("express").getString("icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = tags.getJSONObject("express").getString("label");

                    // The ordered key list drives the loop: each key k names the entry
                    // "p.question_set." + k, so rows follow that order.
                    String subject_key = Pdu.dp.get("p.user.setting.subject");

                    String question_set_order = Pdu.dp.get("p.question_set_order");
                    JSONArray questionSetOrderJsonArr = JsonUtil.toJSONArray(question_set_order);
                    List<QuestionSetBean> list = new ArrayList<>();

                    for (int i = 0; i < questionSetOrderJsonArr.size(); i++) {
                        String questionSetOrderKey = questionSetOrderJsonArr.getString(i);
                        String questionSetOrderValue = Pdu.dp.get("p.question_set." + questionSetOrderKey);
                        // Keys whose entry does not map to a bean are skipped.
                        QuestionSetBean questionSetBean = JsonUtil.toJSONObject(questionSetOrderValue, QuestionSetBean.class);
                        if (questionSetBean == null) {
                            continue;
                        }

                        if (tag != null) {//如果constructParam里带了tag参数，说明是有条件的查询列表
                            // The comparison is exact, so a non-null but empty tag keeps only
                            // beans whose tag is empty.
                            if (!tag.equals(questionSetBean.tag)) {
                                continue;
                            }
                        }

                        // Substring match on the bean's subject_key: user subject "12" keeps beans
                        // with "12,15" and also "112". A null key on either side drops the bean.
                        boolean flag = subject_key != null && questionSetBean.subject_key != null
                                && questionSetBean.subject_key.contains(subject_key);
                        if (flag) {
                            questionSetBean.couponIcon = couponIcon;
                            questionSetBean.couponLabel = couponLabel;
                            questionSetBean.expressIcon = expressIcon;
                            questionSetBean.expressLabel = expressLabel;

                            // The branches set status and statusText. A usability value not listed
                            // here leaves both as parsed, and the bean is still added.
                            switch (questionSetBean.usability) {
                                case "product":
                                    //如果是付费商品
                                    boolean isAdd = CommonUtil.checkQualification("question_set", questionSetBean.no);
                                    if (isAdd) {
                                        questionSetBean.status = 4;//已买
                                        //查看
                                        questionSetBean.statusText = text2;
                                    } else {
                                        //未买
                                        questionSetBean.status = 1;

                                        // The price text comes from the first case marked
                                        // defaultX, e.g. amount 30 gives "￥30"; with no such case
                                        // statusText stays as parsed.
                                        for (int j = 0; j < questionSetBean.case_list.size(); j++) {
                                            QuestionSetBean.CaseListBean caseListBean = questionSetBean.case_list.get(j);
                                            if (caseListBean.defaultX) {
                                                questionSetBean.statusText = "￥" + caseListBean.amount;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                case "free":
                                    //如果是免费的
                                    boolean isAdd1 = CommonUtil.checkVirtualGoods("question_set", questionSetBean.no);
                                    if (isAdd1) {
                                        //已领取
                                        questionSetBean.status = 4;
                                        //查看
                                        questionSetBean.statusText = text2;
                                    } else {
                                        questionSetBean.status = 2;
                                        //免费领取
                                        questionSetBean.statusText = text1;
                                    }
                                    break;
                                case "course"://如果是课程，不加入列表
                                    // This continue moves on to the next key in the for loop, so
                                    // the bean never reaches list.add.
                                    continue;
                                case "identity":
                                    //如果是特定身份的人才能看到
                                    //先判断特定身份的对不对，如果对，再判断是否购买

                                    boolean isAdd2 = CommonUtil.checkQualification("question_set", questionSetBean.no);
                                    if (isAdd2) {
                                        boolean isAdd1_1 = CommonUtil.checkVirtualGoods("question_set", questionSetBean.no);
                                        if (isAdd1_1) {
                                            //已买
                                            questionSetBean.status = 4;
                                            //查看
                                            questionSetBean.statusText = text2;
                                        } else {
                                            //如果身份信息对了
                                            questionSetBean.status = 3;
                                            //解锁 医生资格证
                                            questionSetBean.statusText = questionSetBean.identity_name + text3;
                                        }
                                    } else {
                                        //身份信息不符
                                        questionSetBean.status = 3;
                                        //解锁 医生资格证
                                        questionSetBean.statusText = questionSetBean.identity_name + text3;
                                    }
                                    break;
                            }

                            list.add(questionSetBean);
                        }
                    }


                    // Emits the complete list once, after every key has been checked.
                    subscriber.onNext(list);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<QuestionSetBean>>() {
                        @Override
                        public void call(List<QuestionSetBean> list) {

                            // Clearing first makes each load replace the rows instead of appending
                            // to them, so a reload does not duplicate them.
                            adapter.clear();
                            adapter.addAll(list);

                        }
                    });
        }

    }

    @Override
    public void reload(String pbUnitData) {
        // The pbUnitData argument is not read; the page is rebuilt through constructUnitData with
        // LOCAL.
        constructUnitData(LOCAL);
    }

    /**
     * Both ids are wired up by the view binding, and each runs the command stored for it in
     * onConstructUnitData.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {

        QuestionSetBean questionSetBean = adapter.getItem(position);

        // The row's no is written into the options.constructParam.no node of the stored param,
        // e.g. no "q7" sets that node to "q7", and the updated text is kept for the next tap.
        cmdListclickParam = Pdu.dp.updateNode(cmdListclickParam, "options.constructParam.no", questionSetBean.no);
        Pdu.cmd.run(this, cmdListclickCmdType, cmdListclickParam);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the page is up to the top-left command, the same as
        // tapping that button.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the pending list callback from writing into the adapter after
        // destruction.
        if (questionSetSubscription != null) {
            questionSetSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
