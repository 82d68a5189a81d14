/*
 * Supplies image pages to a ViewPager. Each page inflates item_log_viewpager_item and has Glide
 * load one URL from imgs into its ImageView, showing the given drawable if loading fails. The
 * ViewPager adds pages through instantiateItem and removes them through destroyItem, and the page
 * view itself is the key that isViewFromObject compares.
 */
package cn.net.syreto.guide.units.shop_product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.net.syreto.guide.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    Context mContext;
    Drawable drawable;
    List<String> imgs;

    public MyViewPagerAdapter(Context context, List<String> imgs, Drawable noImg) {
        this.mContext = context;
        this.imgs = imgs;
        drawable = noImg;
    }

    @Override
    public int getCount() {
        // An empty list still yields one page, so the pager shows the fallback image instead of
        // nothing; three URLs give three pages.
        return imgs.size() == 0 ? 1 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imgUrl = "";

        // With an empty list the only position is 0, and get(0) would throw, so the URL keeps its
        // initial value.
        if (imgs.size()>0) {
            imgUrl = imgs.get(position);
        }
        // The layout is inflated with no parent, and the page is attached by the addView call
        // below.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_log_viewpager_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.log_image);
        RequestOptions requestOptions = new RequestOptions();
        // The error drawable is shown in place of the image when loading fails.
        requestOptions.error(drawable);
        Glide.with(mContext).load(imgUrl).apply(requestOptions).into(img);
        ((ViewPager) container).addView(view);
        // Returning the page view itself is what lets the identity check in isViewFromObject match
        // it later.
        return view;
    }

}
