/*
 * List adapter for the answer card, where each row is an ExerGroupBean drawn by
 * ExamAnswerViewHolder. The adapter keeps the answer codes, the action string and two click
 * listeners. It hands all of them to every view holder at the moment that holder is created.
 */
package cn.net.syreto.guide.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.syreto.guide.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 答案卡
 */
public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    private Context context;
    private List<String> answerCode;
    private String action;
    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    /**
     * Listeners are copied into each holder here, so both setters must be called before the list
     * creates its holders. A holder built earlier keeps whatever listener was set at that time,
     * possibly null.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExamAnswerViewHolder examAnswerViewHolder = new ExamAnswerViewHolder(parent, context);
        examAnswerViewHolder.setAnswerCode(answerCode, action);
        examAnswerViewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        examAnswerViewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return examAnswerViewHolder;
    }

    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }

    /**
     * Receives the standard AdapterView click arguments plus a separate groupPosition int.
     */
    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }
}
