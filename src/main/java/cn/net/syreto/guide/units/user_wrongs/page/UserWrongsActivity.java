/*
 * Builds the wrong-question screen. doBusiness and reload both call constructUnitData.
 * onConstructUnitData reads the texts and command pairs from the unit data, then loads the
 * question sets on an io thread and, back on the main thread, reads the chapter bean and calls
 * showList. showList adds up the counts, rebuilds the chapter header, shows or hides the empty
 * view, and fills or refreshes the expandable list, whose adapter it keeps between calls. Taps on
 * chapter rows and on question sets or volumes become Pdu commands, each with one constructParam
 * key patched into the stored command param.
 */
package cn.net.syreto.guide.units.user_wrongs.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ExpandableListView;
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
import cn.net.syreto.guide.model.NoteChapterBean;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.UserNoteExpandListAdapter;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_wrongs.adapter.UserWrongsChapterAdapter;
import cn.net.syreto.guide.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The wrong-question book of the current subject: the counts of wrong and consolidated
 * questions, the chapters holding wrong ones (left: practise them all, right: only those not yet
 * consolidated), then the question sets and volumes holding wrong ones (practise them). Commands
 * come from the unit data (wronglist.cmd_left / cmd_right), given point, qsid or qvid.
 */
public class UserWrongsActivity extends BaseActivity implements UserWrongsChapterViewHolder.ErvOnItemClickListener, UserNoteExpandListAdapter.RightIconItemOnClicklistener {
    /**
     * One key, "wrong", selects the question-set data and the chapter bean, and is also passed to
     * the list adapter.
     */
    private static final String NOTE_TYPE = "wrong";

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;

