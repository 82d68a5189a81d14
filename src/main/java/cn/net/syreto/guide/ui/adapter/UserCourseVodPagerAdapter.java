/*
 * Builds the tabs of a course video screen, one fragment per label bean of type "list", "handouts"
 * or "chatroom" in list order; other types get no fragment. The list tab first stores its data in
 * the ExerDataUtil singleton and then creates its fragment from vod and vid. The handouts tab
 * reads url, html and model from its wv JSON. Getters hand out the list and handouts fragments,
 * and saveState drops the base class's fragment states.
 */
package cn.net.syreto.guide.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.syreto.guide.model.UserCourseVideoLabelBean;
import cn.net.syreto.guide.ui.fragment.ChatRoomFragment;
import cn.net.syreto.guide.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.syreto.guide.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDataUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentStatePagerAdapter {
    private List<UserCourseVideoLabelBean> labelBeanList;
    private List<Fragment> fragments;
    private UserCourseVodListDetailFragment listDetailFragment;
    private ShoppingGuideWebviewFragment handoutsWebviewFragment;


    /**
     * Null when no "list" label was given; with several, it holds the last one's fragment.
     */
    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }


    /**
     * Null when no "handouts" label was given; with several, it holds the last one's fragment.
     */
    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String vod, String vid) {
        super(fm);
        this.labelBeanList = labelBeanList;
        fragments = new ArrayList<>();
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    // The shared singleton is written before the fragment is created, and the
                    // fragment gets only vod and vid.
                    ExerDataUtil.getInstance().setCourseVideoListData(bean.data); //视频课程的列表数据
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(vod, vid);
                    fragments.add(listDetailFragment);
                    break;
                case "handouts":
                    //讲义数据
                    String handoutsuUrl = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url");
                    String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html");
                    String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model");
                    handoutsWebviewFragment =  ShoppingGuideWebviewFragment.newInstance(html, handoutsuUrl, model);
                    fragments.add(handoutsWebviewFragment);
                    break;
                case "chatroom":
                    // The chat room fragment takes the label's data directly, with nothing stored
                    // in the singleton.
                    ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(bean.data);
                    fragments.add(chatRoomFragment);
                    break;
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created once in the constructor; the base class asks for them here by
        // position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles index the label list directly by page position.
        return labelBeanList.get(position).name;
    }


    @Override
    public Parcelable saveState() {
        Bundle bundle;
        // Reuses the base bundle when there is one, so its other entries are kept.
        if (super.saveState() != null) {
            bundle = (Bundle) super.saveState();
        } else
            bundle = new Bundle();
        bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        return bundle;
    }
}
