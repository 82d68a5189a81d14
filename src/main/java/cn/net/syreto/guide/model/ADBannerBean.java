package cn.net.syreto.guide.model;

/**
 * An advertising banner of p.advertising.*.datas: its subject group, images and click command.
 */
public class ADBannerBean {
    public String sg_key;
    public String img;
    public String home_img;
    public ClickBean click;

    public static class ClickBean {
        public String cmdType;
        public ParamBean param;

        public static class ParamBean {
            public String unitKey;
            public String action;
            public Object options;
        }
    }
}
