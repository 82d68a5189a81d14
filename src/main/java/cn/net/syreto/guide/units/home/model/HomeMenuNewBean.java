/*
 * Holds one menu entry: its name, icon, the subject keys it applies to and what a click on it
 * runs. Every field is private with a getter and setter, except action and options in ParamBean,
 * which are public fields. The click is held as nested ClickBean and ParamBean objects, which
 * mirror a click command split into a command type and its parameters.
 */
package cn.net.syreto.guide.units.home.model;

import java.util.List;

/**
 * An entry of p.menu: name, icon URL, the subjects it shows for ("all" or subject keys) and its
 * click command.
 */
public class HomeMenuNewBean {
    private String name;
    private String icon;
    /**
     * A list of strings; checking it against a subject is left to the code that reads the bean.
     */
    private List<String> subject_key;
    private ClickBean click;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getSubject_key() {
        return subject_key;
    }

    public void setSubject_key(List<String> subject_key) {
        this.subject_key = subject_key;
    }

    public ClickBean getClick() {
        return click;
    }

    public void setClick(ClickBean click) {
        this.click = click;
    }

    /**
     * Pairs the command type with its ParamBean; either may be null when not set.
     */
    public static class ClickBean {
        private String cmdType;
        private ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public void setCmdType(String cmdType) {
            this.cmdType = cmdType;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * unitKey goes through a getter and setter, but action and options are read and written
         * straight on the object.
         */
        public static class ParamBean {
            private String unitKey;
            public String action;
            /**
             * Typed as Object, so the shape of the options is left entirely to the code that uses
             * them.
             */
            public Object options;

            public String getUnitKey() {
                return unitKey;
            }

            public void setUnitKey(String unitKey) {
                this.unitKey = unitKey;
            }
        }
    }
}
