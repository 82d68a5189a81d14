/*
 * Binds one question group of an exam summary list: a header with the group title and question
 * count, above a grid of question numbers. In parse mode the header also shows the group's score.
 * The owning adapter must call setAnswerCode before setData, because setData branches on action
 * and, in parse mode, reads the score list at this holder's adapter position. Clicks on the grid
 * and on the wrong-answer text are forwarded to listeners along with the group's position, so the
 * receiver can tell which group was touched.
 */
package cn.net.syreto.guide.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {

    private final LinearLayout ll_header_group;
    private Context context;
    private MyGridView grid_question_number;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;//解析错题
    private List<String> answerCode;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;
    private String action;

    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group);
        this.context = context;
        grid_question_number = $(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);

        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28,false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28,false));
        tv_wrong_parse.setTextColor(Style.themeA1);
        // Does nothing until a listener is set; passes the adapter position so the handler knows
        // which group row was clicked.
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });
        grid_question_number.setBackgroundColor(Style.white1);
        // Adds the group position to the grid's own item position, since grid indexes restart at
        // zero in each group.
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (gridItemOnClickListener != null) {
                    gridItemOnClickListener.gridItemOnClick(adapterView, view, i, l, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        // submit and any other non-parse action produce the same title; only parse adds the score.
        // For a group of 5 questions with score "8", parse gives the group title followed by
        // 5题共得分8分.
        if (action.equals("submit")) {
            tv_group_title.setText(data.groupTitle + data.questionListInfo.size() + "题");
        } else if (action.equals("parse")) {
            tv_group_title.setText(data.groupTitle + data.questionListInfo.size() + "题共得分" + answerCode.get(getAdapterPosition()) + "分");
        } else {
            tv_group_title.setText(data.groupTitle + data.questionListInfo.size() + "题");
        }

        // A new grid adapter is built on every bind, since a recycled holder may be reused for
        // another group with a different question list and action.
        ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo, action);
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.notifyDataSetChanged();

    }

    /**
     * answerCode holds one score string per group, indexed by adapter position; action selects the
     * title format and is also passed to the grid adapter.
     */
    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> adapterView, View view, int i, long l, int group_position);
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }
}
