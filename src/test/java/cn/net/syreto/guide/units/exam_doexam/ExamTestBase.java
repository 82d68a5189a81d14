package cn.net.syreto.guide.units.exam_doexam;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.ExerTestBase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Exams: a tourist on home (s1), the exam list from home's menu, the question shown. */
public abstract class ExamTestBase extends ExerTestBase {

    /** The exam list as home's menu entry "模拟考试" of the subject opens it. */
    protected Activity openList() {
        JSONArray menu = Pdu.dp.getJsonArray("p.menu");
        for (int i = 0; i < menu.size(); i++) {
            JSONObject click = menu.getJSONObject(i).getJSONObject("click");
            if ("exam_item".equals(click.getJSONObject("param").getString("unitKey"))
                    && menu.getJSONObject(i).getJSONArray("subject_key").contains("s1")) {
                Pdu.cmd.run(top(), click.getString("cmdType"), click.getString("param"));
            }
        }
        return settle();
    }

    /** The current page of a pager (a smooth page change does not end here: its scroll lags). */
    protected static View shown(ViewPager vp) throws Exception {
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (position.getInt(vp.getChildAt(i).getLayoutParams()) == vp.getCurrentItem()) {
                return vp.getChildAt(i);
            }
        }
        return null;
    }

    /** The question shown by the current question page of an exam or its analysis. */
    protected View question() throws Exception {
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f instanceof ExamDoParentFragmentExer) {
                return shown(((ExamDoParentFragmentExer) f).vpChildContent);
            } else if (f.getUserVisibleHint() && f instanceof ExamParseParentFragmentExer) {
                return shown(((ExamParseParentFragmentExer) f).vpChildContent);
            }
        }
        return null;
    }

    /** The grids of numbers in the view, in order. */
    protected static List<GridView> grids(View v) {
        List<GridView> out = new ArrayList<>();
        if (v instanceof GridView) {
            out.add((GridView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(grids(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps a number of an answer sheet's grid. */
    protected Activity tapCell(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        return settle();
    }
}