    /** The row labels of the chapters (UserWrongsChapterViewHolder). */
    public String textLeft = "";
    public String textRight = "";
    /**
     * Used by both the top-bar back button and the hardware back key.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Run when the subject header area is tapped.
     */
    private String subjectswitchbarCmdType;
    private String subjectswitchbarParam;
    /**
     * The left pair serves the left button of a chapter row and also every question-set and volume
     * tap.
     */
    private String cmdLeftType;
    private String cmdLeftParam;
    /**
     * The right pair is used only by the right button of a chapter row.
     */
    private String cmdRightType;
    private String cmdRightParam;
    private String chapterTitle;
    private String countText1;
    private String countText2;
    private String noitem;
    /**
     * Null when there is no chapter data. showList then adds no header and counts only the
     * question sets.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Remembered so that a reload can remove the previous header before adding a new one.
     */
    private View headerView;
    /**
     * Created once in showList and then added or removed as the data changes.
     */
    private View emptyView;
    private UserWrongsChapterAdapter chapterAdapter;
    private UserNoteExpandListAdapter adapter;
    /**
     * Kept so onDestroy can unsubscribe. After that the main-thread callback no longer runs
     * showList on a destroyed activity's views.
     */
    private Subscription loadSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wrongs;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills the @BindView fields. Every view used below depends on this having run.
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvCount1.setTextColor(Style.red1);
        tvCount2.setTextColor(Style.green1);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextColor(Style.gray1);
        blankLine.setBackgroundColor(Style.gray5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Every value below is read by a dotted path from this object. Nothing here checks for a
        // missing node before the text is set.
        JSONObject data = JsonUtil.toJSONObject(curUnitData);
        btnLeftCmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        subjectswitchbarCmdType = JsonUtil.getJsonData(data, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbarParam = JsonUtil.getJsonData(data, "data.subjectswitchbar.cmd_click.param");
        chapterLabel.setText(JsonUtil.getJsonData(data, "data.subjectswitchbar.label"));
        countText1 = JsonUtil.getJsonData(data, "data.area_count.text1");
        countText2 = JsonUtil.getJsonData(data, "data.area_count.text2");
        cmdLeftType = JsonUtil.getJsonData(data, "data.wronglist.cmd_left.cmdType");
        cmdLeftParam = JsonUtil.getJsonData(data, "data.wronglist.cmd_left.param");
        cmdRightType = JsonUtil.getJsonData(data, "data.wronglist.cmd_right.cmdType");
        cmdRightParam = JsonUtil.getJsonData(data, "data.wronglist.cmd_right.param");
        textLeft = JsonUtil.getJsonData(data, "data.wronglist.text_left");
        textRight = JsonUtil.getJsonData(data, "data.wronglist.text_right");
        chapterTitle = JsonUtil.getJsonData(data, "data.wronglist.chapter_title");
        noitem = JsonUtil.getJsonData(data, "data.noitem");

        // Reading the question sets runs on Schedulers.io. The result comes back on the main
        // thread, where the views are changed.
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                // Done off the main thread. The list it returns must be non-null, because showList
                // loops over it.
                List<QuestionSetBean> sets = CommonUtil.get_NWFdata(NOTE_TYPE);
                subscriber.onNext(sets);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QuestionSetBean>>() {
            @Override
            public void call(List<QuestionSetBean> sets) {
                // The chapter bean is read on the main thread just before showList, and showList
                // needs it for counts, header and empty view.
                noteChapterBean = CommonUtil.getNoteChapterBean(NOTE_TYPE);
                showList(sets);
            }
        });
        // Runs right away and does not wait for the load above. When there is no subject, the
        // sublabel keeps its earlier text.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            chapterSublabel.setText(subject.name);
        }
    }

    private void showList(List<QuestionSetBean> sets) {
        // Starts from the chapter bean's totals, or 0, and adds each set's counts. Example:
        // chapter wrong 3 and consolidate 1, sets with wrong 2 and 5 and consolidate 0 and 4, give
        // wrong 10 and consolidate 5.
        int wrong = noteChapterBean != null ? noteChapterBean.wrong : 0;
        int consolidate = noteChapterBean != null ? noteChapterBean.consolidate : 0;
        for (QuestionSetBean q : sets) {
            wrong += q.wrong;
            consolidate += q.consolidate;
        }
        // The label text and the number are joined as strings, for example text1 followed by "10".
        tvCount1.setText(countText1 + wrong);
        tvCount2.setText(countText2 + consolidate);

        // Removed first so that reloads replace the header instead of adding more headers.
        if (headerView != null) {
            expandListView.removeHeaderView(headerView);
        }
        if (noteChapterBean != null) {
            headerView = View.inflate(this, R.layout.view_wrongs_head, null);
            TextView title = (TextView) headerView.findViewById(R.id.tv_chapter_title);
            title.setText(chapterTitle);
            title.setTextColor(Style.gray2);
            EasyRecyclerView ervChapter = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter);
            ervChapter.setLayoutManager(new LinearLayoutManager(this));
            // A new chapter adapter is made on each rebuild, and it is given the subject setting
            // stored under "p.user.setting.subject". leftItemERVOnClick and rightItemERVOnClick
            // look up rows in this adapter.
            chapterAdapter = new UserWrongsChapterAdapter(this, Pdu.dp.get("p.user.setting.subject"));
            chapterAdapter.setErvOnItemClickListener(this);
            ervChapter.setAdapter(chapterAdapter);
            // The chapter rows come from the bean's point list, and the keys of these rows become
            // the point parameter.
            chapterAdapter.addAll(noteChapterBean.point);
            expandListView.addHeaderView(headerView);
        }

        // the empty view stands over the list while there is no wrong question at all
        if (emptyView == null) {
            emptyView = CommonUtil.getEmptyView(noitem);
        }
        // Removing the view first means it is never added twice. Removing a view that is not a
        // child does nothing.
        elvContainer.removeView(emptyView);
        // The empty view shows only when there is no chapter bean and also no question set.
        if (noteChapterBean == null && sets.isEmpty()) {
            elvContainer.addView(emptyView);
        }

        // The list adapter is created once. Later calls hand it the new sets and redraw, so the
        // listener and the list wiring stay in place.
        if (adapter == null) {
            adapter = new UserNoteExpandListAdapter(this, sets, NOTE_TYPE);
            adapter.setRightIconItemOnClicklistener(this);
            expandListView.setAdapter(adapter);
        } else {
            adapter.setNwFdata(sets);
            adapter.notifyDataSetChanged();
        }
    }

    /** Runs a practice command with constructParam.<key> = value. */
    private void practise(String cmdType, String param, String key, String value) {
        // The stored param is patched at options.constructParam.<key>, for example
        // options.constructParam.point, before the command runs.
        Pdu.cmd.run(this, cmdType, Pdu.dp.updateNode(param, "options.constructParam." + key, value));
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {
        // Chapter rows exist only after showList has built chapterAdapter, so it is non-null
        // whenever this callback fires.
        practise(cmdLeftType, cmdLeftParam, "point", chapterAdapter.getItem(position).key);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        // Same lookup as the left button, but with the right command pair.
        practise(cmdRightType, cmdRightParam, "point", chapterAdapter.getItem(position).key);
    }

    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // The group's no is sent as qsid with the left command.
        practise(cmdLeftType, cmdLeftParam, "qsid", adapter.getGroup(groupPosition).no);
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // The child's no is sent as qvid, again with the left command.
        practise(cmdLeftType, cmdLeftParam, "qvid", adapter.getChild(groupPosition, childPosition).no);
    }

    @Override
    public void reload(String options) {
        // Ignores options and redoes the whole unit-data load.
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbarCmdType, subjectswitchbarParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the same command as the top-bar back button and does not call super, so leaving the
        // screen depends on that command.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy, so a late result cannot reach showList afterwards.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
