/*
 * Feeds pages to a looping banner on a RollPagerView. getView builds a fresh full-size,
 * center-cropped ImageView for each page and loads that banner's img through Picasso. getRealCount
 * returns the banner list size. setNewDatas swaps the list and asks the pager to refresh.
 */
package cn.net.syreto.guide.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.syreto.guide.model.ADBannerBean;
import cn.net.syreto.guide.widgets.banner.RollPagerView;
import cn.net.syreto.guide.widgets.banner.adapter.LoopPagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {

    private List<ADBannerBean> bannerDatas;
    private Activity activity;

    public HomeBannerAdapter(RollPagerView viewPager, List<ADBannerBean> bannerDatas, Activity activity) {
        super(viewPager);
        this.bannerDatas = bannerDatas;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // No view is reused here, and the image load into the new view runs asynchronously.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        Picasso.with(activity).load(bannerDatas.get(position).img).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // This throws if bannerDatas is null, so the constructor and setNewDatas need a non-null
        // list.
        return bannerDatas.size();
    }


    public void setNewDatas(List<ADBannerBean> newDatas) {
        // Empties the current list object first, unless it is the new list itself, so any other
        // holder of that list also sees it empty.
        if (this.bannerDatas != newDatas) {
            this.bannerDatas.clear();
        }
        this.bannerDatas = newDatas;
        notifyDataSetChanged();
    }
}
