/*
 * Shows the cached videos of one course. The intent supplies the course number, the title and a
 * JSON array of cached entries. Unit config read in onConstructUnitData fills the top bar, the
 * clear button and the count label, and it creates the list adapter over that array. Deleting one
 * video or the whole course removes the cache records and folders under Config.VIDEO_URL and sets
 * RESULT_CODE so the caller learns the cache changed. onResume refills the array from
 * CacheVideoUtil, but only after the adapter exists.
 */
package cn.net.syreto.guide.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.SwipeItemLayout;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadActivity extends BaseActivity {
    private static final String TAG = "DownLoadActivity";

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Cleared and refilled in place by onResume and deleteAll, each time followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    JSONArray video;
    private String title;
    MyDownLoadDetailAdapter adapter;
    private String no;
    /**
     * Read from the first entry and used only in the count label text.
     */
    int totalCount = 0;

    private String courseCmdType, courseParam;
    private String listCmdType, listParam;
    private String list_label;
    private String quitBtns;
    private String quitTitle;
    private String quitText;
    private VideoPlayerUtil vp;
    /**
     * Set as the result after any deletion, so the starting activity can tell that the cache
     * changed.
     */
    public static int RESULT_CODE = 2;

    @Override
    public void initData(Bundle bundle) {
        String data = getIntent().getStringExtra("video");
        video = JsonUtil.toJSONArray(data);
        title = getIntent().getStringExtra("title");
        no = getIntent().getStringExtra("no");
        vp = new VideoPlayerUtil();
        // Reads index 0, so the "video" extra must hold at least one entry.
        totalCount = video.getJSONObject(0).getIntValue("totalCount");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);
        topbarUnderline.setBackgroundColor(Style.gray4);

        // 右侧设置
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);

        tvClear.setTextSize(SkbApp.style.fontsize(32, false));
        tvClear.setTextColor(Style.gray1);

        tvNum.setTextColor(Style.gray1);

    }

    @Override
    public void doBusiness() {
        // 获取后台数据并刷新
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        JSONObject jsonObject = JsonUtil.toJSONObject(curUnitData);

        // 退出弹窗 参数
        quitBtns = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.text");

        // 公共路径
        String mainpage = "data.pages.downloaded" + ".";

        // 左侧设置
        String leftIcon = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_left.icon");
        // 图标获取formatIcon
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);

        // 右侧设置
        courseCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.param");

        String rightLabel = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.text");
        tvTopbarRight.setText(rightLabel);

        //==========================清除按钮=====================================
        // 弹窗
        String deleteIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.icon");
        deleteIcon = SkbApp.style.iconStr(deleteIcon);
        CommonUtil.bindImgWithColor(deleteIcon, Style.gray2, ivClear);
        String deleteLabel = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.label");
        tvClear.setText(deleteLabel);
        //=======================================================================

        String listIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.list_info.icon");
        listIcon = SkbApp.style.iconStr(listIcon);

        // 点击列表跳转的参数
        listCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.param");

        // 动态标题列操作
        list_label = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.text");


        // The adapter is created only here, so onResume leaves the list alone until this has run.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        //==============列表数据设置=========================
        adapter = new MyDownLoadDetailAdapter(this, video, listIcon);
        recyclerView.setAdapter(adapter);

        //============动态设置label文本=============
        list_label = list_label.replace("共-", "共" + totalCount);
        list_label = list_label.replace("-", "" + adapter.getItemCount());
        tvNum.setText(list_label);

        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String id, String type, String path, String title) {
                // Writes the clicked video's id and type, plus open=local, into the command param,
                // keeps the result in listParam, and then runs the list command.
                listParam = genParam(listParam, id, type);

                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);
            }
        });

        // -----------点击删除按钮-------------
        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String videoNo, String type) {
                //　删除缓存记录里的对象
                CacheVideoUtil.getInstance().deleteVideo(videoNo);
                //　删除本地文件夹
                // 有图片，有视频
                String videoPath = Config.VIDEO_URL + no + "/" + type +"/"+ videoNo;
                // Folders are laid out as course/type/video under Config.VIDEO_URL; this removes
                // only one video's folder.
                vp.deleteDir(videoPath);
                adapter.notifyDataSetChanged();
                // This rebuilds the label with fixed text rather than from list_label.
                tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
                Intent intent = new Intent();
                // The caller receives RESULT_CODE when this activity finishes.
                setResult(RESULT_CODE, intent);
            }
        });

    }


    @Override
    public void reload(String options) {

    }

    /**
     * The clear button only opens the confirm dialog with the configured title, text and buttons;
     * the removal itself is in deleteAll.
     */
    @OnClick({R.id.ll_topbar_right, R.id.ll_clear, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                // 根据获取到的配置文件显示弹窗
                Confirm.open(this, quitTitle, quitText, quitBtns);
                break;

            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_topbar_right:
                // Puts this course's number into the param before running the configured course
                // command.
                courseParam = Pdu.dp.updateNode(courseParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, courseCmdType, courseParam);
                break;
        }
    }


    /**
     * 点击删除全部
     *
     * @param activity
     */
    public void delete_all(Activity activity) {

        // The argument is cast, so it must be a DownLoadActivity, and deleteAll runs on that
        // instance rather than on this one.
        DownLoadActivity downLoaddingActivity = (DownLoadActivity) activity;
        downLoaddingActivity.deleteAll();
    }

    /**
     * 删除全部
     */
    public void deleteAll() {
        //　删除缓存记录里本课程的对象
        CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
        //　删除本地文件夹
        // 有图片，有视频
        String videoPath = Config.VIDEO_URL + no;
        vp.deleteDir(videoPath);
        video.clear();
        adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        setResult(RESULT_CODE, intent);
        tvNum.setText("本视频共" + totalCount + "个视频，已缓存0个");
    }



    // ----------------------------------------方法------------------------------------------
    private String genParam(String param, String videoNo, String type) {
        // Each updateNode call works on the previous result, so the returned string carries id,
        // type and open=local under options.constructParam.
        String param1 = Pdu.dp.updateNode(param, "options.constructParam.id", videoNo);
        String param2 = Pdu.dp.updateNode(param1, "options.constructParam.type", type);
        String param3 = Pdu.dp.updateNode(param2, "options.constructParam.open", "local");
        return param3;
    }

    // -----------------------------------------生命周期-----------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the adapter exists, so the first showing uses the intent's array. Later
        // resumes rebuild video from getVideoStatus(2) and keep only the entries whose courseNo
        // equals no.
        if (adapter != null) {
            JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(2);
            video.clear();
            for (int i = 0; i < array.size(); i++) {
                // Every entry needs a courseNo, because equals is called on it.
                if (array.getJSONObject(i).getString("courseNo").equals(no)) {
                    video.add(array.getJSONObject(i));
                }
            }
            adapter.notifyDataSetChanged();
            tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
        }
    }

    // ---------------------------------------退出--------------------------------------------
    private void back() {
        finish();
        // The exit slides the screen out to the bottom, matching the slide_in_bottom used when
        // MyDownFragment opens it.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    // ---------------------------------------销毁--------------------------------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
