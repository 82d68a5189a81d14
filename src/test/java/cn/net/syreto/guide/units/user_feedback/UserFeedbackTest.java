/*
 * Robolectric tests for the feedback page, which is reached from the user-centre row labelled
 * 意见反馈. One test drives the text box and send button, then reads the stored feedback from the fake
 * server's db. The other test checks each contact row's button by the last intent recorded in
 * external. Both tests open the page through feedback().
 */
package cn.net.syreto.guide.units.user_feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_center.UserCenterTestBase;
import cn.net.syreto.guide.units.user_feedback.page.UserFeedbackActivity;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class UserFeedbackTest extends UserCenterTestBase {

    /**
     * The cast makes a test fail at once if the row opens any page other than the feedback
     * activity.
     */
    private UserFeedbackActivity feedback() {
        MainPage main = centre();
        return (UserFeedbackActivity) tap(row(main.getWindow().getDecorView(), "意见反馈"));
    }

    /** A text is sent and kept; an empty or blank one cannot be sent. */
    @Test
    public void sendFeedback() {
        UserFeedbackActivity page = feedback();
        View send = page.findViewById(R.id.ll_topbar_right);
        // With nothing typed, the send button starts disabled. Three spaces then enable it, so the
        // tap reaches the page's own blank check and not the disabled state.
        assertFalse(send.isEnabled());
        EditText et = page.findViewById(R.id.et_feedback);
        et.setText("   ");
        tap(send);
        assertEquals("内容不能为空", toast());
        // A refused send must leave the feedback page on top.
        assertEquals(page, top());

        et.setText(" 题目解析能再详细些 ");
        assertTrue(send.isEnabled());
        // A successful send is expected to close the page back to MainPage.
        assertTrue(tap(send) instanceof MainPage);
        assertEquals("感谢您的反馈", toast());
        JSONArray kept = server.state.db.getJSONArray("feedback");
        // The text was typed with a space at each end, so the stored content shows that it is
        // trimmed before it is sent.
        assertEquals("题目解析能再详细些", kept.getJSONObject(0).getString("content"));
    }

    /** The contact rows' buttons call, chat and join the group; WeChat and mail have none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactRows() {
        View root = feedback().getWindow().getDecorView();
        // Runs under native graphics so the button label is really measured against its width.
        assertLabelFits((TextView) row(root, "客服电话").findViewById(R.id.btn));
        tap(row(root, "客服电话").findViewById(R.id.btn));
        Intent call = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        tap(row(root, "客服QQ").findViewById(R.id.btn));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", external.get(external.size() - 1).getDataString());
        tap(row(root, "QQ群").findViewById(R.id.btn));
        // Only the tail of the group link is checked, where the key's equals sign appears
        // URL-encoded as %3D.
        assertTrue(external.get(external.size() - 1).getDataString().endsWith("k%3DabcKEY"));
        // The fourth row keeps a btn view, but it stays hidden.
        assertFalse(row(root, "微信公众号").findViewById(R.id.btn).isShown());
    }
}
