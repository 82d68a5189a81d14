/*
 * Shows the cover of a mock exam and routes the user into it. On every onResume, init calls the
 * server's init action. The answer's rt.d is kept in rtD, and its exam object drives show, which
 * fills the texts, the section table and the bottom buttons. onConstructUnitData fills the fixed
 * texts and icons from pages.cover, whose templates show fills in later. Apart from back,
 * onViewClicked acts only once rtD exists; it starts ExamDoexamActivity with rtD, or
 * ExamAnswerActivity in parse mode for a handed-in exam.
 */
package cn.net.syreto.guide.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.exam_doexam.model.ExamGroupBean;
import cn.net.syreto.guide.units.exam_doexam.util.ExamBlockUtil;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.TableView;
import cn.net.syreto.guide.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover of a mock exam (constructParam se_id, or qv_no for a volume's exam): its facts from
 * the server's init (description, time, sections, rules, participants, the attempt begun), the
 * block setting, and the way in: start, continue or restart the exam, or see the result.
 */
public class ExamCoverActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in initView and are null before it.
     */
    TextView tvLeftBottom;
    TextView tvRightBottom;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvContent;
    TextView tvExamTime;
    TableView tableView;
    ImageView ivBlock;
    TextView tvBlockLabel;
    TextView tvBlockDesc;
    SwitchButton switchBtn;
    LinearLayout llBlock;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    TextView tvLastTime;
    TextView tvCanyuNum;
    TextView tvSchedule;
    TextView tvUseTime;
    LinearLayout llSchedule;
    RelativeLayout rlProgress;
    TextView tvNextExam;
    ImageView ivTopbarRight;
    LinearLayout llTopbarRight;

    /** se_id, or qv_no when the exam is a volume's */
    private String examKey;
    /** pages.cover of the unit data */
    private JSONObject pageData = new JSONObject();
    /** rt.d of the init answer */
    private JSONObject rtD;

    /**
     * examKey is the se_id of constructParam, or its qv_no when se_id is empty; it is the key for
     * the block setting.
     */
    @Override
    public void initData(Bundle bundle) {
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        examKey = JsonUtil.getJsonData(param, "se_id");
        if (examKey.isEmpty()) {
            examKey = JsonUtil.getJsonData(param, "qv_no");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        view.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        for (TextView t : new TextView[]{tvContent, tvExplainContent, tvBlockDesc, tvLastTime, tvCanyuNum, tvSchedule, tvUseTime}) {
            t.setTextSize(SkbApp.style.fontsize(26, false));
            t.setTextColor(Style.gray2);
        }
        for (TextView t : new TextView[]{tvExamTime, tvBlockLabel, tvExplainTitle, tvNextExam}) {
            t.setTextSize(SkbApp.style.fontsize(30, false));
            t.setTextColor(Style.gray1);
        }
        tvNextExam.setTextColor(Style.themeA1);
        tvLeftBottom.setTextColor(Style.themeA1);
        tvLeftBottom.setBackgroundColor(Style.white1);
        tvRightBottom.setTextColor(Style.white1);
        tvRightBottom.setBackgroundColor(Style.themeA1);
        switchBtn.setTintColor(Style.themeA1);
        // The saved state is applied before the listener is set, so restoring it writes nothing
        // back.
        switchBtn.setChecked(ExamBlockUtil.getInstance().isCheck(examKey));
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on stores the exam key in ExamBlockUtil; turning it off
                // removes it.
                if (isChecked) {
                    ExamBlockUtil.getInstance().add(examKey);
                } else {
                    ExamBlockUtil.getInstance().delete(examKey);
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject cover = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.cover"));
        if (cover != null) {
            pageData = cover;
        }
        // Icons and fixed texts depend only on the page data; the exam's facts come later from
        // init.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_right.icon")), Style.gray2, ivTopbarRight);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "block.icon")), Style.themeA1, ivBlock);
        tvBlockLabel.setText(JsonUtil.getJsonData(pageData, "block.label"));
        tvBlockDesc.setText(JsonUtil.getJsonData(pageData, "block.desc"));
        tvExplainTitle.setText(JsonUtil.getJsonData(pageData, "explain.title"));
        tvExplainContent.setText(JsonUtil.getJsonData(pageData, "explain.text"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again on every return: an attempt saved or handed in changes the cover
        init();
    }

    /**
     * Runs from onResume and reload. rtD changes only on a successful answer, so after a failure
     * the previous data and buttons stay.
     */
    private void init() {
        loading.start();
        new Api(unit.unitKey, "init", unit.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                loading.finish();
                JSONObject res = JsonUtil.toJSONObject(result);
                if (res == null) {
                    Alert.open("服务器忙");
                } else if (!res.getJSONObject("rt").getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
                } else {
                    rtD = res.getJSONObject("rt").getJSONObject("d");
                    show(rtD.getJSONObject("exam"));
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this).request();
    }

    /**
     * Reads the template at key and puts value in place of [mark], with a null value giving empty
     * text. For example, the template "[time] min" with time 120 gives "120 min".
     */
    private String text(String key, String mark, Object value) {
        return JsonUtil.getJsonData(pageData, key).replace("[" + mark + "]", value == null ? "" : String.valueOf(value));
    }

    private void show(JSONObject exam) {
        tvTopbarTitle.setText(exam.getString("title"));
        tvContent.setText(exam.getString("content"));
        tvExamTime.setText(text("time", "time", exam.get("time")));
        // The first row is the header from the page data's table array, or an empty row when it is
        // missing. Then comes one row per section: label, score, defen, zongfen and myScore, the
        // last blank when null.
        List<String[]> rows = new ArrayList<>();
        JSONArray header = pageData.getJSONArray("table");
        rows.add(header == null ? new String[0] : header.toArray(new String[0]));
        for (ExamGroupBean g : exam.getJSONArray("sections").toJavaList(ExamGroupBean.class)) {
            rows.add(new String[]{g.label, g.score, g.defen, g.zongfen, g.myScore == null ? "" : g.myScore});
        }
        tableView.setData(rows);
        String last = exam.getString("last_time");
        // Without a last time the line stays empty instead of showing the bare template.
        tvLastTime.setText(TextUtils.isEmpty(last) ? "" : text("last_time", "time", last));
        tvCanyuNum.setText(text("participants", "num", exam.get("participants")));
        JSONObject progress = exam.getJSONObject("progress");
        // A progress object means an attempt was begun and not handed in.
        rlProgress.setVisibility(progress == null ? View.GONE : View.VISIBLE);
        if (progress != null) {
            // [done] is filled through text and [total] directly; e.g. done 12 and total 40 in
            // "[done]/[total]" give "12/40".
            tvSchedule.setText(text("progress.schedule", "done", progress.get("done")).replace("[total]", progress.getString("total")));
            int s = progress.getIntValue("use_time");
            // use_time is in seconds and shown as minutes and seconds, so 754 gives 12:34. Minutes
            // are not capped, so 6000 gives 100:00.
            tvUseTime.setText(text("progress.use_time", "time", String.format("%02d:%02d", s / 60, s % 60)));
        }
        JSONObject next = exam.getJSONObject("next");
        tvNextExam.setVisibility(next == null ? View.GONE : View.VISIBLE);
        tvNextExam.setText(next == null ? "" : text("next", "title", next.get("title")));
        // status "1" marks the exam as handed in.
        boolean done = "1".equals(exam.getString("status"));
        // Restart is offered only when there is something to restart: a handed-in exam or an
        // attempt begun.
        tvLeftBottom.setVisibility(done || progress != null ? View.VISIBLE : View.GONE);
        tvLeftBottom.setText(JsonUtil.getJsonData(pageData, "btn.restart"));
        // An attempt begun takes precedence over a handed-in one. The label is continue when there
        // is progress, else score when done, else start.
        tvRightBottom.setText(JsonUtil.getJsonData(pageData, progress != null ? "btn.continue" : done ? "btn.score" : "btn.start"));
    }

    public void onViewClicked(View view) {
        // Until init has answered, only back works, because the other actions read rtD.
        if (rtD == null && view.getId() != R.id.ll_topbar_Left) {
            return;
        }
        JSONObject exam = rtD == null ? null : rtD.getJSONObject("exam");
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_topbar_right:
                // JSONObject(true) keeps the keys in insertion order.
                JSONObject options = new JSONObject(true);
                options.put("title", exam.getString("title"));
                options.put("description", exam.getString("content"));
                options.put("thumbUrl", SkbApp.style.icon("share"));
                options.put("shareUrl", exam.getString("share_url"));
                JSONObject share = new JSONObject(true);
                share.put("widget", "share_page");
                share.put("options", options);
                Pdu.cmd.run(this, "openWidget", share.toJSONString());
                break;
            case R.id.tv_next_exam:
                JSONObject param = new JSONObject(true);
                // Opens this same unit again with the next exam's se_id as its construct
                // parameter.
                param.put("se_id", JsonUtil.getJsonData(exam, "next.se_id"));
                JSONObject open = new JSONObject(true);
                open.put("constructParam", param);
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson(unit.unitKey, open, ""));
                break;
            case R.id.tv_left_bottom:
                startExam(true);
                break;
            case R.id.tv_right_bottom:
                // Uses the same test as the label in show: with no progress and status 1 the
                // button shows the result; otherwise it starts or continues the exam.
                if (exam.getJSONObject("progress") == null && "1".equals(exam.getString("status"))) {
                    Intent intent = new Intent(this, ExamAnswerActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("mode", "parse");
                    startActivity(intent);
                } else {
                    startExam(false);
                }
                break;
        }
    }

    /** The answering page with the init answer; restart drops the answers of the attempt begun. */
    private void startExam(boolean restart) {
        // rtD goes as text; ExamDoexamActivity builds its pages and the attempt begun from it.
        Intent intent = new Intent(this, ExamDoexamActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("rtData", rtD.toJSONString());
        intent.putExtra("restart", restart);
        startActivity(intent);
    }

    @Override
    public void reload(String options) {
        // Reloading refreshes only the server data; the page-data texts stay as they are.
        init();
    }
}
