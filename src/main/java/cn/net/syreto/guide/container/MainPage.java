package cn.net.syreto.guide.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.pdu.utils.BaseUnitFragment;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.LogUtil;

/**
 * The container of the "main" units (home, user_center, user_news, user_course_center): one
 * fragment per unit, units.<key>.page.<Key in camel case>Fragment, tagged with the unit key. Opening
 * a main unit again brings this page back with the unit, hides the others and shows its fragment,
 * or reloads it when it is the one showing.
 */
public class MainPage extends BaseActivity {
    /** The unit of the fragment showing. */
    public BaseUnit baseUnit;

    @Override
    public void initData(Bundle bundle) {
        baseUnit = unit;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main_page;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
    }

    @Override
    public void doBusiness() {
        showUnit(baseUnit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BaseUnit u = intent.getParcelableExtra("unit");
        if (u != null) {
            showUnit(u);
        }
    }

    /**
     * Shows the fragment of u (made on first use), hiding the others; the one already showing is
     * reloaded. A unit without a fragment class yet leaves the page as it is.
     */
    private void showUnit(BaseUnit u) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(u.unitKey);
        if (f == null) {
            f = newFragment(u);
            if (f == null) {
                LogUtil.e("MainPage: no fragment for unit " + u.unitKey);
                Alert.open("该功能暂未开放");
                if (fm.getFragments().isEmpty() && !"home".equals(u.unitKey)) {
                    Pdu.cmd.run(this, "openUnit", "{\"unitKey\":\"home\"}");
                }
                return;
            }
        } else if (!f.isHidden() && u.unitKey.equals(baseUnit.unitKey)) {
            unit = baseUnit = u;
            ((BaseUnitFragment) f).baseUnit = u;
            ((BaseUnitFragment) f).reload("");
            return;
        }
        // The fragments read the host's unit when they show, so it changes first.
        unit = baseUnit = u;
        FragmentTransaction t = fm.beginTransaction();
        for (Fragment other : fm.getFragments()) {
            if (other != f && !other.isHidden()) {
                t.hide(other);
            }
        }
        if (f.isAdded()) {
            ((BaseUnitFragment) f).baseUnit = u;
            t.show(f);
        } else {
            t.add(R.id.fl_main_container, f, u.unitKey);
        }
        t.commitNowAllowingStateLoss();
    }

    private static Fragment newFragment(BaseUnit u) {
        StringBuilder name = new StringBuilder();
        for (String part : u.unitKey.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        try {
            Fragment f = (Fragment) Class.forName("cn.net.syreto.guide.units." + u.unitKey + ".page." + name + "Fragment").newInstance();
            Bundle args = new Bundle();
            args.putParcelable("unit", u);
            f.setArguments(args);
            return f;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            LogUtil.e("MainPage: " + e);
            return null;
        }
    }

    /**
     * Each fragment builds its own unit data.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(baseUnit.unitKey);
        if (f instanceof BaseUnitFragment) {
            ((BaseUnitFragment) f).reload(options);
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
