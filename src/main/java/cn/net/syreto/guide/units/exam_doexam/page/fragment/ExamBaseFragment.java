package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamDoexamActivity;

/** A page of the exam pager, hosted by ExamDoexamActivity. */
public abstract class ExamBaseFragment extends PagerPageFragment<ExamDoexamActivity> {
    protected ExamBaseFragment() {
        super(ExamDoexamActivity.class);
    }
}
