/*
 * Shows one kind of notes for the current subject and rebuilds its content each time it resumes.
 * refresh reads the host activity's labels and config and CommonUtil's data, then does four
 * things. It puts a chapter header in place when chapter data exists. It shows the empty view when
 * there is neither a chapter nor a set. It creates the set adapter on the first pass and updates
 * it on later ones. The header view, the empty view and the adapter are cached fields cleared in
 * onCreateView, so a new view hierarchy gets fresh ones. Count taps in the header, on a chapter, a
 * set or a volume all go through openList.
 */
package cn.net.syreto.guide.units.user_note.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.syreto.guide.ui.adapter.UserNoteChapterAdapter;
import cn.net.syreto.guide.ui.adapter.UserNoteExpandListAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

/**
 * A page of UserNoteActivity: the notes of one kind (mynote, updnote) of the current subject, in
 * the chapters (opened from the chapter exercise's row) and in the question sets and their
 * volumes. A count opens UserNoteListActivity with that chapter, set or volume. It reads the
 * host's subject switch bar, listarea and notelist, and is built again each time it shows.
 */
public class UserNoteCatalogFragment extends Fragment implements UserNoteChapterAdapter.ErvRightOnItemClickListener, UserNoteExpandListAdapter.RightIconItemOnClicklistener {
    /**
     * Argument key under which newInstance stores the note kind.
     */
    private static final String ARG_K = "k";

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

    /**
     * The note kind this page shows; it selects the data from CommonUtil and which count field the
     * header displays.
     */
    private String noteType;
    private UserNoteActivity activity;
    private View headerView;
    private View emptyView;
    private UserNoteChapterAdapter chapterAdapter;
    private UserNoteExpandListAdapter adapter;

    public static UserNoteCatalogFragment newInstance(String noteType) {
        UserNoteCatalogFragment f = new UserNoteCatalogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_K, noteType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments that newInstance sets; a fragment created any other way has none,
        // and this line fails.
        noteType = getArguments().getString(ARG_K);
        // The host must be a UserNoteActivity; its unit, listarea, notelist and subject-switch
        // fields are read throughout.
        activity = (UserNoteActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_user_note_catalog, container, false);
        ButterKnife.bind(this, view);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextColor(Style.gray1);
        blankLine.setBackgroundColor(Style.gray5);
        // a new view: its list, header and empty view are made again
        adapter = null;
        headerView = null;
        emptyView = null;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means counts changed in the note list or a subject switch
        // show up on return.
        refresh();
    }

    private void refresh() {
        chapterLabel.setText(activity.subjectswitchbar_label);
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            chapterSublabel.setText(subject.name);
        }
        JSONObject listarea = JsonUtil.toJSONObject(activity.listarea);
        List<QuestionSetBean> sets = CommonUtil.get_NWFdata(noteType);
        NoteChapterBean chapter = CommonUtil.getNoteChapterBean(noteType);

