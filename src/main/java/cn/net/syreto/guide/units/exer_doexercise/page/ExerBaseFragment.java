package cn.net.syreto.guide.units.exer_doexercise.page;

import cn.net.syreto.guide.ui.base.PagerPageFragment;

/** A page of the exercise pager, hosted by ExerDoexerciseActivity. */
public abstract class ExerBaseFragment extends PagerPageFragment<ExerDoexerciseActivity> {
    protected ExerBaseFragment() {
        super(ExerDoexerciseActivity.class);
    }
}
