/*
 * Fills the portfolio's grid tiles from ExerciseProgressBean items that are added to this
 * ArrayAdapter. getView reuses or inflates the given layout and finds the ring and both texts by
 * id on every call. It sets the ring's progress and colour, the percentage text and the label.
 * Colours and sizes are applied on each call, whether the view is new or reused.
 */
package cn.net.syreto.guide.units.user_portfolio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.syreto.guide.widgets.DonutProgress;

/**
 * The progress tiles of the portfolio: a ring with the percentage, and the tile's label below.
 */
public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {
    private final int layoutId;

    public UserPortfolioGridViewAdapter(Context context, int layoutId) {
        // The layout id is kept as well as passed up, because getView inflates it itself instead
        // of using ArrayAdapter's default single-TextView rendering.
        super(context, layoutId);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled tile is reused as is. A new one is inflated without a parent, so the layout's
        // root parameters are not applied from the grid.
        View view = convertView != null ? convertView : View.inflate(getContext(), layoutId, null);
        ExerciseProgressBean item = getItem(position);
        DonutProgress donut = (DonutProgress) view.findViewById(R.id.donut_process);
        donut.setFinishedStrokeColor(Style.themeA1);
        donut.setProgress(item.progress);
        TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        // The same value drives the ring and the text, e.g. progress 75 fills the ring to 75 and
        // shows "75%".
        tvProgress.setText(item.progress + "%");
        tvProgress.setTextColor(Style.themeA1);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(item.label);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(24, false));
        return view;
    }
}
