package cn.net.syreto.guide.units.exer_doexercise.page;

import cn.net.syreto.guide.ui.base.PagerPageFragment;

/** A page of the analysis pager, hosted by ExerParseActivity. */
public abstract class ExerParseBaseFragment extends PagerPageFragment<ExerParseActivity> {
    protected ExerParseBaseFragment() {
        super(ExerParseActivity.class);
    }
}
