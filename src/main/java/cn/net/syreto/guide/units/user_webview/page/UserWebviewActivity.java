/*
 * Shows either a remote URL or inline HTML in a URLActionWebView, as described by JSON in
 * unit.constructParam. initData repairs and parses that JSON into wv. initView styles the topbar,
 * hooks the title and load callbacks, and starts loading. doBusiness then starts the unit data
 * build, and onConstructUnitData takes the topbar icons and a command from that data. The back
 * key, the back press and the left button all step back in the web history first, and run that
 * command only when no history is left. The right button shares news pages.
 */
package cn.net.syreto.guide.units.user_webview.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.utils.URLActionWebView;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_webview.model.WebviewBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

public class UserWebviewActivity extends BaseActivity{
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.activity_user_webview)
    LinearLayout activityUserWebview;
    @BindView(R.id.url_action_web_view)
    URLActionWebView urlActionWebView;

    /**
     * topbarCmdType and topbarParam stay null until onConstructUnitData stores them, and they are
     * passed to Pdu.cmd.run as they stand.
     */
    private String topbarCmdType;
    private String topbarParam;
    /**
     * Set in initData. initView, the page-finished callback and onClick all read it.
     */
    private WebviewBean wv;

    @Override
    public void initData(Bundle bundle) {
        // constructParam must be non-null. It may hold an object encoded as a JSON string, and
        // these replacements unwrap it. For example, {"x":"{\"model\":\"url\"}"} becomes
        // {"x":{\"model\":\"url\"}"}, then {"x":{"model":"url"}"}, and finally
        // {"x":{"model":"url"}}.
        String s=unit.constructParam;
        if(s.contains(":\"{")){
            s=s.replace(":\"{",":{");
        }
        // The trailing }"} is rewritten only when backslashes were present, which is the same case
        // in which the opening quote was removed.
        if(s.contains("\\")){
            s=s.replace("\\","").replace("}\"}","}}");
        }
        wv = JsonUtil.toJSONObject(s,WebviewBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView(final Bundle savedInstanceState, View aty) {
        ButterKnife.bind(this, aty);
        barLayout.setBackgroundColor(Style.white1);
        activityUserWebview.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        // The right button stays hidden until a page finishes loading.
        llTopbarRight.setVisibility(View.INVISIBLE);
        // Once the page reports its title, it replaces the loading label that onPageStarted puts
        // in the topbar.
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTopbarTitle.setText(title);
            }
        };
        WebSettings settings = urlActionWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        urlActionWebView.setWebChromeClient(wcc);
        urlActionWebView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                tvTopbarTitle.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // While the webview has history, the right button keeps its current visibility. It
                // is decided only on the first page: shown when the configured URL contains "news"
                // and hidden otherwise.
                if (urlActionWebView!=null&&urlActionWebView.canGoBack() ){

                }else{
                    if(wv.getWv().getUrl().contains("news")){
                        llTopbarRight.setVisibility(View.VISIBLE);
                    }else{
                        llTopbarRight.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        LogUtil.e(wv.toString());
        // Nothing loads when wv has no inner object, when the model is empty, or when the model is
        // neither "url" nor "html".
        if (wv.getWv() != null && !TextUtils.isEmpty(wv.getWv().getModel())) {
            if (wv.getWv().getModel().equals("url")) {
                // The URL stored in wv is updated in place, so onPageFinished and the right button
                // later see the appended value. For example, ".../p?type=coupon" becomes
                // ".../p?type=coupon&clientcode=<code>".
                if(wv.getWv().getUrl().contains("type=coupon")){
                    wv.getWv().setUrl(wv.getWv().getUrl()+"&clientcode="+ CommonUtil.getclientcode(this));
                }
                urlActionWebView.loadUrl(wv.getWv().getUrl());
            } else if (wv.getWv().getModel().equals("html")) {
                // With a null base URL, the HTML string is shown as page data.
                urlActionWebView.loadDataWithBaseURL(null, wv.getWv().getHtml(), "text/html", "utf-8", null);
            }
        }

        passivecmd();
    }

    @Override
    public void doBusiness() {
        this.constructUnitData();
    }

    /**
     * Reads dotted paths from the unit data. Both icons pass through style.iconStr and are tinted
     * gray2. The click command is kept for leaving the page and for the right button on pages that
     * are not news.
     */
    @Override
    public void onConstructUnitData(String pbUnitData, boolean unitDataFromServer, String ps) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        //左按钮
        String ic = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        ic = SkbApp.style.iconStr(ic);
        CommonUtil.bindImgWithColor(ic, Style.gray2,ivTopbarLeft);
        //右按钮
        String ic2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.icon");
        ic2 = SkbApp.style.iconStr(ic2);
        CommonUtil.bindImgWithColor(ic2, Style.gray2,ivTopbarRight);
        //点击事件cmd
        topbarCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.cmd_click.cmdType");
        topbarParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.cmd_click.param");
    }

    /**
     * The left button goes back in web history when it can, and otherwise runs the stored topbar
     * command.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_topbar_Left:
                if (urlActionWebView!=null&&urlActionWebView.canGoBack() ){
                    urlActionWebView.goBack();
                }else{
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }
                break;
            case R.id.ll_topbar_right:
                String no="";
                // The news number is the text after "=" in the last "&" part that contains
                // "wb_no". For example, "a?x=1&wb_no=42" gives "42". A matching part with no "="
                // makes the [1] index throw.
                if(wv.getWv().getUrl().contains("news")){
                    String[]str=wv.getWv().getUrl().split("&");
                    for(int i=0;i<str.length;i++){
                        if(str[i].contains("wb_no")){
                            no=str[i].split("=")[1];
                        }
                    }
                    // If the share config is missing, the click does nothing. Each "[title]" in
                    // the title and content is replaced by the current topbar title, which is the
                    // page title. The result is sent as an openWidget command that opens the
                    // share_page widget.
                    JSONObject share_news = Pdu.dp.getJsonObject("c.other.share_config.share_news");
                    if (share_news != null) {
                        String title=share_news.getString("title");
                        title=title.replace("[title]", tvTopbarTitle.getText().toString());
                        String content=share_news.getString("content");
                        content=content.replace("[title]", tvTopbarTitle.getText().toString());
                        String cmdType = "openWidget";
                        JSONObject shareOptions = new JSONObject();
                        shareOptions.put("title", title);
                        shareOptions.put("description", content);
                        shareOptions.put("thumbUrl", share_news.getString("img"));
                        shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this, share_news.getString("url"), no));

                        JSONObject shareWidget = new JSONObject();
                        shareWidget.put("widget", "share_page");
                        shareWidget.put("options", shareOptions);
                        Pdu.cmd.run(this, cmdType, shareWidget.toJSONString());
                    }
                }else{
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }
                break;
        }
    }

    /**
     * The webview is blanked, cleared and paused, then removed from its parent before destroy.
     * Nulling the field makes the later null checks in the callbacks and handlers skip it.
     */
    @Override
    protected void onDestroy() {
        if (urlActionWebView != null) {
            urlActionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            urlActionWebView.clearCache(true);
            urlActionWebView.clearFormData();
            urlActionWebView.clearHistory();
            urlActionWebView.onPause();
            ((ViewGroup) (urlActionWebView.getParent())).removeView(urlActionWebView);
            urlActionWebView.destroy();
            urlActionWebView = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Back is consumed here and always returns true, taking the same history-or-command step as
     * the left button. All other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (urlActionWebView!=null&&urlActionWebView.canGoBack() ){
                urlActionWebView.goBack();
            }else{
                Pdu.cmd.run(this, topbarCmdType, topbarParam);
            }
            handled =true;
        }else{
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void reload(String cmdParam) {}

    /**
     * Forwards the result to UMShareAPI so a share flow started from this screen receives its
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Follows the same rule as the left button, but has no null check on the webview.
     */
    @Override
    public void onBackPressed() {
        if (urlActionWebView.canGoBack())urlActionWebView.goBack();
        else Pdu.cmd.run(this, this.topbarCmdType, this.topbarParam);
    }

    /**
     * atv must be a UserWebviewActivity, or the cast throws. Sends an "update_dp" request under
     * that activity's unit key with an empty parameter. Errors are ignored and the response is
     * only logged.
     */
    public void update_dp(Activity atv) {
        final UserWebviewActivity mActivity=(UserWebviewActivity) atv;
        Api api = new Api(mActivity.unit.unitKey, "update_dp", "", new ApiCallBack() {
            @Override
            public void onError(String e) {
            }
            @Override
            public void onResponse(String res, boolean isServer) {
                LogUtil.e(res);
            }
        },mActivity);
        api.request();
    }
}
