/*
 * Serializable tree for a home menu group: a named list of items, each with an icon, status,
 * subject keys and a click command whose param holds a unit key, an action and untyped options.
 */
package cn.net.syreto.guide.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {
        public String name;
        public String icon;
        public String status;

        public ClickBean click;
        public List<String> subject_key;

        public static class ClickBean implements Serializable {
            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {
                public String unitKey;
                public String action;
                public Object options;
            }
        }
    }
}
