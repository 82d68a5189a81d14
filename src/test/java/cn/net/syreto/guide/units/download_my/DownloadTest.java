/*
 * Tests caching course videos: choosing lessons on the caching page, the download queue page, and
 * my downloads, with each video's progress read from CacheVideoUtil's record for it. In these
 * tests a record's cache value 2 marks a finished download and 1 one still queued, failed ones
 * included. Files are fetched from the test server and written under Config.VIDEO_URL in course,
 * type and id folders. Downloads run off the main thread, so the tests wait with idleUntil rather
 * than settle.
 */
package cn.net.syreto.guide.units.download_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.net.liantigou.pdu.api.Api;
import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.CourseTestBase;
import cn.net.syreto.guide.units.download_downloading.model.DownLoadingBean;
import cn.net.syreto.guide.units.download_downloading.page.DownLoaddingActivity;
import cn.net.syreto.guide.units.download_my.page.DownLoadActivity;
import cn.net.syreto.guide.units.download_my.page.MyDownLoadActivity;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.download_prepare_coursevideo.page.VodCacheActivity;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends CourseTestBase {

    /** The row of the first tab (all videos) of the caching page. */
    private static View video(VodCacheActivity a, int i) {
        // Child 0 of the ViewPager is the first tab, which lists all the course's videos.
        ViewPager vp = a.findViewById(R.id.vp_content);
        return row(vp.getChildAt(0), i);
    }

    /**
     * The record's cache value as text, e.g. "2" once the video has been downloaded.
     */
    private static String state(String id) {
        return String.valueOf(CacheVideoUtil.getInstance().getVideoById(id).getIntValue("cache"));
    }

    /** Choose a lesson to cache, it is downloaded from the stand-in; my downloads show it; delete all after confirming. */
    @Test
    public void cacheALessonThenDeleteAll() throws Exception {
        touristStart();
        // Owning c1 lets its detail page open, and its cache entry leads to the caching page.
        ownCourses("[\"c1\"]");
        VodCacheActivity a = (VodCacheActivity) tap(detail("c1").findViewById(R.id.ll_cache));
        View page = a.getWindow().getDecorView();
        assertEquals("1.1 会计的概念", text(video(a, 0), R.id.tv_title));
        assertEquals("2.0M", text(video(a, 0), R.id.tv_state));
        // not on wifi: asked first
        tap(a.findViewById(R.id.tv_buy));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals("请选择需要缓存的视频", toast());
        // Choosing row 0 updates the summary with its size, shown as 2.0M on the row and 2M in the
        // summary.
        tap(video(a, 0));
        assertEquals("已选1条，共2M", text(page, R.id.tv_all_cache));
        tap(a.findViewById(R.id.tv_buy));
        Dialog notWifi = ShadowDialog.getLatestDialog();
        assertEquals("当前网络不是wifi，是否继续下载", text(notWifi.getWindow().getDecorView(), R.id.tv_desc));
        // Confirming opens the queue page, and the download ends with the record's cache at 2.
        assertTrue(tap(notWifi.findViewById(R.id.submit)) instanceof DownLoaddingActivity);
        assertTrue(idleUntil(() -> "2".equals(state("111"))));
        // The file sits at Config.VIDEO_URL + course/type/id/ + folder name + .mp4 and holds what
        // the server served.
        File file = new File(Config.VIDEO_URL + "c1/1/111/v111.mp4");
        assertEquals("placeholder video v111\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Back on the caching page the row reads as cached and the selection summary is empty.
        tap(top().findViewById(R.id.ll_topbar_Left));
        assertTrue(top() == a);
        assertEquals("已缓存", text(video(a, 0), R.id.tv_state));
        assertEquals("", text(page, R.id.tv_all_cache));

        // My downloads lists courses with their titles and counts of cached videos; a course row
        // opens its videos.
        MyDownLoadActivity mine = (MyDownLoadActivity) open("download_my", "{}");
        View course = row(mine.findViewById(R.id.vp_content), 0);
        assertEquals("会计基础精讲", text(course, R.id.tv_title));
        assertEquals("已缓存1个视频", text(course, R.id.tv_count));
        DownLoadActivity videos = (DownLoadActivity) tap(course);
        assertEquals("1.1 会计的概念", text(row(videos.findViewById(R.id.recyclerView), 0), R.id.tv_title));
        // Clearing asks for confirmation; afterwards none of the course's 4 videos is cached, its
        // folder is gone, and no record has status 2.
        tap(videos.findViewById(R.id.ll_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("清空缓存", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        tap(confirm.findViewById(R.id.submit));
        assertEquals("本视频共4个视频，已缓存0个", text(videos.getWindow().getDecorView(), R.id.tv_num));
        assertFalse(new File(Config.VIDEO_URL + "c1").exists());
        assertEquals(0, CacheVideoUtil.getInstance().getVideoStatus(2).size());
    }

    /** A course the user does not have: nothing to cache; select-all and coming back from the queue leave the page as it is. */
    @Test
    public void cachingPageOfACourseNotOwned() throws Exception {
        touristStart();
        // Course c2 is not owned, so the caching page is opened directly; select-all, the queue
        // and the way back must leave the same page on top.
        VodCacheActivity a = (VodCacheActivity) open("download_prepare_coursevideo", "{\"no\":\"c2\"}");
        tap(a.findViewById(R.id.fl_all_cache));
        assertTrue(tap(a.findViewById(R.id.tv_gm)) instanceof DownLoaddingActivity);
        tap(top().findViewById(R.id.ll_topbar_Left));
        assertTrue(top() == a);
    }

    /** The queue: my downloads count the videos still queued and follow the downloads; a failed one stays queued. */
    @Test
    public void queueCountFollowsDownloads() throws Exception {
        touristStart();
        // Two records are queued directly: 112 points at a file the server serves, 999 at one it
        // does not, both in c1's type-1 folder.
        for (String[] v : new String[][]{{"112", "v112.mp4"}, {"999", "missing.mp4"}}) {
            String dir = Config.VIDEO_URL + "c1/1/" + v[0];
            CacheVideoUtil.getInstance().addCacheingVideo(JSON.parseObject("{\"id\":\"" + v[0] + "\",\"title\":\"第" + v[0]
                    + "课\",\"folder\":\"v" + v[0] + "\",\"courseNo\":\"c1\",\"type\":\"1\",\"cache\":1,\"totalCount\":4,\"dirPath\":\"" + dir
                    + "\",\"DownPath\":\"" + dir + "/" + v[1] + "\",\"url\":\"" + Api.server() + "static/video/" + v[1] + "\"}",
                    DownLoadingBean.class));
        }
        MyDownLoadActivity mine = (MyDownLoadActivity) open("download_my", "{}");
        // The queue entry shows while records are queued, with their count of 2.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_cache).getVisibility());
        assertEquals("2", text(mine.getWindow().getDecorView(), R.id.tv_cache_num));
        DownLoaddingActivity queue = (DownLoaddingActivity) tap(mine.findViewById(R.id.ll_cache));
        // Opening the queue starts the downloads: 112 finishes, the queue's first row shows the
        // failure text, 999 keeps cache 1, and my downloads now counts 1.
        assertTrue(idleUntil(() -> "2".equals(state("112"))));
        assertTrue(idleUntil(() -> text(row(queue.findViewById(R.id.recyclerView), 0), R.id.tv_state).equals("下载失败")));
        assertEquals("1", state("999"));
        assertEquals("1", text(mine.getWindow().getDecorView(), R.id.tv_cache_num));
    }
}
