/*
 * Sends a fragment's unit data to onConstructUnitData along the same Local, Server/Async and
 * Server/Sync paths as its host page, using the host's loading dialog for Sync. Server answers
 * come back through an ApiCallBack that checks isAdded(), so a fragment that has been detached
 * gets neither data nor an error alert.
 */
package cn.net.syreto.guide.pdu.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.utils.LogUtil;

/**
 * A unit shown as a fragment of a container page. Its unit comes in the argument "unit", else it
 * is the host page's unit; it is built as BaseUnitActivity builds its unit.
 */
public abstract class BaseUnitFragment extends Fragment {
    public static final String LOCAL = BaseUnitActivity.LOCAL;
    public static final String SERVER = BaseUnitActivity.SERVER;

    public BaseUnit baseUnit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The "unit" argument always wins. Without one, the host's unit is taken only while
        // baseUnit is still null, so a unit set earlier survives a re-attach.
        if (getArguments() != null && getArguments().getParcelable("unit") != null) {
            baseUnit = getArguments().getParcelable("unit");
        } else if (baseUnit == null && context instanceof BaseUnitActivity) {
            baseUnit = ((BaseUnitActivity) context).unit;
        }
    }

    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    public abstract void reload(String options);

    public void constructUnitData() {
        constructUnitData(baseUnit == null ? null : baseUnit.construct);
    }

    public void constructUnitData(String construct) {
        if (baseUnit == null) {
            LogUtil.e(getClass().getSimpleName() + ": no unit to construct");
            return;
        }
        if (!SERVER.equals(construct)) {
            onConstructUnitData(BaseUnit.unitData(baseUnit), false, "");
            return;
        }
        // Captured so the callback builds the unit data of the unit it requested, even if baseUnit
        // is replaced meanwhile.
        final BaseUnit u = baseUnit;
        final BaseUnitActivity host = (BaseUnitActivity) getActivity();
        // With no host page there is no loading dialog, so a Sync unit falls back to the Async
        // path and gets its current data first.
        final boolean sync = "Sync".equals(u.constructMode) && host != null;
        if (sync) {
            host.loading.start();
        } else {
            onConstructUnitData(BaseUnit.unitData(u), false, "");
        }
        new Api(u.unitKey, "", u.constructParam == null ? "" : u.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                // The dialog closes even when the fragment has gone, so the host is not left
                // loading.
                if (sync) {
                    host.loading.finish();
                }
                // The answer can arrive after the fragment was removed; it is then dropped.
                if (isAdded()) {
                    onConstructUnitData(BaseUnit.unitData(u), true, result);
                }
            }

            @Override
            public void onError(String message) {
                if (sync) {
                    host.loading.finish();
                }
                if (isAdded()) {
                    failInfo(message);
                }
            }
        }, host).request();
    }

    public void failInfo(String info) {
        Alert.open(info);
    }
}
