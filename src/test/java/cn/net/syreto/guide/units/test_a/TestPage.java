/*
 * Records each framework callback that a test unit's page receives as a string in log, so tests
 * can read what the page was handed.
 */
package cn.net.syreto.guide.units.test_a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The test units' page: it records what the framework hands it. */
public class TestPage extends BaseActivity {
    public final List<String> log = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
    }

    @Override
    public void doBusiness() {
        // Starts the unit's data construction, whose outcome comes back through
        // onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Entries read "local <data>" or "server <data> <response>".
        log.add((isServer ? "server " : "local ") + curUnitData + (isServer ? " " + serverResData : ""));
    }

    @Override
    public void reload(String options) {
        log.add("reload " + options);
    }

    @Override
    public void failInfo(String info) {
        log.add("fail " + info);
    }

    /**
     * The argument is cast, so the entry goes into that other page's log, and a non-TestPage
     * argument throws ClassCastException.
     */
    public void ping(Activity activity) {
        ((TestPage) activity).log.add("ping");
    }
}
