/*
 * Shows the notes for one question in a paged list and lets the user open an editor for their own
 * note. initData reads the question id and the notearea_text_noselfnote string from the bundle,
 * and initView styles the top bar and attaches ExerMoreNoteAdapter with a load-more footer.
 * doBusiness starts the first getMoreNote request, and each response appends items to the adapter.
 * The first page also carries the user's note and the top notes, while later pages carry only
 * further "other" notes after last_n_id. A saved note from WriteNoteActivity clears the list and
 * restarts paging, and leaving passes self back to the caller.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerMoreNoteActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;

    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;
    /**
     * Sent as q_id and also used as the key into the response's d object, so the two must match.
     */
    private String qId;

    private String notearea_text_noselfnote;
    /**
     * Font size looked up once in initData and applied to the title in initView.
     */
    private int sp36;
    private String back_url;
    private String writenote_url;
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    /**
     * Paging cursor. It is null for the first request, replaced by each response's last_n_id, and
     * reset to null when the list is rebuilt.
     */
    private String last_n_id;
    /**
     * While false, the next successful response is parsed as a first page. It is set true while
     * that page is parsed and back to false before a rebuild.
     */
    private boolean isFirstRequst = false;
    /**
     * The user's own note text from the first page, handed to WriteNoteActivity; it stays empty
     * when the response has no self entry.
     */
    private String noteSelfContent = "";
    /**
     * Set only from WriteNoteActivity's result and returned to the caller on leaving; null if no
     * note was saved in this screen.
     */
    private String self;

    @Override
    public void initData(Bundle bundle_saveInstanceState) {

        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        writenote_url = SkbApp.style.icon("writenote");

        // Both values are passed to the adapter in initView, and qId goes into every request.
        qId = bundle_saveInstanceState.getString("qId");
        notearea_text_noselfnote = bundle_saveInstanceState.getString("notearea_text_noselfnote");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // EasyRecyclerView needs a layout manager before it can lay out rows; this one gives a
        // vertical list.
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));


        tvTopbarTitle.setTextSize(sp36);


        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);


        // INVISIBLE keeps the text's space in the bar while the write-note icon is shown instead.
        tvTopbarRight.setVisibility(View.INVISIBLE);

        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url, Style.green1, ivTopbarRight);


        tvTopbarTitle.setText("笔记");

        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this, qId, notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // When the footer is reached, the adapter calls this to fetch the next page with the
        // current last_n_id.
        exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNoteData();

            }
        });
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);

    }

    /**
     * The first page is requested here; every later page comes through the load-more listener or a
     * rebuild after a saved note.
     */
    @Override
    public void doBusiness() {
        loadNoteData();
    }

    private void loadNoteData() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("q_id", qId);
        // On the first call and after a rebuild this is null, so no cursor value is sent.
        paramMap.put("last_n_id", last_n_id);
        String param = new JSONObject(paramMap).toJSONString();
        Api api = new Api(unit.unitKey, "getMoreNote",
                param, new ApiCallBack() {

            @Override
            public void onResponse(String success_result,
                                   boolean dp_isupdated) {
                LogUtil.i("更多笔记success_result=" + success_result);

                // A null parse result leaves the list and cursor unchanged.
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");

                    // When s is false nothing is appended and last_n_id keeps its value.
                    if (s) {

                        // Notes for the question sit under its id, shaped as d.{qId} with self,
                        // top, other and last_n_id.
                        JSONObject rt_q = rt.getJSONObject("d").getJSONObject(qId);


                        // Mixed list: String items are section headers and NoteBean items are
                        // notes, both handed to the adapter together.
                        ArrayList<Object> arrAll = new ArrayList<>();
                        if (!isFirstRequst) {
                            isFirstRequst = true;

                            // This local shadows the String field self; it holds the server's copy
                            // of the user's note and does not change the field.
                            JSONObject self = rt_q.getJSONObject("self");

                            if (self != null) {
                                arrAll.add("我的笔记");
                                String note_self = self.toJSONString();
                                NoteBean noteBeanSelf = JsonUtil.toJSONObject(note_self, NoteBean.class);
                                // isEnd is set because the self section always has exactly one
                                // note.
                                noteBeanSelf.isSelf = true;
                                noteBeanSelf.isEnd = true;
                                noteSelfContent = noteBeanSelf.c;

                                arrAll.add(noteBeanSelf);


                            }


                            JSONArray top = rt_q.getJSONArray("top");

                            // With three top notes, the list gains a header and then notes 0, 1
                            // and 2, with only note 2 marked isEnd. An absent or empty array adds
                            // neither header nor notes.
                            for (int i = 0; top != null && i < top.size(); i++) {

                                if (i == 0) {
                                    arrAll.add("精华笔记");
                                }

                                String note = top.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == top.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);

                            }

                            JSONArray other = rt_q.getJSONArray("other");

                            // Same pattern as top: a header before the first note and isEnd on the
                            // last one.
                            for (int i = 0; other != null && i < other.size(); i++) {

                                if (i == 0) {
                                    arrAll.add("最新笔记");
                                }

                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;

                                }
                                arrAll.add(noteBean);

                            }


                        } else {
                            // Later pages add no header, so their notes continue the last section.
                            // The last note of each page is still marked isEnd.
                            JSONArray other = rt_q.getJSONArray("other");

                            for (int i = 0; other != null && i < other.size(); i++) {

                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);

                            }


                        }
                        // The cursor is updated on every page, so the next load-more continues
                        // after this one.
                        last_n_id = rt_q.getString("last_n_id");
                        // The whole page is appended in one call, after the cursor has moved.
                        exerMoreNoteAdapter.addAll(arrAll);


                    }
                }

            }

            @Override
            public void onError(String failed_result) {
                LogUtil.i("更多笔记failed_result=" + failed_result);
                // Pausing stops the footer from loading again at once. last_n_id is unchanged, so
                // a retry asks for the same page.
                exerMoreNoteAdapter.pauseMore();
                Toast.makeText(ExerMoreNoteActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, this);

        api.request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer,
                                    String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    /**
     * Both top-bar rows route here and are told apart by view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_topbar_Left:
                // The launching intent is reused as the result, so its extras go back along with
                // self.
                Intent  data = getIntent();
                data.putExtra("self", self);
                setResult(Config.EXER_MORE_NOTE_RESULT_CODE,data );
                finish();

                break;
            case R.id.ll_topbar_right:

                // The editor receives the current own-note text, or an empty string when none was
                // loaded.
                openWriteNoteActivity(qId, noteSelfContent);

                break;

        }
    }

    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(this,
                WriteNoteActivity.class);
        // unit is the same object whose unitKey is used for this screen's requests.
        writeNoteIntent.putExtra("unit", unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case Config.EXER_WRITE_NOTE_REQUEST_CODE:


                // Only a saved-note result triggers a rebuild; any other result leaves the list
                // unchanged.
                if (resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE) {
                    self = data.getStringExtra("self");
                    // Resetting both paging fields and clearing the adapter makes the reload parse
                    // as a first page. This puts the new self note at the top instead of appending
                    // it below the old list.
                    isFirstRequst = false;
                    last_n_id = null;
                    exerMoreNoteAdapter.clear();
                    loadNoteData();

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key returns the same result as the left top-bar button, so self reaches the
        // caller either way.
        Intent  data = getIntent();
        data.putExtra("self", self);
        setResult(Config.EXER_MORE_NOTE_RESULT_CODE,data );

        finish();
    }
}
