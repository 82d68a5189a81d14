package cn.net.syreto.guide.units.exam_doexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a grid of numbered question cells for one answer group. Each cell is a square one eighth
 * of the screen wide, labelled with the question's running number. It is styled by its
 * answerStatusCode and by whether action is "submit". Sizes are computed once in the constructor
 * and reused by every getView call, which recycles cells through a ViewHolder stored as the view's
 * tag.
 */
public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private String action;
    private final int sp30;
    private final int dp30;
    private final int gridW;

    public ExamGroupGridViewAdapter(Context context, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData, String action) {
        super(context,layoutResourceId,mGridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.action = action;
        // Text size, corner value and cell width are measured once here rather than per cell. dp30
        // holds 25dp in pixels and is the first argument of every DrawableUtil.genRoundDrawable
        // call.
        this.sp30 = SkbApp.style.fontsize(30, false);
        this.dp30 = DensityUtil.dp2px(mContext, 25.0F);
        // Example: on a 1080-pixel-wide screen, 1080 × 0.125 = 135, so each cell is 135 by 135
        // pixels; the int cast drops any fraction.
        this.gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // mContext must be an Activity, because its layout inflater is obtained through this
            // cast; any other Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) convertView.findViewById(R.id.item_grid_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, recycled views included, so each cell stays square at gridW by gridW.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        ExerGroupBean.QuestionBean questionBean = mGridData.get(position);
        // The label is the group's start offset plus the index within the group, made one-based:
        // startIndex 10 and groupQuestionIndex 2 show "13".
        holder.textView.setText("" + (questionBean.startIndex + questionBean.groupQuestionIndex + 1));
        holder.textView.setTextSize(sp30);
        // Only codes 0, 1 and 2 are styled, and any other code leaves a recycled cell with its
        // previous background and color. In "submit" mode codes 1 and 2 both get the blue style;
        // otherwise 1 is green and 2 is red. action must not be null for those branches.
        switch (questionBean.answerStatusCode) {
            case 0:
                Drawable drawable = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                if (action.equals("submit")) {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.green1);
                }
                break;
            case 2:
                if (action.equals("submit")) {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.red1);
                }
                break;
        }

        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
