/*
 * Plain data holder for one question record, listed by ExerGroupBean; PBean, ABean and CBean nest
 * inside it, and ABean holds a list of OptBean. No field has a default, so an absent value stays
 * null or zero.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

import java.util.List;

/**
 * 字段名与接口返回的 JSON 键一一对应
 */
public class ExerQuestionsBean {

    public PBean p;
    public ABean a;
    public String t;
    public String id;
    public String qd;
    public List<String> po;
    public CBean c;

    public static class PBean {
        public String c;
        public String pm;
    }

    public static class ABean {

        public String a;
        public float s;
        public List<OptBean> opt;

        public static class OptBean {

            public String c;
            public String k;
        }
    }

    public static class CBean {

        public String c;
    }

}
