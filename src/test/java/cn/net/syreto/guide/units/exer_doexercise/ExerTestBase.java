package cn.net.syreto.guide.units.exer_doexercise;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;

/**
 * Start of the exercise tests: a tourist from the portal, the current subject s1 (set here while
 * no other unit gives the pool p.subject), then a unit opened with its openUnit command.
 */
public abstract class ExerTestBase extends AppTestBase {

    protected Activity touristStart() {
        touristHome();
        if (Pdu.dp.get("p.user.setting.subject").isEmpty()) {
            Pdu.dp.set("p.user.setting.subject", "s1");
            Pdu.dp.set("p.user.setting.subjectgroup", "g1");
        }
        if (Pdu.dp.get("p.subject").isEmpty()) {
            Pdu.dp.set("p.subject", "{\"g1\":[{\"key\":\"s1\",\"name\":\"初级会计实务\",\"child\":[]},{\"key\":\"s2\",\"name\":\"经济法基础\",\"child\":[]}]}");
        }
        return top();
    }

    protected Activity open(String unitKey, String constructParam) {
        return open(top(), unitKey, "{\"constructParam\":" + constructParam + "}");
    }

    /** The question shown in a pager of questions: the child whose left is the pager's scroll. */
    protected static View shown(ViewGroup vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                return vp.getChildAt(i);
            }
        }
        return null;
    }

    /** The row at a flat position of an expandable list (headers, groups, children of open groups), laid out. */
    protected static View flatRow(ExpandableListView list, int flatPos) {
        View v = list.getAdapter().getView(flatPos, null, list);
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, 720, v.getMeasuredHeight());
        return v;
    }
}
