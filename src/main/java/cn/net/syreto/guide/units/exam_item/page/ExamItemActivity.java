/*
 * Shows one exam item: a header with its name, introduction and image, and a list of its special
 * exams, each merged with the user's own result. On each onResume, constructUnitData is called,
 * and the onConstructUnitData callback reads the back-button command and area list from the
 * resident JSON. It then loads the item node from Pdu.dp under the ei_id set in initData and fills
 * the header on the first pass only. Next it runs getData on the io scheduler and hands loadedList
 * to the main thread to fill or refresh the adapter. The top-bar arrow and the system back key run
 * the same command.
 */
package cn.net.syreto.guide.units.exam_item.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.exam_item.adapter.ExamItemAdapter;
import cn.net.syreto.guide.units.exam_item.model.ExamBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamItemActivity extends BaseActivity {
    private static final String TAG = "ExamItemActivity";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_exam_item)
    RecyclerView rvExamItem;
    @BindView(R.id.activity_exam_item)
    LinearLayout activityExamItem;
    @BindView(R.id.topbar_underline)
    View line;

    private String jsonData;
    private String ei_id;
    private String backCmdtype;
    private String backParam;
    private String backIcon;
    /**
     * Raw area_list JSON string, passed unchanged to the adapter when it is first created.
     */
    private String arealistJson;
    /**
     * The p.exam_items node for ei_id; it supplies name, introduction, img and the se_ids that
     * order the list.
     */
    private JSONObject itemsObject;
    /**
     * Backing list held by the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<ExamBean> list;
    private ExamItemAdapter adapter;
    private JSONObject examObject;
    private JSONObject teacherObj;
    private JSONObject coverQuestionObj;
    private JSONObject coursObj;
    /**
     * Handoff from the io thread to the main thread; it is replaced whole by getData and only read
     * in the subscriber.
     */
    private List<ExamBean> loadedList;


    @Override
    public void initData(Bundle bundle) {
        // constructParam is a JSON string; its ei_id picks which p.exam_items entry this screen
        // shows.
        jsonData = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
        ei_id = JsonUtil.getJsonData(jsonObject, "ei_id");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        bindStyle();
        list = new ArrayList<>();
        // Vertical scrolling is disabled on this layout manager, so the RecyclerView itself never
        // scrolls its rows.
        rvExamItem.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Runs on the io scheduler and needs itemsObject to be set first. It builds a new list in the
     * order of the item's se_ids and tags each bean with its seid; the main thread copies it into
     * list.
     */
    private void getData() {
        // commitObj holds the user's results keyed by exam id, while examObject holds exam
        // definitions keyed by seid.
        JSONObject commitObj = Pdu.dp.getJsonObject("p.user.process.exam.special_exam");
        examObject = Pdu.dp.getJsonObject("p.special_exam");
        JSONArray seidArr = itemsObject.getJSONArray("se_ids");
        List<ExamBean> loaded = new ArrayList<>();
        for (int i = 0; i < seidArr.size(); i++) {
            JSONObject jsonObject = examObject.getJSONObject(seidArr.getString(i));
            ExamBean bean = JsonUtil.toJSONObject(jsonObject, ExamBean.class);
            bean.setSeid(seidArr.getString(i));
            // Results are looked up by the bean's id, not by its seid.
            JSONObject commitexamObj = JsonUtil.getJSONObject(commitObj, String.valueOf(bean.getId()));
            if (commitexamObj != null) {
                bean.setRanking(commitexamObj.getString("ranking"));
                bean.setScore(commitexamObj.getString("score"));
                bean.setStatus(commitexamObj.getString("status"));
            } else {
                // Status is cleared when there is no result for this id.
                bean.setStatus(null);
            }
            loaded.add(bean);
        }
        // Assigned only after the loop, so the main thread never sees a half-built list.
        loadedList = loaded;
        // The teacher, question volume and course tables are read in the same background pass and
        // given to the adapter.
        teacherObj = Pdu.dp.getJsonObject("p.teacher");
        coverQuestionObj = Pdu.dp.getJsonObject("p.question_volume");
        coursObj = Pdu.dp.getJsonObject("p.course");
    }


    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume makes data changed while the screen was hidden appear on
        // return.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String resident, boolean updatePack, String backRefresh) {
        JSONObject jsonObject = JsonUtil.toJSONObject(resident);
        backCmdtype = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        backIcon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        arealistJson = JsonUtil.getJsonData(jsonObject, "data.area_list");
        itemsObject = Pdu.dp.getJsonObject("p.exam_items."+ei_id);
        // A null adapter marks the first pass, so the header and icon colour are set only once.
        if (adapter == null) {
            //设置相关图标的"默认"的颜色
            CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
            String name = itemsObject.getString("name");
            String introduction = itemsObject.getString("introduction");
            String img = itemsObject.getString("img");
            tvTitle.setText(name);
            tvDesc.setText(introduction);
            Glide.with(this).load(img).into(iv);
            iv.setVisibility(View.VISIBLE);
        }
        // The single empty string emitted after getData only signals that loading is done; its
        // value is ignored.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                getData();
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                list.clear();
                list.addAll(loadedList);
                if (adapter == null) {
                    adapter = new ExamItemAdapter(ExamItemActivity.this, list, arealistJson);
                    adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                    rvExamItem.setAdapter(adapter);
                }
                else {
                    // On later passes, the adapter gets fresh tables and a notify only when the
                    // new list has entries.
                    if (list.size() > 0){
                        adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void reload(String options) {

    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen and navigation is left to the
        // configured command.
        Pdu.cmd.run(this, backCmdtype, backParam);
    }


    private void bindStyle() {
        // Sizes 36 and 28 are passed through style.fontsize, not used as raw sp values.
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextColor(Style.black1);
        tvDesc.setTextSize(SkbApp.style.fontsize(28, false));
        tvDesc.setTextColor(Style.gray1);
        rvExamItem.setBackgroundColor(Style.gray5);
        line.setBackgroundColor(Style.gray4);
    }
}
