/*
 * Shows a paged list of the user's notes, grouped by question and fetched from the "get_note_list"
 * API with a last_id cursor. initData reads the request keys and a notelist JSON config from the
 * launch bundle. initView builds the recycler view with load-more, no-more and empty views, and
 * doBusiness sends the first request. Each load-more call sends the current last_id, and each
 * accepted response replaces it with the next cursor. Item taps, the left topbar button and the
 * back key run commands taken from that config through Pdu.cmd, and reload resets the cursor so
 * the list is rebuilt from the first page.
 */
package cn.net.syreto.guide.units.user_note.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_note.adapter.UserNoteListAdapter;
import cn.net.syreto.guide.units.user_note.model.UserNoteListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNoteListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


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
    @BindView(R.id.erv_note_list)
    EasyRecyclerView ervNoteList;
    @BindView(R.id.activity_user_note_list)
    LinearLayout activityUserNoteList;


    /**
     * Request filters from the launch bundle; the three *_key values are sent as null when empty,
     * both in the list request and in the item-click parameters.
     */
    private String type;
    private String clazzStr;
    private String point_key;
    private String qs_key;
    private String qv_key;
    private String back_url;
    private UserNoteListAdapter userNoteListAdapter;


    /**
     * Command type and param pairs from the notelist config: the list-click pair runs on item
     * taps, the btn_left pair on the left button and on back press.
     */
    private String cmd_listclick_cmdType;
    private String cmd_listclick_param;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String noitem_text;

    @Override
    public void initData(Bundle bundle) {
        // 获取传递的参数
        getIntent();
        type = bundle.getString("type");
        clazzStr = bundle.getString("class");
        point_key = bundle.getString("point_key");
        qs_key = bundle.getString("qs_key");
        qv_key = bundle.getString("qv_key");
        last_id = bundle.getString("last_id");

        notelist = bundle.getString("notelist");

        JSONObject notelistJsonObj = JsonUtil.toJSONObject(notelist);
        cmd_listclick_cmdType = JsonUtil.getJsonData(notelistJsonObj, "cmd_listclick.cmdType");
        cmd_listclick_param = JsonUtil.getJsonData(notelistJsonObj, "cmd_listclick.param");

        // The left button entry is read as a string and parsed again, so its click command and
        // icon are looked up inside that inner object.
        String btn_left = JsonUtil.getJsonData(notelistJsonObj, "topbar.btn_left");

        JSONObject btnLeftJsonObj = JsonUtil.toJSONObject(btn_left);
        btn_left_cmdType = JsonUtil.getJsonData(btnLeftJsonObj, "cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(btnLeftJsonObj, "cmd_click.param");
        back_url = JsonUtil.getJsonData(btnLeftJsonObj, "icon");

        // The raw icon value is resolved through the app style before initView binds it to the
        // left image.
        back_url = SkbApp.style.iconStr(back_url);

        noitem_text = JsonUtil.getJsonData(notelistJsonObj, "noitem_text");

    }

    /**
     * Paging cursor: null or empty means the first page, and it is overwritten by every response
     * that passes the staleness check.
     */
    private String last_id;
    private String notelist;


    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        ButterKnife.bind(this, contentView);

        ervNoteList.setLayoutManager(new LinearLayoutManager(this));

        // Dividers are 10dp in gray6, and none is drawn under the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray6, DensityUtil.dp2px(this, 10), 0, 0);
        itemDecoration.setDrawLastItem(false);

        ervNoteList.addItemDecoration(itemDecoration);
        userNoteListAdapter = new UserNoteListAdapter(this);
        ervNoteList.setAdapter(userNoteListAdapter);
        // Reaching the footer requests the page after the current last_id, so pages chain through
        // the cursor returned by each response.
        userNoteListAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUserNoteListData();
            }
        });

        userNoteListAdapter.setNoMore(R.layout.view_nomore);

        userNoteListAdapter.setOnItemClickListener(this);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserNoteList.setBackgroundColor(Style.gray6);
        barLayout.setBackgroundColor(Style.white1);
        // The empty view shows noitem_text from the config when the adapter holds no rows.
        View view_note_empty = View.inflate(this, R.layout.view_note_empty, null);

        TextView tv_empty = (TextView) view_note_empty.findViewById(R.id.tv_empty);
        tv_empty.setText(noitem_text);
        ervNoteList.setEmptyView(view_note_empty);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    /**
     * The first request uses the last_id passed in the bundle, so a caller can open the list at a
     * later page.
     */
    @Override
    public void doBusiness() {
        // 加载数据

        loadUserNoteListData();

        // 注册被动命令接口
        passivecmd();

    }

    /**
     * 获取笔记列表
     */
    private void loadUserNoteListData() {
        // Empty key strings are turned into null here, while type and class are sent as given.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("class", clazzStr);
        paramMap.put("point_key", TextUtils.isEmpty(point_key) ? null : point_key);
        paramMap.put("qs_key", TextUtils.isEmpty(qs_key) ? null : qs_key);
        paramMap.put("qv_key", TextUtils.isEmpty(qv_key) ? null : qv_key);
        paramMap.put("last_id", !TextUtils.isEmpty(last_id) ? last_id : null);
        String param = new JSONObject(paramMap).toJSONString();
        // The cursor is captured at request time so onResponse can tell whether last_id changed
        // while the call was in flight. For example, a request sent with "5" followed by reload
        // (last_id null) has its late response dropped.
        final String requestLastId = last_id;

        Api api = new Api(unit.unitKey, "get_note_list", param, new ApiCallBack() {
            @Override
            public void onError(String failed_result) {
                // Pausing load-more stops the footer from retrying on its own after a failed page.
                userNoteListAdapter.pauseMore();
            }

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // A response for a cursor that is no longer current is ignored.
                if (!TextUtils.equals(requestLastId, last_id)) {
                    return;
                }
                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);

                JSONObject rt = jsonObject.getJSONObject("rt");

                // The page data in d is read only when rt.s is true; otherwise the response
                // changes nothing.
                boolean s = rt.getBooleanValue("s");

                if (s) {
                    JSONObject d = rt.getJSONObject("d");

                    // An empty cursor means this is the first page, so old rows, such as those
                    // present before a reload, are cleared before new ones are added.
                    if (TextUtils.isEmpty(last_id)) {
                        userNoteListAdapter.clear();
                    }
                    // The next cursor is stored before the rows are added, so the next load-more
                    // asks for the following page.
                    last_id = d.getString("last_id");

                    String title = d.getString("title");
                    tvTopbarTitle.setText(title);

                    JSONArray list_data = d.getJSONArray("list_data");
                    List<UserNoteListBean> dataList = new ArrayList<>();
                    // A missing list_data adds no rows, but each question present must carry a
                    // notes array.
                    for (int i = 0; list_data != null && i < list_data.size(); i++) {
                        JSONObject curQuestionJsonObj = list_data.getJSONObject(i);
                        String qc = curQuestionJsonObj.getString("qc");
                        String qid = curQuestionJsonObj.getString("qid");
                        JSONArray notes = curQuestionJsonObj.getJSONArray("notes");

                        // Each note becomes its own row carrying its question's qid and text, so a
                        // question with three notes yields three rows.
                        for (int j = 0; j < notes.size(); j++) {
                            String noteItem = notes.getJSONObject(j).toJSONString();

                            UserNoteListBean userNoteListBean = JsonUtil.toJSONObject(noteItem, UserNoteListBean.class);

                            userNoteListBean.qid = qid;

                            // 去掉题目内容中的图片标记
                            String regex = "\\[img=..*?\\]";
                            userNoteListBean.qc = qc.replaceAll(regex, "");


                            dataList.add(userNoteListBean);
                        }
                    }
                    userNoteListAdapter.addAll(dataList);
                }
            }
        }, this);

        api.request();

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {
        // Clearing the cursor makes the next response clear the list, and any in-flight response
        // for an older cursor fails the staleness check.
        last_id = null;
        loadUserNoteListData();
    }

    @Override
    public void onItemClick(int position) {
        // The click template is parsed again on every tap so values put for one item never carry
        // over to the next, and it must contain options.constructParam.
        UserNoteListBean item = userNoteListAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(cmd_listclick_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qid", item.qid);

        // Only "mynote" and "updnote" set a noted flag, as "1" and "2"; any other class adds none.
        switch (clazzStr) {
            case "mynote":
                constructParamJsonObj.put("noted", "1");
                break;
            case "updnote":
                constructParamJsonObj.put("noted", "2");
                break;
        }

        // The outgoing names differ from the request keys: point, qsid and qvid.
        constructParamJsonObj.put("point", TextUtils.isEmpty(point_key) ? null : point_key);
        constructParamJsonObj.put("qsid", TextUtils.isEmpty(qs_key) ? null : qs_key);
        constructParamJsonObj.put("qvid", !TextUtils.isEmpty(qv_key) ? qv_key : null);


        Pdu.cmd.run(this, cmd_listclick_cmdType, jsonObject.toJSONString());
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * super is not called, so the activity closes on back only if the left-button command closes
     * it.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
