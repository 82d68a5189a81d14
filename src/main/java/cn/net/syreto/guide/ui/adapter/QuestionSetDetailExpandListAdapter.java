/*
 * Feeds an ExpandableListView with a two-level outline of practice items, where each group is a
 * QVArrangeBean and its child beans form the second level. The constructor reads two labels, one
 * practice icon and one click command from a JSON config string. Every row then shows a name,
 * done/total and consolidate/wrong counts, a ring with the percent done, and the tinted icon
 * loaded through Glide. Groups of type 1 or with no children act as leaves with their own practice
 * button; other groups show a plus or minus toggle instead. Tapping a practice area writes the
 * row's no into the shared param and runs cmdType through Pdu.cmd.
 */
package cn.net.syreto.guide.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.net.syreto.guide.model.QVArrangeBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {


    /**
     * Used to inflate row layouts and as the context for running the practice command.
     */
    private Activity activity;
    /**
     * Groups in display order; a null list is reported as zero groups by getGroupCount.
     */
    private List<QVArrangeBean> qvArrangeList;
    /**
     * Prefix of the done line: with done 3 and questiontotal 10 the row reads label1 + "：3/10".
     */
    private final String label1;   //已做
    private final String label2; //需巩固
    /**
     * Command type passed to Pdu.cmd.run on every practice tap, read from
     * area_right.btn_doexercise.cmd_click.cmdType.
     */
    private final String cmdType;
    /**
     * Not final: each tap replaces it with a copy carrying the tapped row's qvid, so the next tap
     * starts from the previous tap's value.
     */
    private String param;
    /**
     * One icon address shared by every practice button in groups and children alike.
     */
    private String doexercise_url;


    /**
     * publicItemData is parsed once, but area_right.btn_doexercise comes back as a nested JSON
     * string, so it is parsed a second time before its icon and cmd_click fields are read.
     */
    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label2");

        String btn_doexercise = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_doexercise");
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        // The raw icon value is passed through the app style's iconStr before Glide loads it.
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");

    }

    /**
     * Sets the path options.constructParam.qvid inside the param string to qvid and returns the
     * new string; the parameter shadows the field, so the caller decides where the result is
     * stored.
     */
    private String genParam(String param, String qvid) {
        param = Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
        return param;
    }

    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();  //长度
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as no children, matching the leaf test in getGroupView.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);  //根据位置取到数据源中一组的数据
    }

    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        // Returns null when the list, the group or its child list is null, instead of throwing.
        QVArrangeBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null && qvArrangeBean.child != null) {
                 bean =qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so child ids repeat across groups: every group's first
        // child has id 0.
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
        View view;
        ViewHolder holder;
        if (convertView == null) {
            // New row: every subview is looked up once and kept in a ViewHolder set as the tag, so
            // recycled rows skip findViewById.
            view = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);//知识点标题
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot); //展开和收起图标
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2); //无子知识点时的圆点
            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot); //展开和收起图标所在区域
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.tv_done = (TextView) view.findViewById(R.id.tv_done);  //已做
            holder.tv_consolidate = (TextView) view.findViewById(R.id.tv_consolidate); //巩固
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise); //做题图标
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);//背景完成百分比环形图
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise); //对应答题操作区域
            holder.underline = view.findViewById(R.id.underline); //对应线
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row may have shown another group, so every text, color and visibility
            // below is set again.
            holder = (ViewHolder) convertView.getTag();
        }

        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);
        //文本样式
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal); //做题情况
        holder.tv_done.setTextColor(Style.gray2); //文本颜色
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false)); //文本字号
        //巩固明细
        holder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2); //文本颜色
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false)); //文本字号
        holder.underline.setBackgroundColor(Style.gray4);//分割线

        //扩展点
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {//无子知识点
            // Leaf branch, taken when type is 1 or there are no children: the plain dot replaces
            // the toggle, and only here is the practice area shown. Type 1 is drawn as a leaf even
            // if it has children.
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            //扩展点前面的圆点
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.iv_dot2.setImageDrawable(drawable);
            //底部分割线
            holder.underline.setVisibility(View.VISIBLE);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            //做题样式以及做题操作
            holder.fl_exercise.setVisibility(View.VISIBLE);
            //做题百分比
            int percentage = (int) (qvArrangeBean.done * 100.0 / qvArrangeBean.questiontotal + 0.5);
            // Percent is rounded half up: done 7 of questiontotal 9 gives 77.78 + 0.5 = 78.28,
            // cast to 78.
            holder.donut_process.setProgress(percentage);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1); //读取样式设置
            //加载图片
            final ViewHolder finalHolder = holder;
            // The icon arrives asynchronously and is tinted with themeA1 before being set on the
            // holder captured at bind time.
            Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    //图标设置
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });
        } else {
                // Group with children: the toggle is shown and the practice area hidden, so the
                // click listener set below has no visible target.
                holder.iv_dot2.setVisibility(View.INVISIBLE);
                holder.ll_dot.setVisibility(View.VISIBLE);
                holder.fl_exercise.setVisibility(View.INVISIBLE);
                // Expanded shows the minus icon and the bottom connector toward the children and
                // removes the underline; collapsed shows the plus icon and the underline instead.
                if (isExpanded) {
                    //展开
                    Drawable rawDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(rawDrawable, Style.themeA1);
                    holder.iv_dot.setImageDrawable(tint_drawable);
                    holder.bottom_line.setVisibility(View.VISIBLE);
                    holder.underline.setVisibility(View.GONE);
                } else {
                    //收起
                    Drawable rawDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(rawDrawable, Style.themeA1);
                    holder.iv_dot.setImageDrawable(tint_drawable);
                    holder.bottom_line.setVisibility(View.INVISIBLE);
                    holder.underline.setVisibility(View.VISIBLE);

                }
        }

        //答题
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap overwrites the shared param field with this group's no as qvid before
                // running the command.
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);

            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildViewHolder holder;

        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);//知识点标题
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot); //知识点前面的圆点
            holder.tv_done = (TextView) view.findViewById(R.id.tv_done);  //已做
            holder.tv_consolidate = (TextView) view.findViewById(R.id.tv_consolidate); //巩固
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise); //做题图标
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);//背景完成百分比环形图
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise); //对应答题操作区域
            holder.underline = view.findViewById(R.id.underline); //对应线
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The list view asks only for positions below getChildrenCount, which is zero for a null
        // child list, so the lookup goes straight through.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setText(childBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        // Only child rows get the gray6 container background; group rows set none.
        holder.ll_container.setBackgroundColor(Style.gray6);

        // Children are always drawn as leaves, so each gets the 3dp themed dot and its own
        // practice button.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        holder.iv_dot.setImageDrawable(drawable);

        holder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal); //做题情况
        holder.tv_done.setTextColor(Style.gray2); //文本颜色
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false)); //文本字号
        //巩固明细
        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2); //文本颜色
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false)); //文本字号
        holder.underline.setBackgroundColor(Style.gray4);//分割线

        //做题百分比
        int percentage = (int) (childBean.done * 100.0 / childBean.questiontotal + 0.5);
        // Same half-up rounding as the group rows.
        holder.donut_process.setProgress(percentage);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1); //读取样式设置
        //加载图片
        final ChildViewHolder finalHolder = holder;
        Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //图标设置
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
            }
        });

        //分割线
        if(isLastChild){
            // The last child hides both lines so the connector ends at the final child; every
            // other child shows them.
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        //答题
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the group tap: the child's no becomes the qvid in the shared param.
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);

            }
        });

        return view;//返回根视图view
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the given list reference and asks the list view to rebind every visible row.
     */
    public void setNewData(List<QVArrangeBean> newData) {
        this.qvArrangeList = newData;
        notifyDataSetChanged();
    }


    /**
     * Holder for group rows, stored as the row view's tag.
     */
    static class ViewHolder {
        TextView title; //知识点标题
        ImageView iv_dot; //展开和收起图标
        ImageView iv_dot2; //无子知识点时的圆点
        View bottom_line; //父节点点下面的连接线
        LinearLayout ll_dot;  //展开和收起图标所在区域
        TextView tv_done;  //已做
        TextView tv_consolidate; //巩固
        ImageView iv_doexercise; //做题图标
        DonutProgress donut_process; //背景完成百分比环形图
        FrameLayout fl_exercise; //对应答题操作区域
        View underline; //对应线
    }

    /**
     * Holder for child rows: it has no toggle icons and adds the container that takes the
     * background color.
     */
    static class ChildViewHolder {
        LinearLayout ll_container;  //子项容器
        TextView title; //知识点标题

        ImageView iv_dot; //知识点前面的圆点
        View bottom_line; //父节点点下面的连接线
        TextView tv_done;  //已做
        TextView tv_consolidate; //巩固
        ImageView iv_doexercise; //做题图标
        DonutProgress donut_process; //背景完成百分比环形图
        FrameLayout fl_exercise; //对应答题操作区域
        View underline; //对应线
    }


}
