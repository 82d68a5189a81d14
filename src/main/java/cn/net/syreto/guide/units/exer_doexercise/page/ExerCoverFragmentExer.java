package cn.net.syreto.guide.units.exer_doexercise.page;

import android.os.Bundle;

/**
 * The cover of an exercise: like a group's cover, the title and intro of the first uiList entry of
 * param1.
 */
public class ExerCoverFragmentExer extends ExerGroupcoverFragmentExer {

    public static ExerCoverFragmentExer newInstance(String param1) {
        ExerCoverFragmentExer fragment = new ExerCoverFragmentExer();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }
}
