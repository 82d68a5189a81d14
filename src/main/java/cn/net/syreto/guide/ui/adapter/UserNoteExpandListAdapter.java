/*
 * An ExpandableListView adapter over QuestionSetBean groups, each with a child list of
 * QuestionVolumeBean. A group row takes its count from CommonUtil.count(set, noteType); a child
 * row uses the volume's own count field. Both kinds of row go through bindRow for text, colours
 * and the one icon picked in the constructor. A group's dot is a plain round dot when it has no
 * volumes, and otherwise a tinted plus or minus that follows its expanded state. Taps on a row's
 * count area reach the listener with the group position, plus the child position for volumes.
 * setNwFdata only swaps the list reference.
 */
package cn.net.syreto.guide.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.QuestionVolumeBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;

import java.util.List;

/**
 * Question sets (groups) and their volumes (children) with the user's count of one kind: notes
 * (mynote), liked notes (updnote), favourites (favorited) or wrong questions (wrong). A tap on a
 * row's count area is reported to the listener; a tap elsewhere on a set opens its volumes.
 */
public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {
    private final BaseActivity activity;
    /**
     * May be null. getGroupCount treats null as no groups, so the list view never asks for any
     * row.
     */
    private List<QuestionSetBean> nwFdata;
    private final String noteType;
    /**
     * Resolved once from noteType; every row, group or child, shows this same icon.
     */
    private final String iconUrl;
    private RightIconItemOnClicklistener rightIconItemOnClicklistener;

    public interface RightIconItemOnClicklistener {
        void rightIconItemGroupOnClick(View v, int groupPosition);

        void rightIconItemChildOnClick(View v, int groupPosition, int childPosition);
    }

    public UserNoteExpandListAdapter(BaseActivity activity, List<QuestionSetBean> nwFdata, String noteType) {
        this.activity = activity;
        this.nwFdata = nwFdata;
        this.noteType = noteType;
        // notes open a list of notes, the others a practice
        boolean notes = "mynote".equals(noteType) || "updnote".equals(noteType);
        // For example, "mynote" and "updnote" get the showlist icon, and "favorited", "wrong" or
        // any other value gets doexercise.
        iconUrl = SkbApp.style.icon(notes ? "showlist" : "doexercise");
    }

    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener rightIconItemOnClicklistener) {
        this.rightIconItemOnClicklistener = rightIconItemOnClicklistener;
    }

    @Override
    public int getGroupCount() {
        return nwFdata == null ? 0 : nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A set whose child list is null counts as having no volumes, which also gives it the
        // plain dot in getGroupView.
        List<QuestionVolumeBean> child = nwFdata.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        // There is no null check here. The method is reached only for positions below
        // getChildrenCount, which is 0 when child is null.
        return nwFdata.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so an id names whatever sits at that place in the
        // current list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is; otherwise item_qs_lv0 is inflated without a
        // parent.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_qs_lv0, null);
        QuestionSetBean q = nwFdata.get(groupPosition);
        // Unlike volumes, a set's count is computed for the current noteType rather than read from
        // a field.
        bindRow(view, q.name, CommonUtil.count(q, noteType), false);
        ImageView ivDot = (ImageView) view.findViewById(R.id.iv_dot);
        // For no volumes, a round dot is generated from 3 dp. Otherwise round_sub is shown when
        // the group is open and round_add when it is closed, both tinted themeA1.
        if (getChildrenCount(groupPosition) == 0) {
            ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        } else {
            Drawable d = ResourcesCompat.getDrawable(activity.getResources(), isExpanded ? R.drawable.round_sub : R.drawable.round_add, null);
            ivDot.setImageDrawable(DrawableUtil.tintDrawable(d, Style.themeA1));
        }
        // The listener is replaced on every bind, so a recycled view always reports the position
        // it now shows, never the one it showed before.
        view.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing. Taps outside this area still go to the
                // list view, which expands or collapses the group.
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemGroupOnClick(v, groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_qv_lv1, null);
        QuestionVolumeBean v = getChild(groupPosition, childPosition);
        // Passing true gives volume rows the gray6 background, where group rows get white1.
        bindRow(view, v.name, v.count, true);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        view.findViewById(R.id.top_line).setBackgroundColor(Style.themeA1);
        view.findViewById(R.id.bottom_line).setBackgroundColor(Style.themeA1);
        // The line below the last volume of a group is hidden so the connecting line ends there;
        // INVISIBLE keeps its space, so row heights stay equal.
        view.findViewById(R.id.bottom_line).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        // As for groups, the listener is rebound each time so it captures this row's current group
        // and child positions.
        view.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemChildOnClick(v, groupPosition, childPosition);
                }
            }
        });
        return view;
    }

    /**
     * Shared by group and child rows: name and count text, their colours and sizes from the style
     * (30 and 24), the background by level, the underline colour, and the icon tinted themeA1.
     */
    private void bindRow(View view, String name, int count, boolean child) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        title.setText(name);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        // String.valueOf is needed because TextView.setText(int) would treat the count as a string
        // resource id.
        tvCount.setText(String.valueOf(count));
        tvCount.setTextColor(Style.themeA1);
        tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        view.findViewById(R.id.ll_container).setBackgroundColor(child ? Style.gray6 : Style.white1);
        view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, (ImageView) view.findViewById(R.id.iv_icon));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on volume rows reach the list view's child click handling.
        return true;
    }
}
