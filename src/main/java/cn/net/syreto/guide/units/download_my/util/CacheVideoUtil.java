/*
 * Keeps the list of downloaded videos in the Pdu.dp data tree under "l.download.video", through a
 * single lazily created instance. Each entry is a JSON object carrying at least id, folder,
 * courseNo and an integer cache status. Each data method first calls check() so the node exists,
 * then reads the whole array, looks up or changes entries by id, folder, course number or status,
 * and writes the array back. addCacheingVideo writes the "l.download" object with the array inside
 * it, while the other writers store the array's JSON string at "l.download.video".
 */
package cn.net.syreto.guide.units.download_my.util;

import android.util.Log;

import cn.net.syreto.guide.units.download_downloading.model.DownLoadingBean;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheVideoUtil {
    public static String TAG = "CacheVideoUtil";
    /**
     * Created in getInstance with double-checked locking; the constructor calls check() so the
     * video node exists from the first use.
     */
    private static CacheVideoUtil cacheVideo = null;
    private JSONObject lJsonObj;
    /**
     * Root data path; ".video" is appended to reach the array itself.
     */
    private String CacheVideoEue = "l.download";
    private CacheVideoUtil() {
        check();
    }

    public static CacheVideoUtil getInstance() {
        if (cacheVideo == null) {
            synchronized (CacheVideoUtil.class) {
                if (cacheVideo == null) {
                    cacheVideo = new CacheVideoUtil();
                }
            }
        }
        return cacheVideo;
    }

    /**
     * 向视频列表中添加缓存中的视频状态
     *
     * @param data 视频数据内容
     */
    public void addCacheingVideo(DownLoadingBean data) {
        check();
        boolean isAdd = true;
        // If any stored entry already has the bean's id, nothing is added, so ids stay unique
        // through this method.
        JSONArray videoArr = Pdu.dp.getJsonArray("l.download.video");
        for (int i = 0; i < videoArr.size(); i++) {
            if (videoArr.getJSONObject(i).getString("id").equals(data.id)) {
                 isAdd = false;
            }
        }
        if (isAdd) {
            // The bean object itself is appended, and the whole "l.download" node is replaced by
            // an object holding only "video".
            videoArr.add(data);
            Map<String, Object> map = new HashMap<>();
            map.put("video", videoArr);
            Pdu.dp.set(CacheVideoEue, new JSONObject(map));

        }
    }

    /**
     * 完成视频缓存
     *
     * @param id 视频id
     */
    public void videoCached(String id, int status) {
        check();
        // Reads the whole "l" object and pulls out "download.video" as a string, which is parsed
        // into a fresh array that is changed and written back.
        lJsonObj = Pdu.dp.getJsonObject("l");
        String videoStr = JsonUtil.getJsonData(lJsonObj, "download.video");
        JSONArray videoArr = JsonUtil.toJSONArray(videoStr);
        if (videoArr != null) {
            for (int i = 0; i < videoArr.size(); i++) {
                if (videoArr.getJSONObject(i).getString("id").equals(id)) {
                    // Only the first entry with a matching id gets the new status.
                    videoArr.getJSONObject(i).put("cache", status);
                    break;
                }
            }
        }
        Pdu.dp.set(CacheVideoEue + ".video", videoArr.toJSONString());
        String l = Pdu.dp.get(CacheVideoEue + ".video");
        Log.e(TAG, "videoCached: "+l );
    }

    /**
     * 删除视频
     *
     * @param id 视频id
     */
    public void deleteVideo(String id) {
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String videoStr = JsonUtil.getJsonData(lJsonObj, "download.video");
        JSONArray videoArr = JsonUtil.toJSONArray(videoStr);
        for (int i = 0; i < videoArr.size(); i++) {
            if (videoArr.getJSONObject(i).getString("id").equals(id)) {
                // Only the first matching entry is removed; any duplicate with the same id stays.
                videoArr.remove(i);
                break;
            }
        }
        Pdu.dp.set(CacheVideoEue + ".video", videoArr.toJSONString());
    }
    /**
     * 删除视频
     *
     * @param no 课程no
     */
    public void deleteVideoByCourseNo(String no) {
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String videoStr = JsonUtil.getJsonData(lJsonObj, "download.video");
        JSONArray videoArr = JsonUtil.toJSONArray(videoStr);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < videoArr.size(); i++) {
            // Only entries of this course that have cache status 2 are removed; their indices are
            // collected as strings.
            if (videoArr.getJSONObject(i).getString("courseNo").equals(no)
                    && videoArr.getJSONObject(i).getIntValue("cache") == 2) {
                list.add(i + "");
            }
        }
        Log.e(TAG, "deleteVideoByCourseNo: 我要删除" + list.size());
        Log.e(TAG, "deleteVideoByCourseNo: 删除之前" + videoArr.size());
        //从后往前删除匹配到的下标，避免下标错位
        for (int i = list.size(); i > 0; i--) {
            videoArr.remove(Integer.parseInt(list.get(i - 1)));
        }
        Log.e(TAG, "deleteVideoByCourseNo: 删除之后" + videoArr.size());
        Pdu.dp.set(CacheVideoEue + ".video", videoArr.toJSONString());
    }

    /**
     * 检查是否已经缓存过了
     *
     * @param folder 视频文件夹
     * @return 视频缓存状态
     */
    public int checkVideoCache(String folder) {
        // Stays 0 when no entry has this folder, so a caller sees the same value for "unknown" and
        // for an entry with status 0.
        int cached = 0;
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String videoStr = JsonUtil.getJsonData(lJsonObj, "download.video");
        JSONArray videoArr = JsonUtil.toJSONArray(videoStr);
        for (int i = 0; i < videoArr.size(); i++) {
            if (videoArr.getJSONObject(i).getString("folder").equals(folder)) {
                cached = videoArr.getJSONObject(i).getIntValue("cache");
                break;
            }
        }
        return cached;
    }

    /**
     * 获取指定状态视频视频数据
     *
     * @param cache 视频状态
     */
    public JSONArray getVideoStatus(int cache) {
        JSONArray array = new JSONArray();
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String videoStr = JsonUtil.getJsonData(lJsonObj, "download.video");
        JSONArray videoArr = JsonUtil.toJSONArray(videoStr);
        for (int i = 0; i < videoArr.size(); i++) {
            // getIntValue yields 0 when "cache" is absent, so asking for status 0 also returns
            // entries that have no status.
            if (videoArr.getJSONObject(i).getIntValue("cache") == cache) {
                array.add(videoArr.getJSONObject(i));
            }
        }
        return array;
    }

    /**
     * 根据id获取视频数据
     *
     * @param id 视频id
     */
    public JSONObject getVideoById(String id) {
        JSONObject jsonObject = null;
        check();
        // Unlike the other readers, this one reads the array directly, and the returned object is
        // the stored entry itself; it is null when no id matches.
        JSONArray videoArr = Pdu.dp.getJsonArray("l.download.video");
        for (int i = 0; i < videoArr.size(); i++) {
            if (videoArr.getJSONObject(i).getString("id").equals(id)) {
                jsonObject = videoArr.getJSONObject(i);
                break;
            }
        }
        return jsonObject;
    }

    /**
     * 检查下载视频数据是否存在，不存在则初始化为空列表
     */
    public void check() {
        // Both branches write the same value, an "l.download" object holding an empty "video"
        // array, whether the parent node or only the array is empty.
        if (Pdu.dp.get("l.download").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("video", new JSONArray());
            Pdu.dp.set(CacheVideoEue, new JSONObject(map));
        } else if (Pdu.dp.get("l.download.video").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("video", new JSONArray());
            Pdu.dp.set(CacheVideoEue,  new JSONObject(map));
        }
    }
}
