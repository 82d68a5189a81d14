/*
 * GridView adapter that draws each group question as a square cell showing its 1-based number. The
 * cell's border and text colours follow the question's answer status. Rows are recycled through a
 * tag-stored ViewHolder. Text size, cell size and the drawable size are computed once in the
 * constructor.
 */
package cn.net.syreto.guide.units.exer_doexercise.adapter;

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

public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<ExerGroupBean.QuestionBean>();
    /**
     * Text size taken from the app style's font size for 30, computed once.
     */
    private final int sp30;
    /**
     * 25 dp converted to pixels for the device density, passed as the first argument to
     * genRoundDrawable.
     */
    private final int dp30;
    /**
     * One eighth of the screen width; on a 1080 px wide screen each cell is 135 by 135 px.
     */
    private final int gridW;

    public ExerGroupGridViewAdapter(Context context, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData) {
        super(context, layoutResourceId, mGridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25.0F);
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    /**
     * Replaces the list that getView reads and asks the grid to redraw.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            // Casts the context to Activity to get its inflater, so the adapter must be built with
            // an Activity context or this throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) row.findViewById(R.id.item_grid_group);

            // The holder is stored on the row so recycled rows skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        //重新设置组图宽高
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        // Reads from mGridData, the list last passed to the constructor or setGridData.
        final ExerGroupBean.QuestionBean item = mGridData.get(position);
        // groupQuestionIndex is 0-based; index 0 shows as "1".
        holder.textView.setText((item.groupQuestionIndex + 1) + "");
        holder.textView.setTextSize(sp30);
        // Status 0 draws a grey outline with grey text, 1 green and 2 red; any other code changes
        // nothing, so a recycled row keeps its previous colours.
        switch (item.answerStatusCode) {
            case 0://全部未回答
                Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable0);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1://全部正确
                Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                holder.textView.setBackground(drawable1);
                holder.textView.setTextColor(Style.green1);
                break;
            case 2://部分错误
                Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                holder.textView.setBackground(drawable2);
                holder.textView.setTextColor(Style.red1);
                break;
            default:
                break;
        }
        return row;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
