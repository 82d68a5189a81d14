package cn.net.syreto.guide.units.user_center;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;

/**
 * Tests of the user centre and the units it opens: the seed user logged in from the start, the
 * centre opened as home's menu opens it; rows found by their text.
 */
public abstract class UserCenterTestBase extends AppTestBase {
    protected static final String MOBILE = "13800138000";

    /** Logged in as the seed user, on the user centre. */
    protected MainPage centre() {
        MainPage main = login();
        open(main, "user_center", "{}");
        return main;
    }

    /** The list row (or any view) showing this text, climbed up to its list item; null if none. */
    protected static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The text of the row's tv_subtitle. */
    protected static String subtitle(View root, String label) {
        View r = row(root, label);
        assertTrue(label, r != null);
        return text(r, R.id.tv_subtitle);
    }
}
