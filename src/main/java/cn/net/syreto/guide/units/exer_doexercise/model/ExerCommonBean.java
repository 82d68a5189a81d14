/*
 * Nested plain data holder: an item with id, title, a boolean flag and a ParseBean, which holds
 * two strings, a string list and a CmdClickBean pairing cmdType with a ParamBean of unitKey,
 * action and untyped options.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {
    public int id;
    public String title;
    public ParseBean parse;
    public boolean alwaysnote;

    public static class ParseBean {

        public String shopping_text;
        public String shopping_btn;
        public CmdClickBean cmd_click;
        public List<String> qualification;

        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean {

                public String unitKey;
                public String action;
                public Object options;
            }
        }
    }
}
