/*
 * Drives a two-level expandable list of on-demand course videos. The constructor parses the vod
 * JSON once into a click command, its parameter template, a style-resolved exercise icon and two
 * progress labels, all shared by every row. Group rows of type 1 act as playable items with a
 * progress ring, a cache label and an exercise button. Other groups act as folders that show an
 * add or subtract dot by expansion state, and their children are drawn much like type 1 groups.
 * Clicking an exercise button fills the item id, is_cache and an open flag into param and runs
 * cmdType through Pdu.cmd.
 */
package cn.net.syreto.guide.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_course.model.UserCourseVodBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 点播子分类的Adapter
 */
public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {

    private List<UserCourseVodBean> userCourseVodBeanList;
    private Activity activity;
    /**
     * Command parameter template; each exercise click stores the genParam result back here, so
     * later clicks start from the last updated string rather than the parsed original.
     */
    private String param;
    private String cmdType;
    private String iconUrl;
    /**
     * text1 is shown for zero progress; text2 is put in front of the percentage otherwise.
     */
    private String text1;
    private String text2;
    /**
     * Copied into every generated parameter as is, whatever the clicked item's own cache state is.
     */
    private String is_cache;


    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList, Activity activity, String vod, String is_cache) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        this.activity = activity;
        //解析相关的内容
        JSONObject oj = JsonUtil.toJSONObject(vod);
        cmdType = JsonUtil.getJsonData(oj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(oj, "cmd_click.param");
        iconUrl = JsonUtil.getJsonData(oj, "icon");
        // icon is read as a raw value and resolved through the app style before being bound to the
        // exercise buttons.
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(oj, "text1");
        text2 = JsonUtil.getJsonData(oj, "text2");

        this.is_cache = is_cache;
    }


    /**
     * Writes the item id, the adapter's is_cache and an open flag into options.constructParam of
     * the given string. cache is the text of the row's cache label: an empty label gives open as
     * an empty string, and any non-empty label such as 已缓存 gives open as local.
     */
    private String genParam(String param, final int id, String cache) {
        String temp = param;
        temp = Pdu.dp.updateNode(temp, "options.constructParam.id", id);
        temp = Pdu.dp.updateNode(temp, "options.constructParam.is_cache", is_cache);
        String open = "";
        if (!cache.equals("")) {
            open = "local";
        }
        temp = Pdu.dp.updateNode(temp, "options.constructParam.open", open);
        return temp;
    }

    @Override
    public int getGroupCount() {
        return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list counts as having zero children.
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodBean getGroup(int groupPosition) {
        return userCourseVodBeanList.get(groupPosition);
    }

    @Override
    public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        // Returns null when the group has no child list; getChildView reads the list directly
        // instead.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its holder stored as the tag. Recycled rows reuse that
        // holder and may have shown the other kind of group before, so each branch below sets
        // every view the other branch changes.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv0, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            viewHolder.tv_cache = (TextView) convertView.findViewById(R.id.tv_cache);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserCourseVodBean vodBean = userCourseVodBeanList.get(groupPosition);

        //修饰视图
        viewHolder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.tv_title.setTextColor(Style.gray1);
        viewHolder.tv_title.setText(vodBean.name);


        viewHolder.tv_subtitle.setTextColor(Style.gray2);
        viewHolder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

        viewHolder.tv_cache.setTextColor(Style.themeA1);
        viewHolder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));

        viewHolder.underline.setBackgroundColor(Style.gray4);

        //如果是一级
        if (vodBean.type == 1) {
            // 检查是否被缓存
            if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder)) == 2) {
                viewHolder.tv_cache.setText("已缓存");
            } else {
                viewHolder.tv_cache.setText("");
            }

            //设置点的显示
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);

            //设置文本
            String needText = vodBean.process == 0 ? text1 : (text2 + vodBean.process + "%");
            viewHolder.tv_subtitle.setText(vodBean.time + "  " + needText);

            //显示练习
            viewHolder.fl_exercise.setVisibility(View.VISIBLE);
            //圆角
            Drawable dot2Drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            viewHolder.iv_dot2.setImageDrawable(dot2Drawable);

            //设置底部的颜色
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
            viewHolder.bottom_line.setBackgroundColor(Style.themeA1);
            //下划线
            viewHolder.underline.setVisibility(View.VISIBLE);


            //进度
            viewHolder.donut_process.setProgress(vodBean.process);
            viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
            //icon
            CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, viewHolder.iv_doexercise);

            // A final copy lets the listener read the cache label at click time.
            final ViewHolder finalViewHolder = viewHolder;
            // The listener is set again on every bind, so a recycled row always clicks through
            // with the id of the item it currently shows.
            viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否需要缓存
                    String cacheText = finalViewHolder.tv_cache.getText().toString();
                    param = genParam(param, vodBean.id, cacheText);

                    //处理具体的内容
                    Pdu.cmd.run(activity, cmdType, param);
                }
            });

        } else {
            // Folder rows hide the playable item's dot, cache label and exercise button that a
            // recycled type 1 row may have shown.
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            viewHolder.tv_cache.setText("");
            //设置文本
            viewHolder.tv_subtitle.setText(vodBean.number_text);
            viewHolder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded folders show the round_sub icon and the accent bottom line without the
            // underline; collapsed ones show round_add and the underline, with the bottom line
            // hidden.
            if (isExpanded) {
                Drawable dot1Drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable drawable = DrawableUtil.tintDrawable(dot1Drawable, Style.themeA1);
                //设置绘制
                viewHolder.iv_dot.setImageDrawable(drawable);

                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.bottom_line.setBackgroundColor(Style.themeA1);
                viewHolder.underline.setVisibility(View.GONE);
            } else {
                Drawable dot1Drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable drawable = DrawableUtil.tintDrawable(dot1Drawable, Style.themeA1);
                //设置绘制
                viewHolder.iv_dot.setImageDrawable(drawable);

                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv1, null);
            viewHolder = new ChildViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            viewHolder.tv_cache = (TextView) convertView.findViewById(R.id.tv_cache);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.top_line = convertView.findViewById(R.id.top_line);
            viewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the child list without a null check; a null list gives zero children in
        // getChildrenCount, so no child row is requested for such a group.
        final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(groupPosition).child.get(childPosition);

        //设置相关的内容
        viewHolder.tv_title.setText(childBean.name);
        viewHolder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.tv_title.setTextColor(Style.gray1);

        //设置背景色
        viewHolder.ll_container.setBackgroundColor(Style.gray6);

        //圆角
        Drawable dot2Drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        viewHolder.iv_dot.setImageDrawable(dot2Drawable);

        viewHolder.top_line.setBackgroundColor(Style.themeA1);

        //设置文本
        String needText = childBean.process == 0 ? text1 : (text2 + childBean.process + "%");
        viewHolder.tv_subtitle.setText(childBean.time + "  " + needText);
        viewHolder.tv_subtitle.setTextColor(Style.gray2);
        viewHolder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

        viewHolder.underline.setBackgroundColor(Style.gray4);

        viewHolder.tv_cache.setTextColor(Style.themeA1);
        viewHolder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));


        // 检查是否被缓存
        final ChildViewHolder finalViewHolder = viewHolder;
        // Same cache rule as group rows, keyed by the child's folder; the label text again decides
        // the open flag on click.
        if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder)) == 2) {
            viewHolder.tv_cache.setText("已缓存");
        } else {
            viewHolder.tv_cache.setText("");
        }

        //进度
        viewHolder.donut_process.setProgress(childBean.process);
        viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        //icon
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, viewHolder.iv_doexercise);
        //如果是最后一项
        if (isLastChild) {
            //底部不显示
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);
            viewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
            viewHolder.bottom_line.setBackgroundColor(Style.themeA1);
            viewHolder.underline.setVisibility(View.VISIBLE);
        }

        // Same click flow as type 1 groups, using the child's id; param is updated in place here
        // too.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否需要缓存
                String cacheText = finalViewHolder.tv_cache.getText().toString();
                // 根据已缓存的，处理请求的参数
                param = genParam(param, childBean.id, cacheText);
                //处理具体的内容
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces only the list reference and redraws; the command, icon and labels parsed in the
     * constructor stay as they were.
     */
    public void setNewData(List<UserCourseVodBean> userCourseVodBeanList) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        notifyDataSetChanged();
    }

    /**
     * Views of a group row, looked up once when the row is inflated and kept as its tag.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View top_line;
        View bottom_line;

        //练习情况添加的处理
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }


    /**
     * Views of a child row; ll_container is looked up through the fl_container id.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;

        View top_line;
        View bottom_line;

        LinearLayout ll_container;
        ImageView iv_dot;


        //练习情况添加的处理
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }
}
