package cn.net.syreto.guide.units.exer_doexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.syreto.guide.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.units.ExerBank;

/** The tools around a question: favourite, consolidate, share, notes, error reports. */
public class ExerQuestionToolsTest extends ExerTestBase {

    /**
     * Set by each test before `parent()` or `question()` is called, since both read it.
     */
    private ExerDoexerciseActivity a;

    private ExerDoexerciseParentFragmentExer parent() {
        // Several parent fragments can exist at once, so only the one marked visible to the user
        // and holding a view counts; if none matches, null is returned and `question()` throws a
        // NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerDoexerciseParentFragmentExer && f.getUserVisibleHint() && f.getView() != null) {
                return (ExerDoexerciseParentFragmentExer) f;
            }
        }
        return null;
    }

    /** The question shown. */
    private View question() {
        // Within the parent's inner pager, `shown()` picks the child whose left edge equals the
        // pager's scroll offset.
        return shown(parent().vpChildContent);
    }

    /** Every view under root with the id, in layout order. */
    private static List<View> all(View root, int id) {
        // Walks depth first and adds each root before its children, so `get(0)` is the first match
        // in layout order; no match gives an empty list.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static void layout(View v) {
        // The width is fixed at 720 and the height is capped at 4000, so a view that wants 5000 is
        // measured at 4000. This runs before searching so that adapter-backed rows under the view
        // get created.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    /** Favourite, consolidate a wrong one, share the question shown (a material page of two); the report submits them. */
    @Test
    public void favouriteConsolidateAndShare() throws Exception {
        touristStart();
        Pdu.dp.set("p.user.profile.mobile", "13900000001");
        // Seeds an earlier answer for q1005, the second question of the p102 material page, so its
        // consolidate control is shown later.
        ExerBank.submit(serverUser(), JSON.parseObject("{\"q1005\":{\"answer\":{\"a\":\"A\",\"r\":0}}}"));
        a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"point\":\"p102\"}");
        View page = parent().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_material_container).getVisibility());
        assertTrue(text(page, R.id.tv_material_content).startsWith("甲公司当年12月"));

        View q = question();
        assertEquals("甲公司把次年的销售提前记入当年收入，违背了哪项会计信息质量要求？", text(q, R.id.tv_question_content));
        tap(q.findViewById(R.id.fl_favorite));
        // After the tap, the activity reports q1004 as a favourite.
        assertTrue(a.setIsfavorite("q1004"));
        tap(q.findViewById(R.id.fl_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomShareDialog && share.isShowing());
        // The share URL is a private field, read by reflection to check that it carries the
        // question's number.
        Field url = BottomShareDialog.class.getDeclaredField("shareUrl");
        url.setAccessible(true);
        assertTrue((String) url.get(share), ((String) url.get(share)).contains("no=q1004"));
        AdapterView<?> targets = share.findViewById(R.id.grid_view);
        // Clicks the first share target; in this environment the share ends with the toast "失败".
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        settle();
        assertEquals("失败", toast());

        // Moves to page 1 of the inner pager, the second question of the material.
        parent().vpChildContent.setCurrentItem(1, false);
        settle();
        q = question();
        assertEquals(View.VISIBLE, q.findViewById(R.id.fl_consolidate).getVisibility());
        assertEquals("标记已掌握", text(q, R.id.tv_consolidate));
        tap(q.findViewById(R.id.fl_consolidate));
        assertEquals("已掌握", text(q, R.id.tv_consolidate));

        // Leaving the page through the top bar's left button is what gets favourite and
        // consolidate reported, so the store is read only after this tap.
        tap(a.findViewById(R.id.ll_topbar_Left));
        JSONObject st = ExerBank.store(serverUser());
        assertTrue(st.getJSONArray("favorite").contains("q1004"));
        // q1005's wstatus is 3 after "标记已掌握", and the point's consolidate counter moves to 1.
        assertEquals(3, st.getJSONObject("wstatus").getIntValue("q1005"));
        assertEquals(1, Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.p102").getIntValue("consolidate"));
    }

    /** Write a note, edit it, see all notes, like another's note. */
    @Test
    public void writeEditMoreAndPraiseNotes() throws Exception {
        touristStart();
        Pdu.dp.set("p.user.profile.mobile", "13900000001");
        a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"point\":\"p101\"}");
        View q = question();
        // Answering B makes the note bar available; the outer pager is then set to item 0 and
        // settled before checking it.
        tap(q.findViewById(R.id.linear_answer_b));
        a.vpContent.setCurrentItem(0, false);
        settle();
        q = question();
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_bottom_note).getVisibility());

        tap(q.findViewById(R.id.iv_write_note));
        WriteNoteActivity write = (WriteNoteActivity) top();
        ((EditText) write.findViewById(R.id.et_note)).setText("脂质和蛋白质");
        tap(write.findViewById(R.id.ll_topbar_right));
        q = question();
        layout(q);
        // Index 0 is the user's own note, the first note content in layout order.
        TextView mine = (TextView) all(q, R.id.tv_note_content).get(0);
        assertEquals("脂质和蛋白质", mine.getText().toString());

        // editing starts from the note
        tap(mine);
        write = (WriteNoteActivity) top();
        assertEquals("脂质和蛋白质", ((EditText) write.findViewById(R.id.et_note)).getText().toString());
        ((EditText) write.findViewById(R.id.et_note)).setText("磷脂双分子层是支架");
        tap(write.findViewById(R.id.ll_topbar_right));
        layout(question());
        assertEquals("磷脂双分子层是支架", ((TextView) all(question(), R.id.tv_note_content).get(0)).getText().toString());

        // the footer opens all notes: mine, the best, the latest
        tap(all(question(), R.id.view_note_footer).get(0));
        ExerMoreNoteActivity more = (ExerMoreNoteActivity) top();
        layout(more.getWindow().getDecorView());
        List<String> texts = new ArrayList<>();
        for (View t : all(more.getWindow().getDecorView(), R.id.tv_note_title)) {
            texts.add(((TextView) t).getText().toString());
        }
        assertEquals("[我的笔记, 精华笔记, 最新笔记]", texts.toString());
        List<View> likes = all(more.getWindow().getDecorView(), R.id.ll_thumbsup_container);
        List<View> counts = all(more.getWindow().getDecorView(), R.id.tv_thumbsup_sum);
        // the first of the best: 阿明's note, 5 likes
        assertEquals("5", ((TextView) counts.get(1)).getText().toString());
        tap(likes.get(1));
        // The server's like count for that note in q1001's list goes from 5 to 6.
        assertEquals(6, server.state.db.getJSONObject("exer_notes").getJSONArray("q1001").getJSONObject(1).getIntValue("up"));
        final View list = more.getWindow().getDecorView();
        // The list may refresh after the server reply, so each poll lays it out again and looks
        // for any counter reading 6.
        assertTrue(idleUntil(() -> {
            layout(list);
            for (View t : all(list, R.id.tv_thumbsup_sum)) {
                if ("6".equals(((TextView) t).getText().toString())) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** "不会"; report an error; submit is enabled by a ticked kind even with the text emptied again. */
    @Test
    public void reportAnError() throws Exception {
        touristStart();
        a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"point\":\"p3\"}");
        // "不会": a wrong answer, with the analysis
        tap(question().findViewById(R.id.linear_answer_no));
        assertEquals("不会", text(question(), R.id.tv_your_answer));
        // "不会" is recorded as status code 2, the same as a wrong answer.
        assertEquals(2, a.questionsData.get(0).questionListInfo.get(0).answerStatusCode);
        // The question icon opens the error report.
        tap(question().findViewById(R.id.iv_question));
        ErrorCorrectionActivity report = (ErrorCorrectionActivity) top();
        layout(report.getWindow().getDecorView());
        View submit = report.findViewById(R.id.ll_topbar_right);
        // With no kind ticked and no text, submit starts disabled.
        assertFalse(submit.isEnabled());
        ((CheckBox) all(report.getWindow().getDecorView(), R.id.checkbox).get(1)).setChecked(true);
        EditText text = report.findViewById(R.id.et_feedback);
        // Typing and then clearing the text leaves submit enabled, because the ticked kind alone
        // enables it.
        text.setText("答案应为B");
        text.setText("");
        assertTrue(submit.isEnabled());
        text.setText("选项写错了");
        tap(submit);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(report.isFinishing());
        // The first stored correction holds the question id, the kind and the last text entered.
        JSONObject r = server.state.db.getJSONArray("exer_corrections").getJSONObject(0);
        assertEquals("q3001", r.getString("qid"));
        assertEquals("2", r.getString("type"));
        assertEquals("选项写错了", r.getString("content"));
    }
}
