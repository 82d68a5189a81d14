package cn.net.syreto.guide.units.user_course_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.CourseTestBase;
import cn.net.syreto.guide.units.user_course_live.page.UserCourseLiveActivity;

import org.junit.Test;

public class UserCourseLiveTest extends CourseTestBase {

    /** The live room of lesson L2 (on now), entered from the course's live tab. */
    private UserCourseLiveActivity room() throws Exception {
        ownCourses("[\"c1\"]");
        return (UserCourseLiveActivity) tap(row(tab(detail("c1"), "直播"), 1));
    }

    /** Types the text in the chat input and sends it. */
    private void send(UserCourseLiveActivity a, String text) {
        tap(a.findViewById(R.id.text_panel));
        View input = popup().getContentView();
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        tap(input.findViewById(R.id.btn_send));
    }

    private static RecyclerView.Adapter<?> chat(UserCourseLiveActivity a) {
        return find(a.findViewById(R.id.erv_chat), RecyclerView.class).getAdapter();
    }

    /** Enter the room, send a message and see it; back in the room it is handed back once. */
    @Test
    public void enterSendAndSeeMessages() throws Exception {
        login();
        UserCourseLiveActivity a = room();
        assertEquals("第2讲 会计要素", text(a.getWindow().getDecorView(), R.id.tv_topbar_title));
        send(a, "   ");
        assertEquals("内容不能为空", toast());
        send(a, "老师好");
        assertEquals(1, chat(a).getItemCount());
        View message = row(a.findViewById(R.id.erv_chat), 0);
        assertEquals("小王", text(message, R.id.tv_nickname));
        assertEquals("老师好", text(message, R.id.tv_message));

        tap(a.findViewById(R.id.ll_topbar_Left));
        final UserCourseLiveActivity again = room();
        assertTrue(idleUntil(() -> chat(again).getItemCount() == 1));
        assertEquals("老师好", text(row(again.findViewById(R.id.erv_chat), 0), R.id.tv_message));
    }

    /** A tourist (no mobile for IM) cannot join the chat; a lesson not on now has no room. */
    @Test
    public void touristCannotChatAndNoRoomOffAir() throws Exception {
        touristStart();
        UserCourseLiveActivity a = room();
        assertEquals("登录失败，请稍后重试", toast());
        send(a, "你好");
        assertEquals("加入聊天室失败", toast());
        assertEquals(0, chat(a).getItemCount());

        open("user_course_live", "{\"id\":\"L3\"}");
        assertEquals("当前不在直播时间", toast());
    }
}
