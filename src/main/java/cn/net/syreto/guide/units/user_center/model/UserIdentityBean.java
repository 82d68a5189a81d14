/*
 * Plain mutable holder for one identity entry's string fields. Each field has a getter and a
 * setter. They store and return the reference as given, with no validation, conversion or null
 * check, so an unset field reads back as null.
 */
package cn.net.syreto.guide.units.user_center.model;

public class UserIdentityBean {

    private String associated_no;
    private String no;
    private String subtitle;
    private String img;
    private String name;
    private String subtimelabel;
    private String time;
    /**
     * These three fields are plain Strings. The button bean's click param is an Object, so any
     * structured param value must already be serialized text before it is set here.
     */
    private String cmdType;
    private String unitKey;
    private String param;

    public String getAssociated_no() {
        return associated_no;
    }

    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtimelabel() {
        return subtimelabel;
    }

    public void setSubtimelabel(String subtimelabel) {
        this.subtimelabel = subtimelabel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
