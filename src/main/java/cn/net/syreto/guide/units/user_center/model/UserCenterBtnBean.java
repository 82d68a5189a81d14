/*
 * Holds one user-center button parsed from JSON: text, icon, click command and a last-entry flag.
 */
package cn.net.syreto.guide.units.user_center.model;

public class UserCenterBtnBean {
    public String type;
    public String icon;
    public String label;
    public String subtext;
    public CmdClickBean cmd_click;
    public boolean isEnd; //child累加器及UI展示的时候，是否需要分组
    public static class CmdClickBean{
        public String cmdType;
        public Object param;
    }
}
