/*
 * Resolves the user's chosen area against a two-level area tree and returns the path to it.
 * Regions are searched in array order and the first key match wins. A region's own key gives a
 * single entry, and an area inside one of its groups gives two entries. The groups are only a
 * layer to search through and never appear in the result.
 */
package cn.net.syreto.guide.pdu.utils;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tool {

    /**
     * The user's area p.user.setting.area with its ancestors in the area tree p.area
     * ([{key, label, groups:[{label, areas:[{key, label}]}]}]), root first; empty when no area is set
     * or it is not in the tree.
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> out = new ArrayList<>();
        String area = Pdu.dp.get("p.user.setting.area");
        JSONArray regions = Pdu.dp.getJsonArray("p.area");
        if (TextUtils.isEmpty(area) || regions == null) {
            return out;
        }
        for (int r = 0; r < regions.size(); r++) {
            JSONObject region = regions.getJSONObject(r);
            // Matching a region ends the search here, so its groups are never scanned.
            if (area.equals(region.getString("key"))) {
                out.add(new AreaGroup(region.getString("key"), region.getString("label")));
                return out;
            }
            JSONArray groups = region.getJSONArray("groups");
            // A region without groups, or a group without areas, is skipped rather than failing.
            for (int g = 0; groups != null && g < groups.size(); g++) {
                JSONArray areas = groups.getJSONObject(g).getJSONArray("areas");
                for (int a = 0; areas != null && a < areas.size(); a++) {
                    if (area.equals(areas.getJSONObject(a).getString("key"))) {
                        // For area "x" under region "r", the result is [r, x]: the region first,
                        // then the area with its own label.
                        out.add(new AreaGroup(region.getString("key"), region.getString("label")));
                        out.add(new AreaGroup(area, areas.getJSONObject(a).getString("label")));
                        return out;
                    }
                }
            }
        }
        return out;
    }

    public static class AreaGroup {
        private String key;
        private String label;

        public AreaGroup(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }
    }
}
