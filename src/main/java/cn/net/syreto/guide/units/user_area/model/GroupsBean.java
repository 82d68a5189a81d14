/*
 * Holds one group of areas: a label and its list of AreasBean entries. Each entry carries a key, a
 * label and per-platform keys.
 */
package cn.net.syreto.guide.units.user_area.model;

import java.util.List;

public class GroupsBean {
    /**
     * label : 北京,天津,河北,山西
     * areas : [{"key":"100","label":"北京"},{"key":"110","label":"天津"},{"key":"120","label":"河北"},{"key":"130","label":"山西"}]
     */

    public String label;
    public List<AreasBean> areas;

    public static class AreasBean {
        /**
         * key : 100
         * label : 北京
         */

        public String key;
        public String label;
        public String andkey;
        public String ioskey;
    }
}
