package cn.net.syreto.guide.units.startup_first.adapter;

import android.view.View;

import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;

import java.util.List;

/**
 * One page per view of the guide.
 */
public class ViewPagerAdapter extends ExerciseChildPagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
