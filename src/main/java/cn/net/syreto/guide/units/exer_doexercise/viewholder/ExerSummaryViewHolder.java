/*
 * Shows one question group in the answer summary: a header with the group title and a wrong-answer
 * analysis link, above a grid of question numbers filled by an ExerGroupGridViewAdapter. The link
 * is shown only when at least one question in the group has answerStatusCode 2. Taps on the link
 * and on grid cells go to listeners set from outside. Each tap includes this row's adapter
 * position, so one listener can tell which group was tapped.
 */
package cn.net.syreto.guide.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 题组分类ViewHolder
 */
public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {

    private final LinearLayout ll_header_group;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;
    private MyGridView grid_question_number;
    private Context context;

    public ExerSummaryViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group);
        this.context = context;
        grid_question_number = $(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);
        // 组件初始化
        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);
        // 错题解析
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    // The position is read at tap time rather than at bind time, so it stays
                    // correct after rows move. RecyclerView gives -1 while the position is
                    // unknown.
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });

        // grid
        grid_question_number.setBackgroundColor(Style.white1);
        // The grid position is the cell index inside this group, and adapterPosition is the
        // group's row. Both are passed so the receiver can locate the question.
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 题序监听接口对象不为空
                if (gridItemOnClickListener != null)
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        // 这里只设置固定显示数据
        tv_group_title.setText(data.groupTitle);
        // 设置是否显示
        // 答题结果(答错的显示,未做的不显示,答对的不显示)
        // 当前题型有一个答错了	就显示
        boolean hasError = false;// 从此题型中找出一个错题
        // The loop stops at the first code 2. For codes [1, 0, 2, 2] it stops at index 2 and shows
        // the link, while [1, 0, 1] leaves hasError false.
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            // 2:答错了
            if (data.questionListInfo.get(i).answerStatusCode == 2) {
                hasError = true;
                break;   // 表示找到
            }
        }

        // 根据找到情况给控件赋值
        if (hasError) {
            tv_wrong_parse.setVisibility(View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else {
            // INVISIBLE keeps the header's layout the same whether or not the link shows.
            tv_wrong_parse.setVisibility(View.INVISIBLE);
        }


        // Each bind builds a new grid adapter over this group's question list, so a recycled row
        // never shows the previous group's cells.
        ExerGroupGridViewAdapter exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo);
        grid_question_number.setAdapter(exerGroupGridViewAdapter);

        exerGroupGridViewAdapter.notifyDataSetChanged();
    }

    // 暴露方法
    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    /**
     * A listener left null makes taps on the analysis link do nothing.
     */
    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    // 错题解析点击监听接口
    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int adapterPosition);
    }

    // Grid题序监听接口
    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int adapterPosition);
    }

}
