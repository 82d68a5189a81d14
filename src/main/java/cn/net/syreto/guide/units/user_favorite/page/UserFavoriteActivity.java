/*
 * Shows the user's favourited questions in four parts: a top bar, a subject switch bar naming the
 * current subject, an optional chapter header, and an expandable list of question sets and their
 * volumes. initData computes three text sizes, and initView binds the views and applies colours
 * and sizes. doBusiness and reload both call constructUnitData, and onConstructUnitData receives
 * the unit data as a JSON string. From that JSON it stores the click commands, loads the subject
 * and the favourites on an io thread, and builds the views on the main thread. Clicks on the top
 * bar, subject bar, header and list rows each run a command taken from that JSON through
 * Pdu.cmd.run.
 */
package cn.net.syreto.guide.units.user_favorite.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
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
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.QuestionVolumeBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.UserNoteChapterAdapter;
import cn.net.syreto.guide.ui.adapter.UserNoteExpandListAdapter;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserFavoriteActivity extends BaseActivity implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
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
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;
    /**
     * Command type and JSON parameter run when a favourites entry is opened. The row click
     * handlers parse this parameter and add an id under options.constructParam before running it.
     */
    private String favoritelist_cmdType;
    private String favoritelist_param;
    private UserNoteExpandListAdapter adapter;
    /**
     * Command pair run when ll_header_container, the subject switch bar, is tapped.
     */
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    /**
     * Command pair shared by the top-left button and the back key.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Style-based text sizes for 28, 30 and 36, set in initData. initView reads them, so they must
     * be set before it runs.
     */
    private int sp28;
    private int sp30;
    private int sp36;
    /**
     * The count switch in onConstructUnitData handles mynote, updnote, favorited and wrong. This
     * screen keeps favorited, so the header shows the favorited count.
     */
    private String noteType = "favorited";
    /**
     * Latest chapter summary. When it is null, no chapter header is shown.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * The header currently attached to expandListView. It is kept so that a later load can remove
     * it before inflating a new one.
     */
    private View headerView;
    private UserNoteChapterAdapter userNoteChapterAdapter;
    /**
     * Placeholder built once from noitem. It is added to elvContainer when there is neither a
     * header nor any question set.
     */
    private View emptyView;
    private String noitem;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);
    }

    @Override
    public int bindLayout() {

        return R.layout.activity_user_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the @BindView fields. Every colour and size call below depends on them being set.
        ButterKnife.bind(this, contentView);
        activityUserFavorite.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);

        tvTopbarTitle.setTextSize(sp36);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    /**
     * Parses the unit JSON once and reads each value by a dotted path such as data.topbar.title.
     * The click command pairs are kept in fields because their handlers run later, while the
     * title, icon and labels are applied at once. Two separate Observables then do the slower
     * lookups off the main thread. One fills the subject name under the label; the other builds
     * the chapter header, the empty view and the list.
     */
    @Override
    public void onConstructUnitData(String pbUnitData, boolean fromWebSrv, String unitDataUpdatdPack) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.param");
        favoritelist_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.favoritelist.cmd_listclick.cmdType");
        favoritelist_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.favoritelist.cmd_listclick.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The icon name from the JSON is resolved by the style before it is tinted gray2 into the
        // left image view.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);
        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.label");
        chapterLabel.setText(label);

        // Reads the current subject on an io thread. The main-thread callback only sets the
        // sublabel text and leaves it unchanged when the subject is null.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean currentSubject = CommonUtil.getSubject();
                subscriber.onNext(currentSubject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
        ).subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (subjectBean != null) {
                    chapterSublabel.setText(subjectBean.name);
                }
            }
        });

        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.noitem");
        // Both the question sets and the chapter bean load on an io thread. The main-thread
        // callback stores the emitted chapter bean in noteChapterBean before reading it.
        Observable.create(new Observable.OnSubscribe<Pair<List<QuestionSetBean>, NoteChapterBean>>() {
            @Override
            public void call(Subscriber<? super Pair<List<QuestionSetBean>, NoteChapterBean>> subscriber) {
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(noteType);
                // The chapter bean is emitted together with the list, so the callback below
                // receives both at once.
                NoteChapterBean chapterBean = CommonUtil.getNoteChapterBean(noteType);
                subscriber.onNext(Pair.create(nwFdata, chapterBean));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
        ).subscribe(new Action1<Pair<List<QuestionSetBean>, NoteChapterBean>>() {
            @Override
            public void call(final Pair<List<QuestionSetBean>, NoteChapterBean> pair) {
                final List<QuestionSetBean> nwFdata = pair.first;
                noteChapterBean = pair.second;
                // Records whether a chapter header was added. The empty-state check below shows
                // the empty view only when there is neither a header nor any question set.
                boolean flag = false;
                if (noteChapterBean != null) {
                    flag = true;
                    // Removes the header from an earlier load first, so a reload does not stack a
                    // second header above the list.
                    int headerViewsCount = expandListView.getHeaderViewsCount();
                    if (headerViewsCount > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    // A new header is inflated on every load, so the listeners and adapter below
                    // are always bound to fresh views.
                    headerView = View.inflate(UserFavoriteActivity.this, R.layout.view_chapter_head_note_favorite, null);

                    LinearLayout llChapterLv0 = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                    final EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                    final TextView title = (TextView) headerView.findViewById(R.id.title);
                    final ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                    final View bottomLine = headerView.findViewById(R.id.bottom_line);
                    bottomLine.setBackgroundColor(Style.themeA1);
                    LinearLayout llContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
                    TextView tvCount = (TextView) headerView.findViewById(R.id.tv_count);
                    View topline = headerView.findViewById(R.id.top_line);
                    ImageView iv_icon = (ImageView) headerView.findViewById(R.id.iv_icon);

                    LinearLayout ll_note_count_area = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);
                    final View underline = headerView.findViewById(R.id.underline);
                    LinearLayout ll_chapter_head = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);
                    llContainer.setBackgroundColor(Style.white1);
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                    title.setTextSize(SkbApp.style.fontsize(30, false));
                    title.setTextColor(Style.gray1);
                    tvCount.setTextColor(Style.themeA1);
                    tvCount.setTextSize(SkbApp.style.fontsize(24, false));
                    underline.setBackgroundColor(Style.gray4);

                    String showlist_url = SkbApp.style.icon("doexercise");

                    CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);

                    ll_chapter_head.setVisibility(View.VISIBLE);
                    //修改标题
                    title.setText("章节练习");
                    // Tapping the count area runs the favourites command with its stored parameter
                    // unchanged, with no qsid, qvid or point added.
                    ll_note_count_area.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, favoritelist_param);
                        }
                    });
                    // Picks the count field that matches noteType; with favorited,
                    // noteChapterBean.favorited is shown. Any other value leaves tvCount without
                    // text.
                    switch (noteType) {
                        case "mynote":
                            tvCount.setText("" + noteChapterBean.noted);
                            break;
                        case "updnote":
                            tvCount.setText("" + noteChapterBean.updnoted);
                            break;
                        case "favorited":
                            tvCount.setText("" + noteChapterBean.favorited);
                            break;
                        case "wrong":
                            tvCount.setText("" + noteChapterBean.wrong);
                            break;
                    }

                    // Toggles the point list. If the list is visible, the row hides it, shows the
                    // round_add icon and hides the bottom line; otherwise it shows the list with
                    // the round_sub icon and the bottom line.
                    llChapterLv0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ervChapterLv1.isShown()) {
                                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                ivDot.setImageDrawable(tint_drawable);
                                bottomLine.setVisibility(View.INVISIBLE);
                                ervChapterLv1.setVisibility(View.GONE);
                            } else {
                                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                ivDot.setImageDrawable(tint_drawable);
                                bottomLine.setVisibility(View.VISIBLE);
                                ervChapterLv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                    // A new chapter adapter is created on each load. rightIconItemERVOnClick reads
                    // items from this field, so it refers to the list in the current header.
                    userNoteChapterAdapter = new UserNoteChapterAdapter(UserFavoriteActivity.this, noteType);
                    userNoteChapterAdapter.setErvRightOnItemClickListener(UserFavoriteActivity.this);
                    ervChapterLv1.setAdapter(userNoteChapterAdapter);
                    // Clears the adapter and refills it with the chapter's points. The same list
                    // decides below whether the level-0 row can expand.
                    userNoteChapterAdapter.clear();
                    userNoteChapterAdapter.addAll(noteChapterBean.point);
                    // When points exist, the row stays clickable and its icon follows the list's
                    // current visibility. The underline is shown only while the list is collapsed.
                    if (noteChapterBean.point != null && noteChapterBean.point.size() != 0) {
                        llChapterLv0.setClickable(true);

                        if (ervChapterLv1.isShown()) {//如果处于显示状态,改为加粗减
                            Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            ivDot.setImageDrawable(tint_drawable);
                            bottomLine.setVisibility(View.VISIBLE);
                            underline.setVisibility(View.GONE);
                        } else {
                            Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            ivDot.setImageDrawable(tint_drawable);
                            bottomLine.setVisibility(View.INVISIBLE);
                            underline.setVisibility(View.VISIBLE);
                        }
                    } else {//如果没有数据
                        llChapterLv0.setClickable(false);
                        // With no points the row cannot toggle, so the plus/minus icon is replaced
                        // by a plain round drawable sized from 3 dp converted to pixels.
                        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
                        ivDot.setImageDrawable(drawable);
                        bottomLine.setVisibility(View.INVISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    }
                    // The header is attached only after it is fully set up; ExpandableListView
                    // places header views above the groups.
                    expandListView.addHeaderView(headerView);
                } else {
                    // Without chapter data, any header left from an earlier load is taken off the
                    // list.
                    if (headerView != null) {
                        expandListView.removeHeaderView(headerView);
                    }
                }


                if (!flag && nwFdata.size() == 0) {//如果集合没有数据
                    int headerViewsCount = expandListView.getHeaderViewsCount();
                    if (headerViewsCount > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    if (emptyView == null) {
                        emptyView = CommonUtil.getEmptyView(noitem);
                    }
                    // The empty view is added only while elvContainer holds exactly one child, so
                    // repeated empty loads do not add it twice.
                    if (elvContainer.getChildCount() == 1) {
                        elvContainer.addView(emptyView);
                    }
                } else {
                    // When a header or any question set exists, the empty view is removed again,
                    // for example after a reload that finds new favourites.
                    elvContainer.removeView(emptyView);
                }
                // The list adapter is created and registered for row clicks on the first load.
                // Later loads give the same adapter the new list and refresh it in place.
                if (adapter == null) {
                    adapter = new UserNoteExpandListAdapter(UserFavoriteActivity.this, nwFdata, noteType);
                    adapter.setRightIconItemOnClicklistener(UserFavoriteActivity.this);
                    expandListView.setAdapter(adapter);
                } else {
                    adapter.setNwFdata(nwFdata);
                    adapter.notifyDataSetChanged();
                }


            }
        });


    }

    @Override
    public void reload(String params) {
        constructUnitData();
    }

    /**
     * The header container runs the subject switch command, and the top-left area runs the back
     * command; other ids do nothing.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:

                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            default:
                break;
        }
    }


    /**
     * Opens one question set. It parses favoritelist_param, puts the set's no as qsid under
     * options.constructParam, and runs the favourites command with the result. The stored
     * parameter is a string that is parsed afresh on each click, so ids from earlier clicks never
     * carry over. It must contain an options.constructParam object.
     */
    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        QuestionSetBean questionSetBean = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject jsonObject1 = jsonObject.getJSONObject("options");
        JSONObject constructParamJsonObj = jsonObject1.getJSONObject("constructParam");
        constructParamJsonObj.put("qsid", questionSetBean.no);//key是qsid
        Pdu.cmd.run(this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * Same pattern as the group click, but for one volume inside a set, passed as qvid.
     */
    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionVolumeBean questionVolumeBean = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject jsonObject1 = jsonObject.getJSONObject("options");
        JSONObject constructParamJsonObj = jsonObject1.getJSONObject("constructParam");
        constructParamJsonObj.put("qvid", questionVolumeBean.no);//key是qvid
        Pdu.cmd.run(this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * Same pattern for a point in the chapter header list, passed as point with the point's key.
     * It reads userNoteChapterAdapter, which exists only after a header has been built.
     */
    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        PointBean item = userNoteChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject jsonObject1 = jsonObject.getJSONObject("options");
        JSONObject constructParamJsonObj = jsonObject1.getJSONObject("constructParam");
        constructParamJsonObj.put("point", item.key);//key是point
        Pdu.cmd.run(this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * The back key runs the same command as the top-left button instead of the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }


}
