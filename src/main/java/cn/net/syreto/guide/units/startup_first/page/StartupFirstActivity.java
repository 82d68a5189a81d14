/*
 * Shows the first-launch guide: four swipeable image pages with a dot indicator, a privacy
 * agreement dialog, and one button that leads to the next step once unit data arrives. Both
 * doBusiness and the closing of the dialog ask for unit data through constructUnitData, and the
 * result comes back in onConstructUnitData or failInfo. The reply fills cmdType and param, fields
 * that onClick later runs through Pdu.cmd. If no server update time is present yet, onClick asks
 * for the data again instead. While a request is pending, the progress bar shows and the button is
 * hidden, and every reply or failure swaps them back.
 */
package cn.net.syreto.guide.units.startup_first.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.SharedPreferencesHelper;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.dialog.UrlDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity {


    @BindView(R.id.log_dians)
    LinearLayout log_dians;
    @BindView(R.id.vp_startup_first)
    ViewPager vp_startup_first;
    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    /**
     * Holds one dot per page, built in initView only when there are two or more pages, and
     * onPageSelected uses its size to find the last page.
     */
    private List<ImageView> list_dians = new ArrayList<ImageView>();
    UrlDialog dialog;

    private SharedPreferencesHelper sp;
    /**
     * Holds the next command and its JSON parameters, first set from unit data in setData2view and
     * then overwritten by the server's cmd_next, and onClick runs them.
     */
    private String cmdType;
    private String param;

    @Override
    public void initData(Bundle bundle) {
        // FLAG_FULLSCREEN hides the status bar for the whole guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Keeps the button hidden and the spinner showing until a data reply or a failure swaps
        // them.
        btnGoNow.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
        List<View> listItem = new ArrayList<View>();
        View item;
        ImageView ivItem;
        int[] imageids = {
                R.drawable.log1,
                R.drawable.log2,
                R.drawable.log3,
                R.drawable.log4
        };
        // Gives each page its own inflated layout, decoding the bitmap at half width and half
        // height, so a 1080x1920 image decodes as 540x960.
        for (int i = 0; i < imageids.length; i++) {
            item = View.inflate(this, R.layout.item_log_viewpager_item, null);
            ivItem = (ImageView) item.findViewById(R.id.log_image);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;     //直接读取四分之一的大小
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), imageids[i], opts);
            ivItem.setImageBitmap(bmp);
            listItem.add(item);
        }
        // Whichever button closes the dialog, the listener ignores confirm and asks for the unit
        // data again.
        dialog = new UrlDialog(this, R.style.AlertDialogStyle, new UrlDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                constructUnitData();
            }
        });
        dialog.setTitle("请阅读并同意用户隐私协议")
                .setDesc("用户及隐私协议")
                .setPositiveButton("同意")
                .setNegativeButton("退出")
                .show();

        vp_startup_first.setAdapter(new ViewPagerAdapter(listItem));
        vp_startup_first.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page is list_dians.size()-1, which is index 3 with four pages, and it
                // is the only page that shows fl_container. INVISIBLE keeps the container's layout
                // space while it is hidden.
                if (position == list_dians.size() - 1) {
                    fl_container.setVisibility(View.VISIBLE);
                } else {
                    fl_container.setVisibility(View.INVISIBLE);
                }
                // Highlights only the dot whose index equals the selected page.
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {
                        list_dians.get(i).setImageResource(R.drawable.dot_select);
                    } else {
                        list_dians.get(i).setImageResource(R.drawable.dot_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Dots are added only for two or more pages; with a single page list_dians stays empty, so
        // the last-page check above never matches.
        if (listItem.size() > 1) {
            for (int i = 0; i < listItem.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setPadding(20, 0, 20, 0);
                // The first dot starts selected because the pager opens on page 0.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.dot_select);
                } else {
                    imageView.setImageResource(R.drawable.dot_default);
                }
                log_dians.addView(imageView);
                list_dians.add(imageView);
            }
        }
    }

    @Override
    public void doBusiness() {
        // Sets up Bugly, with debug mode off, before the first data request.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        sp = new SharedPreferencesHelper(this, "common");
        // Stores the launch time in whole seconds under "reboot", so 5000123 ms is stored as 5000.
        sp.put("reboot", System.currentTimeMillis() / 1000);
        constructUnitData();
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    /**
     * Updates the button from the unit data first, then handles the status and reply only when the
     * data came from the server.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        Log.e("TAG", "进来了哎0");
        setData2view(curUnitData);
        if (isServer) {
            // Reads the status of the "c" data package, whose dpstatus.updated is in seconds, as
            // the *1000 below treats it.
            String str = Pdu.dp.get("c");
            JSONObject jsonObj = JsonUtil.toJSONObject(str);
            String serverTime = JsonUtil.getJsonData(jsonObj, "dpstatus.updated");
            btnGoNow.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(serverTime)) {
                // Stores server time in ms minus device uptime, so server time at any later moment
                // is this value plus elapsedRealtime(); for example, updated 1000 s with 200000 ms
                // of uptime stores 800000.
                sp.put("serverTime", Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());
                // 取出服务器返回的数据(若有需要提示信息 使用 alert confirm功能)
                JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
                // An upgrade prompt under rt.upgrade takes priority, and rt.cmd_next is read only
                // when there is none.
                if (jsonObject != null) {
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    if (rtJsonObj != null) {
                        JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                        if (upgradeJsonObj != null) {
                            // Hands the btns array to Confirm as JSON text, with the title and
                            // message alongside it.
                            String upgradeConfirmBtns = upgradeJsonObj.getJSONArray("btns").toJSONString();
                            String upgradeConfirmText = upgradeJsonObj.getString("text");
                            String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                            Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                        } else {
                            JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                            // Replaces the command taken from the unit data. An openUnit command
                            // is held back for the button's onClick, and any other command runs at
                            // once.
                            cmdType = paramsObj.getString("cmdType");
                            param = paramsObj.getJSONObject("param").toJSONString();
                            if (!"openUnit".equals(cmdType)) {
                                Pdu.cmd.run(this, cmdType, param);
                            }
                        }
                    }
                }
            } else {
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void failInfo(String failInfo) {
        btnGoNow.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void reload(String options) {

    }


    private void setData2view(String pb_unitData) {
        // Non-empty unit data supplies the next command and the button text, while empty data
        // turns the button into a retry prompt styled with the accent and light gray colors.
        if (!TextUtils.isEmpty(pb_unitData)) {
            Log.e("TAG", "进来了哎1-1");
            // Resets the app style before the Style theme colors are applied to the button.
            SkbApp.style.reset();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            // Both values come from the data.cmd_next object and stay as strings until onClick
            // passes them to Pdu.cmd.
            this.cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.cmdType");
            this.param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.param");
            String btn_next = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.btn_next.text");
            btnGoNow.setText(btn_next);
            btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        } else {
                   Log.e("TAG", "进来了哎1-2");
            String btn_next = "点击重试";
            btnGoNow.setText(btn_next);
            // Only the retry branch fixes the text size, at 16; the other branch keeps the size
            // from the layout.
            btnGoNow.setTextSize(16);
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this,R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this,R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
        }
    }

    @OnClick({R.id.btn_go_now})
    public void onClick() {
        // An empty or "0" update time means the branch below asks for the data again instead of
        // running a command.
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
            btnGoNow.setVisibility(View.GONE);
            pb_loading.setVisibility(View.VISIBLE);
            constructUnitData();
        } else {
            // Runs the stored command, whether it came from the unit data or from the server's
            // cmd_next, including an openUnit held back in onConstructUnitData.
            Pdu.cmd.run(this, this.cmdType, this.param);
        }

    }

    /**
     * 封装一个处理升级的方法
     *
     * @param activity 调用升级指令的Activity
     */
    public void upgrade(Activity activity) {
        // The given activity must be a StartupFirstActivity, or this cast throws
        // ClassCastException, and the loading message under key "f2" is shown on that activity.
        StartupFirstActivity va = (StartupFirstActivity) activity;
        Beta.checkUpgrade();
        va.loading.start("f2", "正在下载更新，请稍候");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "f2" loading message that upgrade opened, so it does not stay up after the
        // page is paused.
        if (loading.isShow()) {
            loading.finish("f2");
        }
    }
}
