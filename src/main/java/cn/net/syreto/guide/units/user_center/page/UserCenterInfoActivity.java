/*
 * Shows the user-info page: a topbar and a grouped list of buttons, both built from a JSON page
 * description, with taps routed to a portrait picker or to nickname, mobile and password sub-pages
 * that are started for result. The page JSON comes from the launch bundle (initData, then
 * doBusiness) or from unit data (onConstructUnitData), and both paths end in setPageData, which
 * needs initView to have bound the views and created btnAdapter. The portrait path runs getImg()
 * dialog → permission check → getImg(int) picker → onActivityResult → uploadFile_oss. That last
 * step stores the compressed image in COS, submits its URL through the "submit_userinfo" Api, and
 * on success reloads local data. selectIndex carries the chosen menu row across a permission
 * request.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;
    /**
     * All three must be held, since hasPermissions checks the whole array, before the camera or
     * gallery opens; the same array is requested at once when any is missing.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int sp36;
    /**
     * Request codes handed to PictureSelector.forResult and matched in onActivityResult; they are
     * distinct from the code 1 used when starting the sub-pages.
     */
    protected static final int IMG_ITEM_CAMERA = 110;
    protected static final int IMG_ITEM_PICTURE = 111;
    protected static final int IMG_ITEM_CANCEL = 112;
    // 提示框
    protected AlertDialog menuDialog;
    /**
     * Row order matters: dialog position 0 opens the camera, 1 the gallery, and 2 is the cancel
     * row, which skips the permission check and does nothing in getImg(int).
     */
    protected String[] menu_name_array = {"拍照", "从图库选择", "取消"};

    private UserCenterInfoBtnAdapter btnAdapter;

    /**
     * JSON for this page and its three sub-pages; each sub-page string is passed as an extra to
     * its activity.
     */
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;

    /**
     * Command run by both the topbar left button and the back key; null until setPageData has run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String imageDownLoadPath = "";
    private String camera_path = "";
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Stays -1 until a menu row is picked while permissions are missing; onPermissionsGranted
     * reads it to reopen that choice.
     */
    public int selectIndex = -1;

    @Override
    public void initData(Bundle bundle) {
        // Title text size is derived from 36 by the shared style and applied in initView.
        sp36 = SkbApp.style.fontsize(36, false);
        // A key missing from the bundle leaves its field null.
        pages_userinfo = bundle.getString("pages_userinfo");
        pages_userinfo_mobile = bundle.getString("pages_userinfo_mobile");
        pages_userinfo_nickname = bundle.getString("pages_userinfo_nickname");
        pages_userinfo_password = bundle.getString("pages_userinfo_password");
        imageDownLoadPath = SkbApp.imageDownPath;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterData.setBackgroundColor(Style.white1);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);
    }


    @Override
    public void doBusiness() {
        // The views are bound by now, so the bundle JSON can be rendered straight away.
        setPageData(pages_userinfo);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The page JSON goes into a local that hides the field, so the field keeps its bundle
        // value, while the three sub-page strings do overwrite their fields.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
        pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
        pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");
        pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");
        setPageData(pages_userinfo);
    }

    /**
     * Reads topbar settings, then flattens "btnlist", an array of groups that each hold an array
     * of button objects, into one adapter list. A "" entry is placed between groups as a
     * separator, and isEnd marks only the last button of the last group. Example: [[a,b],[c]]
     * becomes [a, b, "", c], with c.isEnd true and no separator after the last group. An empty
     * btnlist gives an empty list.
     */
    private void setPageData(String pages_userinfo) {
        // topbar
        JSONObject pagesUserinfoJsonObj = JsonUtil.toJSONObject(pages_userinfo);
        // Stored for onClick and onBackPressed, which both run this command.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.icon");
        // The icon name is mapped through the style before it is bound, tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // middle
        String btnlist = JsonUtil.getJsonData(pagesUserinfoJsonObj, "btnlist");
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
        ArrayList<Object> arrAll=new ArrayList<>();
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                String btnJsonStr = btnlistChildJsonArray.getJSONObject(j).toJSONString();
                UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJsonStr, UserCenterBtnBean.class);
                // True only when both indices point at the final element of their arrays.
                if(i== btnlistJsonArray.size()-1&&j== btnlistChildJsonArray.size()-1){
                    userCenterBtnBean.isEnd=true;
                }
                arrAll.add(userCenterBtnBean);
            }
            // Skipped for the last group, so the list never ends with a separator.
            if(i< btnlistJsonArray.size()-1) {
                arrAll.add("");
            }
        }
        // Clearing first makes a reload replace the list instead of appending to it.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        // The options argument is not read; the page is always rebuilt from local unit data.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Items are either UserCenterBtnBean or the "" separator strings; separators fail
        // instanceof and are ignored, as are "normal" and unlisted types.
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            if (!"normal".equals(userCenterBtnBean.type)) {
                switch (userCenterBtnBean.type) {
                    case "portrait":
                        getImg();
                        break;
                    case "nickname":
                        // Each sub-page gets the unit and its own JSON under request code 1;
                        // onActivityResult handles only codes 110 and 111, so these results
                        // trigger nothing here.
                        Intent intent_nickname = new Intent(this, UserCenterInfoNicknameActivity.class);
                        intent_nickname.putExtra("unit", unit);
                        intent_nickname.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                        startActivityForResult(intent_nickname, 1);
                        break;
                    case "mobile":
                        Intent intent_mobile = new Intent(this, UserCenterInfoMobileActivity.class);
                        intent_mobile.putExtra("unit", unit);
                        intent_mobile.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
                        startActivityForResult(intent_mobile, 1);
                        break;
                    case "password":
                        Intent intent_password = new Intent(this, UserCenterInfoPasswordActivity.class);
                        intent_password.putExtra("unit", unit);
                        intent_password.putExtra("pages_userinfo_password", pages_userinfo_password);
                        startActivityForResult(intent_password, 1);
                        break;
                }
            }
        }
    }

    /**
     * 选择照片
     */
    protected void getImg() {
        // The dialog is shown first, and its window content is then replaced with the custom list
        // layout.
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(UserCenterInfoActivity.this);
        menuDialog = settingDialog.create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_image_select);
        ListView menu_list = (ListView) window.findViewById(R.id.menu_listview);
        menu_list.setAdapter(getMenuAdapter(menu_name_array));
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the dialog is gone whether the picker opens directly or the
                // permission prompt appears.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                //判断权限方法是否返回true
                if (EasyPermissions.hasPermissions(UserCenterInfoActivity.this, perms) || position == 2) {
                    // Cancel (position 2) passes without permissions and lands in getImg(int),
                    // which has no case for it.
                    getImg(position);
                } else {
                    //如果没有权限就申请
                    //第一个参数：上下文
                    //第二个参数：为此次申请权限的提示字符串
                    //第三个参数：为此次申请的权限标识码（用于在回调时进行判断，可自定义）
                    //第四个参数：为此次申请的权限（为字符串数组，表示可以申请多个权限）
                    selectIndex = position;
                    // Code 99 is matched in onPermissionsGranted, which replays the row saved in
                    // selectIndex.
                    EasyPermissions.requestPermissions(UserCenterInfoActivity.this, "上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限", 99, perms);
                }

            }
        });
        menuDialog.show();//显示图片选择区
    }

    /**
     * 拍照或者从本地选择图片
     */
    private void getImg(int i) {
        // 0 opens the camera, 1 the gallery, and any other value does nothing. Both enable
        // circular cropping and compression, and onActivityResult depends on compression because
        // it reads getCompressPath.
        switch (i) {
            case 0:
                PictureSelector.create(UserCenterInfoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .forResult(IMG_ITEM_CAMERA);//结果回调onActivityResult code
                break;
            case 1:
                PictureSelector.create(UserCenterInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .isCamera(false)// 是否在内部显示相机 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .isDragFrame(true)
                        .forResult(IMG_ITEM_PICTURE);//结果回调onActivityResult code
                break;
        }
    }
    /**
     * 获取菜单适配器
     */
    protected SimpleAdapter getMenuAdapter(
            String[] menuNameArray) {
        // One map per name, with key "itemText" bound to R.id.item_text; row order follows the
        // array, so a dialog position indexes menu_name_array directly.
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
                R.layout.dialog_image_select_item, new String[]{"itemText"},
                new int[]{R.id.item_text});

        return simperAdapter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 拍照回调或者本地图库选择回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case IMG_ITEM_CAMERA:// 拍照时的结果
                case IMG_ITEM_PICTURE://图片选择结果回调
                    // Only the first selected item is uploaded, using the compressed file path.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    camera_path = selectList.get(0).getCompressPath();
                    uploadFile_oss(camera_path);
                    break;
            }

        }
    }

    /**
     * 上传中台接口
     *
     * @param srcPath 上传路径
     */
    public void uploadFile_oss(String srcPath) {
        // appid, secret id, secret key and bucket are all read from Pdu.dp by key; the region is
        // fixed to Beijing.
        String appid = Pdu.dp.get("c.other.cos.appid");
        String region = Region.AP_Beijing.getRegion();

        String secretId = Pdu.dp.get("c.other.cos.secret_id");

        String secretKey = Pdu.dp.get("c.other.cos.secret_key");
        // The short-lived credentials built from these keys expire after 600 seconds.
        long keyDuration = 600; //秘钥失效时间（秒）
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        //创建秘钥
        ShortTimeCredentialProvider localCredentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, keyDuration);
        String cosPath = "";
        Context context = getApplicationContext();
        CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, localCredentialProvider);
        String bucket = Pdu.dp.get("c.other.cos.bucket");
        // Object name: the 36-character UUID loses its four dashes, leaving 32 hex characters,
        // keeps the first 25, and is stored as .png under a fixed prefix.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        uuid = uuid.substring(0, 25);
        cosPath = "app/botu.guide/user/photo/" + uuid + ".png";

        long signDuration = 600;

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
        // The request signature is valid for 600 seconds.
        putObjectRequest.setSign(signDuration, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percentage of bytes sent: 512 of 2048 gives 25.0, logged as "25%".
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });

        // The upload runs asynchronously; UI work and the Api call are posted through
        // runOnUiThread.
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                loading.finish();
                // 上传至服务器接口
                if (result != null) {
                    String source_url = result.accessUrl;
                    if (!source_url.contains("https://")) {
                        source_url = "https://" + source_url;
                    }
                    final String finalSource_url = source_url;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds the param {"data":{"portrait":{"v":url}}}.
                            Map<String, Object> map = new HashMap<>();
                            Map<String, Object> data = new HashMap<>();
                            Map<String, Object> portrait = new HashMap<>();
                            portrait.put("v", finalSource_url);
                            data.put("portrait", new JSONObject(portrait));
                            map.put("data", new JSONObject(data));
                            String param = new JSONObject(map).toJSONString();
                            // Submits under this page's unit key with action "submit_userinfo".
                            Api api = new Api(unit.unitKey, "submit_userinfo", param, new ApiCallBack() {
                                @Override
                                public void onResponse(String success_result, boolean dp_isupdated) {
                                    LogUtil.i("上传服务器成功success=" + success_result);
                                    // The "s" flag under "rt" decides whether to reload. The
                                    // message at rt.d.msg is shown if present; when it is missing,
                                    // the exception is caught and logged, and the reload check
                                    // still runs.
                                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                    boolean s = rt.getBooleanValue("s");

                                    try{
                                        String  msg=rt.getJSONObject("d").getString("msg");
                                        Alert.open(msg);
                                    }catch (Exception e){
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }

                                    if (s) {
                                        try {
                                            // Waits 500 ms on the callback's thread before
                                            // rebuilding from local data.
                                            Thread.sleep(500);
                                            constructUnitData(BaseUnitActivity.LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String failed_result) {
                                    LogUtil.i("上传服务器失败failed_result=" + failed_result);
                                    // The failure text is shown to the user unchanged.
                                    Alert.open(failed_result);
                                }
                            });
                            api.request();
                        }
                    });
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs the client exception if present, otherwise the service one; the user sees a
                // fixed message either way.
                Log.w("TEST", clientException != null ? clientException.toString() : serviceException.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert.open("头像上传失败，请稍后重试");
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same JSON command as the topbar left button instead of the default
        // finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 99 is handled; it opens the camera or gallery option saved in selectIndex.
        if (requestCode == 99) {
            getImg(selectIndex);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the same message, and the picker is not opened.
        Alert.open("上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限");
    }
}
