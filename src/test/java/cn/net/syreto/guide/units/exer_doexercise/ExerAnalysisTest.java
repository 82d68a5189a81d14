/*
 * Checks the pages around questions in an exercise. It covers the covers of a volume and its
 * groups, and a group's summary opening the analysis of its wrong answers or of one grid cell. It
 * also covers a favourite set in the analysis showing back in the exercise, and a picture inside
 * question text opening full size. Server answers are seeded through ExerBank before the exercise
 * opens, so that restored answers can be checked. Analysis pages are found through the visible
 * parse parent fragment and its child pager.
 */
package cn.net.syreto.guide.units.exer_doexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerParseActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;
import cn.net.syreto.guide.widgets.DraweeSpan;
import cn.net.syreto.guide.widgets.DraweeTextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import server.units.ExerBank;

/** Group covers and summaries, the analysis pages, pictures. */
public class ExerAnalysisTest extends ExerTestBase {

    /**
     * Only the visible analysis parent fragment whose view exists counts. The result is the
     * question on that fragment's child pager.
     */
    private static View parsed(ExerParseActivity p) {
        for (Fragment f : p.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerParseDoexerciseParentFragment && f.getUserVisibleHint() && f.getView() != null) {
                return shown(((ExerParseDoexerciseParentFragment) f).vpChildContent);
            }
        }
        return null;
    }

    /** A volume opens with a cover, then the first group's cover; later groups' covers stand between the groups. */
    @Test
    public void coversOfExerciseAndGroups() throws Exception {
        touristStart();
        ExerDoexerciseActivity a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"qvid\":\"qv1\"}");
        View cover = shown(a.vpContent);
        assertEquals("综合练习一", text(cover, R.id.tv_title));
        // The volume's cover counts all 4 of its questions.
        assertEquals("共4题", text(cover, R.id.tv_subtitle));
        assertEquals("开始答题", a.btnNext.getText().toString());
        tap(a.btnNext);
        assertEquals(1, a.vpContent.getCurrentItem());
        View groupCover = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Exact class equality skips any subclass of the group cover. If several match, the
            // last one found wins.
            groupCover = f.getClass() == ExerGroupcoverFragmentExer.class ? f.getView() : groupCover;
        }
        assertEquals("单选题", text(groupCover, R.id.tv_title));
        assertEquals("共2题", text(groupCover, R.id.tv_subtitle));
    }

    /** After a group, its summary: the analysis of the wrong ones, of all, of a grid cell; back in the exercise a favourite set there shows. */
    @Test
    public void summaryOpensAnalysis() throws Exception {
        touristStart();
        Pdu.dp.set("p.user.profile.mobile", "13900000001");
        // q2002 is answered on the server (A,C, wrong), so it is restored as answered.
        ExerBank.submit(serverUser(), JSON.parseObject("{\"q2002\":{\"answer\":{\"a\":\"A,C\",\"r\":0}}}"));
        ExerDoexerciseActivity a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"point\":\"p201\"}");
        // the unanswered single-choice question first; wrong
        tap(shown(a.findViewById(R.id.vp_child_content)).findViewById(R.id.linear_answer_a));
        tap(a.btnNext);
        View summary = a.getWindow().getDecorView();
        // The single-choice group's summary follows its one question, and with a wrong answer
        // there its wrong-answer analysis is enabled.
        assertEquals("单选题答题完成", text(summary, R.id.tv_top_title));
        assertTrue(summary.findViewById(R.id.ll_parse_left).isEnabled());

        tap(summary.findViewById(R.id.ll_parse_left));
        ExerParseActivity p = (ExerParseActivity) top();
        assertEquals("错题解析", text(p.getWindow().getDecorView(), R.id.tv_topbar_title));
        View q = parsed(p);
        assertEquals("C", text(q, R.id.tv_correct_answer));
        assertEquals("A", text(q, R.id.tv_your_answer));
        // The favourite is set in the analysis. After going back, the exercise reports q2001 as a
        // favourite.
        tap(q.findViewById(R.id.fl_favorite));
        p.onBackPressed();
        settle();
        assertTrue(a.setIsfavorite("q2001"));

        // the grid cell of the multiple-choice question restored as answered: its wrong pick C
        a.vpContent.setCurrentItem(3, false);
        settle();
        GridView grid = shown(a.vpContent).findViewById(R.id.grid_question_number);
        // The cell view for position 0 is built from the adapter and passed to performItemClick,
        // which opens that question's analysis.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        settle();
        p = (ExerParseActivity) top();
        q = parsed(p);
        assertEquals("A、C", text(q, R.id.tv_your_answer));
        assertEquals(R.drawable.dc_3, shadowOf(((ImageView) q.findViewById(R.id.answer_c)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ddc_1, shadowOf(((ImageView) q.findViewById(R.id.answer_a)).getDrawable()).getCreatedFromResId());
    }

    /** A tap on a picture in a question opens it big. */
    @Test
    public void pictureOpensBig() throws Exception {
        touristStart();
        ExerDoexerciseActivity a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"point\":\"p101\",\"qid\":\"q1002\"}");
        // The outer pager's current page holds a child pager, and its current page holds the
        // question text.
        DraweeTextView text = shown((ViewGroup) shown(a.vpContent).findViewById(R.id.vp_child_content)).findViewById(R.id.tv_question_content);
        Spanned s = (Spanned) text.getText();
        // The text offset where the first picture span starts.
        int start = s.getSpanStart(s.getSpans(0, s.length(), DraweeSpan.class)[0]);
        Layout l = text.getLayout();
        // Padding plus the span start's position in the layout, with 2 pixels added on each axis,
        // so the touch lands inside the picture.
        float x = text.getTotalPaddingLeft() + l.getPrimaryHorizontal(start) + 2;
        float y = text.getTotalPaddingTop() + l.getLineTop(l.getLineForOffset(start)) + 2;
        // A down and an up at the same point make the tap that the picture span answers.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Activity big = settle();
        assertTrue(big instanceof BigImagePreviewActivity);
        // The preview gets the picture's URL as the imageUrl extra.
        assertTrue(big.getIntent().getStringExtra("imageUrl").endsWith("/v1/static/exer/users.png"));
        assertFalse(((ImageView) big.findViewById(R.id.iv_pic)) == null);
    }
}
