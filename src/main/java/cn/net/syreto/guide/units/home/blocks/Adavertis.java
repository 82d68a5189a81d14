/*
 * Fills the home banner block from the advertising data in Pdu.dp. setUI sizes the banner to the
 * screen width at a fixed aspect ratio, keeps only ads for the user's current subject group, and
 * rebuilds the pages only when compare finds that list differs from the one kept in oldBanner.
 * BannerViewHolder then loads each page's image with Glide. The banner and the last list are
 * static, so they persist across adapter binds and holders.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.ADBannerBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import com.zhouwei.mzbanner.MZBannerView;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adavertis {

    public static MZBannerView banner;
    public static List<ADBannerBean> oldBanner = null;

    /**
     * Returns true only when it has just set new, non-empty pages; with no banner data, or with
     * the same list as last time, it returns false and leaves pages and visibility as they were.
     */
    public static boolean setUI(HomeHolder.AdvertisViewHolder holder, Activity context) {
        boolean visiable = false;
        banner = holder.banner;
        // Height follows a 345:163 ratio measured at the device density; at density 3 that is 1035
        // / 489 ≈ 2.117, so a 1080-pixel-wide screen gets a banner about 510 pixels high.
        float ratio = DensityUtil.dp2px(context, 345) * 1f / DensityUtil.dp2px(context, 163);//本地静态宽高比
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        float bannerHeight = screenWidth / ratio;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = (int) bannerHeight;
        banner.setLayoutParams(layoutParams);
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.home_banner");
        if (bannerJsonObj != null) {
            String subjectGroupKey2 = Pdu.dp.get("p.user.setting.subjectgroup");

            List<ADBannerBean> bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
            for (int i = 0; i < bannerDatas.size(); i++) {
                String sg_key = bannerDatas.get(i).sg_key;
                // 只保留当前科目组的banner
                if (!subjectGroupKey2.equals(sg_key)) {
                    // i-- keeps the index on the element that slid into the removed slot, so
                    // consecutive ads from other groups are all removed.
                    bannerDatas.remove(i--);
                }
            }
            if (oldBanner == null) {
                oldBanner = new ArrayList<>();
            }
            // An unchanged list skips the rebuild, though start is still called below.
            if (!compare(bannerDatas, oldBanner)) {
                oldBanner = bannerDatas;
                if (bannerDatas.size() > 0) {
                    visiable = true;
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).home_img);
                    }

                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            // bannerDatas is the filtered list from this call, so positions match
                            // the pages set below; an ad with no click entry does nothing when
                            // tapped.
                            ADBannerBean homeBannerBean = bannerDatas.get(position);
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(context, cmdType, param);
                            }

                        }
                    });
                    // A single image neither loops nor shows dots; two or more loop every 6000 ms
                    // with the two indicator drawables.
                    if (imagelist.size() == 1) {
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.CanLoop(true);
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }

                    banner.setVisibility(View.VISIBLE);
                    banner.setPages(imagelist, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                } else {
                    visiable = false;
                    banner.setVisibility(View.GONE);
                }


            }
            banner.start();
        }

        return visiable;

    }

    /**
     * Equal means the same size and an equal img at each index, so a reordered list counts as
     * different.
     */
    public static boolean compare(List<ADBannerBean> newBanners, List<ADBannerBean> oldBanners) {
        if (newBanners.size() == oldBanners.size()) {
            for (int i = 0; i < newBanners.size(); i++) {
                if (!newBanners.get(i).img.equals(oldBanners.get(i).img)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 轮播图adapter
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loads with the application context from SkbApp, not the bind context; mImageView is the
         * view made by this holder's own createView, so createView must run first.
         */
        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(SkbApp.getmContext()).load(data).into(mImageView);
        }
    }

}
