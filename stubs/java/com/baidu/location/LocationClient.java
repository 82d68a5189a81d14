package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location. The location service and the device's radios are not rebuilt:
 * each start delivers one network fix, on the main thread, to the registered listeners. The fix
 * comes from the Java system property "baidu.location", written
 * "latitude,longitude,country,province,city,district,street" (for example
 * "39.9087,116.3975,中国,北京市,北京市,东城区,东长安街"; the address parts may be left empty).
 * Without the property, or with unreadable numbers, the fix is a failure (TypeServerError).
 */
public class LocationClient {
    private static final String SETTING = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = fix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix() {
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.trim().isEmpty()) {
            return new BDLocation(BDLocation.TypeServerError);
        }
        String[] p = setting.split(",", -1);
        try {
            return new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                    part(p, 2), part(p, 3), part(p, 4), part(p, 5), part(p, 6));
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.TypeServerError);
        }
    }

    private static String part(String[] p, int i) {
        return i < p.length ? p[i].trim() : "";
    }
}
