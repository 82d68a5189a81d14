package cn.net.syreto.guide.units.exer_doexercise.adapter;

import android.view.View;

import java.util.List;

/**
 * The tabs of a question's shared material: one view and one title each.
 */
public class ExerMaterialPagerAdapter extends ExerciseChildPagerAdapter {
    private final String[] titles;

    public ExerMaterialPagerAdapter(List<View> views, String[] titles) {
        super(views);
        this.titles = titles;
    }

    @Override
    public String getPageTitle(int position) {
        return titles[position];
    }
}
