/*
 * Startup screen that records the boot time and starts a background check for passive commands. If
 * the local data package has never been updated, it opens the first-run unit and closes itself.
 * Otherwise it requests the startup unit from the server. The reply arrives in onResponse, which
 * stores the server clock offset, then either shows an upgrade confirm or runs the server's next
 * command. Failures and replies without usable content reveal a retry panel, whose button resends
 * the same request. Separately, doBusiness starts a network location lookup when fine-location
 * permission is granted, and the listener saves the result into a submit queue entry of the data
 * package.
 */
package cn.net.syreto.guide.units.startup.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.PassiveCmdUtil;
import cn.net.syreto.guide.utils.SharedPreferencesHelper;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;

public class StartupActivity extends BaseActivity implements ApiCallBack {
    /**
     * This key is used for the request both at start and on retry.
     */
    private String unitKey = "startup";
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    private SharedPreferencesHelper sp;
    private ProgressDialog progressDialog;
    /**
     * Path of the submit queue entry that holds the most recent location.
     */
    private String curLocationNotePath;
    //声明LocationClient类
    public LocationClient mLocationClient = null;
    /**
     * Created on first use in initLocation and unregistered in onDestroy.
     */
    public MyLocationListener myLocationListener = null;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
        // Stores server time in milliseconds minus milliseconds since boot, so the server clock
        // can later be estimated as this offset plus elapsedRealtime. For example, an updated
        // value of 1000 s with 200000 ms since boot gives 800000. The updated value must be a
        // numeric string, because Long.parseLong throws otherwise.
        sp.put("serverTime", Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());
        loading.finish();
        //更新控制
        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        if (jsonObject != null) {
            SkbApp.style.reset();
            JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
            if (rtJsonObj != null) {
                JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                // An upgrade block takes precedence: when one is present, only the confirm dialog
                // opens and cmd_next is not run.
                if (upgradeJsonObj != null) {
                    JSONArray array = upgradeJsonObj.getJSONArray("btns");
                    // Without a btns array, Confirm gets an empty string for its buttons.
                    String upgradeConfirmBtns = "";
                    if (array != null) {
                        upgradeConfirmBtns = array.toJSONString();
                    }
                    String upgradeConfirmText = upgradeJsonObj.getString("text");
                    String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                    Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                } else {
                    //执行服务端下发的下一步命令
                    JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                    // cmd_next must carry a cmdType and a param object; the param object is
                    // serialised back to a JSON string for Pdu.cmd.run.
                    String cmdType = paramsObj.getString("cmdType");
                    String cmdParam = paramsObj.getJSONObject("param").toJSONString();
                    Pdu.cmd.run(this, cmdType, cmdParam);
                }
            } else {
                // A reply without "rt" is treated like an unparseable one, and the retry panel is
                // shown.
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        } else {
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }

    @Override
    public void onError(String failed_result) {
        try{
            // Guarded so that a failure to close the indicator still lets the retry panel and the
            // message appear.
            loading.finish();
        }catch (Exception e){
            LogUtil.e("loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(failed_result);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(loading.isShow()){
            // Closes the "f1" indicator that upgrade opens, so it does not stay up after the
            // screen is left.
            loading.finish("f1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if doBusiness found the permission granted.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
    }

    @Override
    public void reload(String options) {

    }

    @OnClick(R.id.shuaxin_button)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxin_button:
                // The panel is hidden and loading is shown before the request, and this activity
                // receives the reply through onResponse or onError.
                shuaxinLinear.setVisibility(View.GONE);
                loading.start();
                new Api(unitKey, "", "", this, this).request();
                break;
        }
    }

    public void upgrade(final Activity activity) {
        // The cast requires the passed activity to be a StartupActivity; its indicator is opened
        // under tag "f1", which onPause closes.
        Beta.checkUpgrade();
        ((StartupActivity) activity).loading.start("f1", "正在下载更新，请稍候");
    }

    @Override
    public void initData(Bundle bundle) {
        sp = new SharedPreferencesHelper(this, "common");
        // Boot time is stored in seconds.
        sp.put("reboot", System.currentTimeMillis() / 1000);
        //启动线程检测被动消息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread, so the passive command check does not block screen
                // setup.
                PassiveCmdUtil.getInstance().checkPassivecmd();
            }
        }).start();
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        // An empty or "0" value means the package was never updated. The screen opens
        // "startup_first" through a click-event command, then finishes so it does not stay in the
        // back stack, and returns before any server request.
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
            String cmdType = "openUnit";
            String param = CommonUtil.genClickEventJson("startup_first", null, "");
            Pdu.cmd.run(this, cmdType, param);
            finish();
            return;
        }

        // 检查升级
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        // Reached only after a previous update; the result comes back through onResponse or
        // onError.
        new Api(unitKey, "", "", this, this).request();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void doBusiness() {
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        // A result of 0 means granted. Any other result skips location for this launch.
        int res =  PermissionChecker.checkPermission(this,permission,  android.os.Process.myPid(), android.os.Process.myUid(), getPackageName());
        if(res == 0){
            initLocation();
            mLocationClient.start();
        }
    }

    private void initLocation(){
        // The application context is used so that the location client does not hold on to this
        // activity.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        // A listener kept from an earlier call is reused rather than replaced.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        // Asks for high accuracy with GPS allowed, bd09ll coordinates and a resolved address. The
        // address fields are what setLocation reads for country through street, and simulated GPS
        // is refused.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    private void setLocation(BDLocation bdLocation){
        // The address parts are nested as a JSON string under "location", while the coordinates
        // are stored as separate numbers.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("country", bdLocation.getCountry());
        map.put("province", bdLocation.getProvince());
        map.put("city", bdLocation.getCity());
        map.put("district", bdLocation.getDistrict());
        map.put("street", bdLocation.getStreet());
        curLocationNotePath = Pdu.dp.newSubmitQueue("all");
        String jsonData = Pdu.dp.get(curLocationNotePath);
        // If the new queue entry already holds JSON, the location fields are merged into it;
        // otherwise a fresh object with the same four keys is stored.
        if(!TextUtils.isEmpty(jsonData)){
            JSONObject allObj = JsonUtil.toJSONObject(jsonData);
            allObj.put("action", "submit_location");
            allObj.put("longitude", bdLocation.getLongitude());
            allObj.put("latitude", bdLocation.getLatitude());
            allObj.put("location", new JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath, allObj);
        }else {
            curLocationNotePath = Pdu.dp.newSubmitQueue("all");
            JSONObject allObj = new JSONObject();
            allObj.put("action", "submit_location");
            allObj.put("longitude", bdLocation.getLongitude());
            allObj.put("latitude", bdLocation.getLatitude());
            allObj.put("location", new JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath, allObj);
        }
    }

    public class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            // Only a network location result is saved. Any other type, including failures, stops
            // the client without saving. The client stops in both branches, so each start yields
            // at most one fix.
            if(bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                // 网络定位结果
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                mLocationClient.stop();
                setLocation(bdLocation);
            } else{
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                mLocationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
