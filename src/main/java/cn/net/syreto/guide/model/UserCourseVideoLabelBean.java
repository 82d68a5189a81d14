package cn.net.syreto.guide.model;

/**
 * A tab of the live room (user_course_live's labels): type "list" (data: the course's lessons,
 * a JSON array), "handouts" (wv: a web page {url, html, model}) or "chatroom" (data:
 * {chatroom_code, usersig}).
 */
public class UserCourseVideoLabelBean {
    public String name;
    public String type;
    public String data;
    public String wv;
}
