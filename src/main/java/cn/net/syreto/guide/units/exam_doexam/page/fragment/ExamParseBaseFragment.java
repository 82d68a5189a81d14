package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamParseActivity;

/** A page of the exam analysis pager, hosted by ExamParseActivity. */
public abstract class ExamParseBaseFragment extends PagerPageFragment<ExamParseActivity> {
    protected ExamParseBaseFragment() {
        super(ExamParseActivity.class);
    }
}
