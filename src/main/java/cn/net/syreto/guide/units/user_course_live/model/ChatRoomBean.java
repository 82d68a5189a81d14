package cn.net.syreto.guide.units.user_course_live.model;

/**
 * A chat message of the live room: the sender's avatar and nickname, and the text.
 */
public class ChatRoomBean {
    public String icHeader;
    public String userNickName;
    public String userMessage;
}
