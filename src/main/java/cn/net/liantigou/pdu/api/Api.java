package cn.net.liantigou.pdu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.BuildConfig;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.PassiveCmdUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the app's server: a JSON POST to "<server>api" carrying the unit key, the action,
 * the params, the client's identity, the data-pool status and the filled submit slots. The answer's
 * data-pool patches ("dp") and passive commands ("passivecmd") are taken in before the callback
 * runs on the main thread. The server is the system property "pdu.server".
 */
public class Api {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String unitKey;
    private String action;
    private String params;
    private ApiCallBack callBack;
    private Context context;

    public Api(String unitKey, String action, String params, ApiCallBack callBack) {
        this(unitKey, action, params, callBack, null);
    }

    /**
     * context is the calling page: its callbacks are dropped once it is finishing.
     */
    public Api(String unitKey, String action, String params, ApiCallBack callBack, Context context) {
        this.unitKey = unitKey == null ? "" : unitKey;
        this.action = action == null ? "" : action;
        this.params = params;
        this.callBack = callBack;
        this.context = context;
    }

    /**
     * Base address of the server, ending in '/'.
     */
    public static String server() {
        String s = System.getProperty("pdu.server", "http://localhost:8080/v1/");
        return s.endsWith("/") ? s : s + "/";
    }

    /**
     * scheme://host[:port] of the server, put before relative URLs.
     */
    public static String origin() {
        URI u = URI.create(server());
        return u.getScheme() + "://" + u.getRawAuthority();
    }

    public void request() {
        JSONObject body = new JSONObject(true);
        body.put("unitKey", unitKey);
        body.put("action", action);
        Object p = JsonUtil.toJSONObject(params);
        if (p == null) {
            p = JsonUtil.toJSONArray(params);
        }
        body.put("params", p != null ? p : TextUtils.isEmpty(params) ? new JSONObject() : params);
        body.put("appkey", BuildConfig.MYAPP_KEY);
        body.put("ver", BuildConfig.MYAPP_VERSION);
        Context app = SkbApp.getmContext() != null ? SkbApp.getmContext() : context;
        body.put("clientcode", app == null ? "" : CommonUtil.getclientcode(app));
        JSONObject dpstatus = Pdu.dp.getJsonObject("c.dpstatus");
        body.put("dpstatus", dpstatus == null ? new JSONObject() : dpstatus);
        final JSONArray submit = Pdu.dp.takeSubmits();
        body.put("submit", submit);

        Request request = new Request.Builder()
                .url(server() + "api")
                .post(RequestBody.create(JSON_TYPE, body.toJSONString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("api " + unitKey + "/" + action + " failed: " + e);
                deliver(null, false, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    LogUtil.e("api " + unitKey + "/" + action + " failed: " + e);
                    deliver(null, false, "网络错误");
                    return;
                }
                if (response.code() >= 400) {
                    LogUtil.e("api " + unitKey + "/" + action + " answered " + response.code());
                    deliver(null, false, "服务器忙");
                    return;
                }
                boolean updated = false;
                JSONObject o = JsonUtil.toJSONObject(text);
                if (o != null) {
                    // Sent slots are dropped only once the server has answered; otherwise they
                    // go again with the next request.
                    Pdu.dp.dropSubmits(submit);
                    updated = Pdu.dp.patch(o.getJSONArray("dp"));
                    PassiveCmdUtil.getInstance().add(o.getJSONArray("passivecmd"));
                }
                deliver(text, updated, null);
            }
        });
    }

    private void deliver(final String result, final boolean updated, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (context instanceof Activity
                        && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                if (error != null) {
                    callBack.onError(error);
                } else {
                    callBack.onResponse(result, updated);
                }
            }
        });
    }
}
