package cn.net.syreto.guide.pdu.utils;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Loading;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.PassiveCmdUtil;
import cn.net.syreto.guide.utils.ScreenUtils;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a unit: the unit comes in the intent extra "unit" (null for the launcher), its unit
 * data is built by constructUnitData and handed to onConstructUnitData.
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    public static final String LOCAL = "Local";
    public static final String SERVER = "Server";

    public BaseUnit unit;
    public Loading loading;

    /** {action, options} handed to this page, run when it shows */
    private final List<String[]> actions = new ArrayList<>();
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SkbApp.style == null) {
            SkbApp.style = new Style(getApplicationContext());
        }
        unit = getIntent().getParcelableExtra("unit");
        loading = new Loading(this);
        AtyManager.getInstance().add(this);
        // only the unit's main page clears the stack: its sub-pages carry the unit too
        if (unit != null && unit.rootstack && getClass() == unit.getMainPage()) {
            AtyManager.getInstance().finishAllExcept(this);
        }
    }

    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    public abstract void reload(String options);

    public void constructUnitData() {
        constructUnitData(unit == null ? null : unit.construct);
    }

    /**
     * Local: the unit data now. Server/Async: the unit data now, then again with the construct
     * answer. Server/Sync: a loading dialog, then only the answer. A failed request goes to
     * failInfo.
     */
    public void constructUnitData(String construct) {
        if (unit == null) {
            LogUtil.e(getClass().getSimpleName() + ": no unit to construct");
            return;
        }
        if (!SERVER.equals(construct)) {
            onConstructUnitData(BaseUnit.unitData(unit), false, "");
            return;
        }
        final boolean sync = "Sync".equals(unit.constructMode);
        if (sync) {
            loading.start();
        } else {
            onConstructUnitData(BaseUnit.unitData(unit), false, "");
        }
        String param = unit.constructParam == null ? "" : unit.constructParam;
        new Api(unit.unitKey, "", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                if (sync) {
                    loading.finish();
                }
                onConstructUnitData(BaseUnit.unitData(unit), true, result);
            }

            @Override
            public void onError(String message) {
                if (sync) {
                    loading.finish();
                }
                failInfo(message);
            }
        }, this).request();
    }

    public void failInfo(String info) {
        Alert.open(info);
    }

    /**
     * Runs the queued passive commands meant for this unit (or for any page).
     */
    public void passivecmd() {
        PassiveCmdUtil.getInstance().runFor(this, unit == null ? "" : unit.unitKey);
    }

    /**
     * Called after setContentView.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Style.white1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Config.BACK_CODE);
        finish();
        if (unit != null && unit.animat) {
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ScreenUtils.applyDarkMode(this);
        runActions();
        // passive commands the server queued for this unit while another page showed
        passivecmd();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AtyManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Gives this page an action to run when it shows (at once, posted, if it is showing).
     */
    void deliver(String action, String options) {
        actions.add(new String[]{action, options});
        if (resumed) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    runActions();
                }
            });
        }
    }

    private void runActions() {
        List<String[]> todo = new ArrayList<>(actions);
        actions.clear();
        if (unit != null) {
            todo.addAll(AtyManager.getInstance().takePending(unit.unitKey));
        }
        for (String[] a : todo) {
            AtyManager.dispatch(this, a[0], a[1]);
        }
    }
}
