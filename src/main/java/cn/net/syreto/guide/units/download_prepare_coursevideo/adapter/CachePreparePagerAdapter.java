/*
 * Feeds the caching page's tab strip: each position maps to a group, whose title is the tab label.
 * The group's id, together with the shared videos string, builds that tab's fragment. The group
 * list is held as given, so its size sets the tab count.
 */
package cn.net.syreto.guide.units.download_prepare_coursevideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.syreto.guide.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.syreto.guide.units.download_prepare_coursevideo.page.CachePrepareFragment;

import java.util.List;

/**
 * One CachePrepareFragment per group tab; videos is the init answer's videos (JSON array), which
 * tells each tab its videos by group_id.
 */
public class CachePreparePagerAdapter extends FragmentPagerAdapter {
    private final List<GroupsBean> groups;
    private final String videos;

    public CachePreparePagerAdapter(FragmentManager fm, List<GroupsBean> groups, String videos) {
        super(fm);
        this.groups = groups;
        this.videos = videos;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so it
        // must return a new instance.
        return CachePrepareFragment.newInstance(groups.get(position).getId(), videos);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getTitle();
    }
}