        // The old header is removed first, so headers don't pile up; a new one is built on every
        // refresh that has chapter data.
        if (headerView != null) {
            expandListView.removeHeaderView(headerView);
        }
        if (chapter != null) {
            headerView = chapterHead(chapter, JsonUtil.getJsonData(listarea, "chapter_title"));
            expandListView.addHeaderView(headerView);
        }
        // The empty view is built once per view hierarchy and reused by later refreshes.
        if (emptyView == null) {
            emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(listarea, "noitem"));
        }
        // Removing before the check lets refresh add it at most once: removing a view that is not
        // a child does nothing. With no chapter and no sets it is shown, and the next refresh that
        // finds sets leaves it removed.
        elvContainer.removeView(emptyView);
        if (chapter == null && sets.isEmpty()) {
            elvContainer.addView(emptyView);
        }
        // The first refresh of a view creates and attaches the adapter; later refreshes only hand
        // it the new sets.
        if (adapter == null) {
            adapter = new UserNoteExpandListAdapter(activity, sets, noteType);
            adapter.setRightIconItemOnClicklistener(this);
            expandListView.setAdapter(adapter);
        } else {
            adapter.setNwFdata(sets);
            adapter.notifyDataSetChanged();
        }
    }

    /** The chapter exercise's row with its count; a tap elsewhere opens or closes its chapters. */
    private View chapterHead(NoteChapterBean chapter, String title) {
        View head = View.inflate(activity, R.layout.view_chapter_head_note_favorite, null);
        final EasyRecyclerView ervChapter = (EasyRecyclerView) head.findViewById(R.id.erv_chapter_lv1);
        final ImageView ivDot = (ImageView) head.findViewById(R.id.iv_dot);
        final View bottomLine = head.findViewById(R.id.bottom_line);
        TextView tvTitle = (TextView) head.findViewById(R.id.title);
        TextView tvCount = (TextView) head.findViewById(R.id.tv_count);
        tvTitle.setText(title);
        tvTitle.setTextColor(Style.gray1);
        // "mynote" shows the chapter's noted count; any other kind shows updnoted.
        tvCount.setText("mynote".equals(noteType) ? chapter.noted : chapter.updnoted);
        tvCount.setTextColor(Style.themeA1);
        bottomLine.setBackgroundColor(Style.themeA1);
        // INVISIBLE rather than GONE keeps the line's space, so the row height does not change
        // when it is toggled.
        bottomLine.setVisibility(View.INVISIBLE);
        head.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        ivDot.setImageDrawable(dot(R.drawable.round_add));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.themeA1, (ImageView) head.findViewById(R.id.iv_icon));
        head.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList("point", "point_key", null);
            }
        });
        head.findViewById(R.id.ll_chapter_lv0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chapter list counts as open only while it is VISIBLE, so a tap shows it, the
                // line and the minus icon, and the next tap hides them again with the plus icon.
                boolean open = ervChapter.getVisibility() != View.VISIBLE;
                ervChapter.setVisibility(open ? View.VISIBLE : View.GONE);
                bottomLine.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
                ivDot.setImageDrawable(dot(open ? R.drawable.round_sub : R.drawable.round_add));
            }
        });
        ervChapter.setLayoutManager(new LinearLayoutManager(activity));
        // Each new header replaces chapterAdapter, so chapter taps always resolve against the
        // header currently in the list.
        chapterAdapter = new UserNoteChapterAdapter(activity, noteType);
        chapterAdapter.setErvRightOnItemClickListener(this);
        ervChapter.setAdapter(chapterAdapter);
        chapterAdapter.addAll(chapter.point);
        return head;
    }

    private Drawable dot(int res) {
        // The dot icons are tinted with themeA1 to match the count and the bottom line.
        return DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(getResources(), res, null), Style.themeA1);
    }

    /** The note list of a chapter (point), set (qs) or volume (qv); type point without a key is every chapter. */
    private void openList(String type, String keyName, String key) {
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", type);
        intent.putExtra("class", noteType);
        // The key extra is always put under keyName, even when key is null.
        intent.putExtra(keyName, key);
        // The cast selects putExtra's String overload; a bare null would be ambiguous between
        // overloads.
        intent.putExtra("last_id", (String) null);
        intent.putExtra("notelist", activity.notelist);
        startActivity(intent);
    }

    @Override
    public void rightIconItemERVOnClick(View view, int position) {
        // Maps a tapped chapter row to its key in the chapter adapter.
        openList("point", "point_key", chapterAdapter.getItem(position).key);
    }

    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // A set group opens with its no as qs_key.
        openList("qs", "qs_key", adapter.getGroup(groupPosition).no);
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // A volume child opens with its no as qv_key.
        openList("qv", "qv_key", adapter.getChild(groupPosition, childPosition).no);
    }

    @OnClick(R.id.ll_header_container)
    public void onClick() {
        // Runs the host's subject-switch command, whose type and parameter come from the host
        // activity.
        Pdu.cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
    }
}
