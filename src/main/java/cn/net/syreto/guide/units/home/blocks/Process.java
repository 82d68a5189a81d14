/*
 * Fills the home screen's progress block for the user's current subject: a progress ring, a
 * four-cell grid of counts, a suggestion card and a subject-switch button. setUI is the single
 * entry point. It reads the subject key from Pdu.dp once and passes the enabled question sets for
 * that key to both setProcess and setGridView, so the ring and the set-count cell work from the
 * same list. Every clickable element takes its cmdType and param from the block JSON or from the
 * stored suggestion, and hands them to Pdu.cmd.run with the activity. The suggestion card may be
 * filled later, after an asynchronous API reply.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.NoteChapterBean;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.adapter.HomeProcessAdapter;
import cn.net.syreto.guide.units.home.model.HomeProcessBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Process {

    /**
     * Binds every part of the block from jsonObject, which is expected to hold area_overview and
     * area_process nodes. It always returns true, so this method never hides the block. key is
     * only passed on to setSuggest, where it is used as the API key for fetching a suggestion.
     */
    public static boolean setUI(final HomeHolder.ProcessViewHolder holder, final Activity context, final String key, JSONObject jsonObject) {
        boolean isShow = true;

        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        //设置进度
        setProcess(holder, context, questionSetList, subjectKey);

        // 设置底部4个表格
        setGridView(holder, context, questionSetList, jsonObject.getJSONObject("area_overview"));

        // setSuggest may start a network request and return before the card text has been set.
        setSuggest(holder, context, key);

        SubjectBean subjectBean = CommonUtil.getSubject();

        // With no current subject, the course label and the replace button keep whatever they
        // showed before and get no click listener.
        if(subjectBean != null){
            holder.tvCourse.setText(subjectBean.name);

            String icon = JsonUtil.getJsonData(jsonObject,"area_process.btn.icon");
            // The icon name read from the JSON is mapped through the app style before it is bound,
            // tinted gray2.
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2,holder.ivReplace);
            final String cmdtype = JsonUtil.getJsonData(jsonObject,"area_process.btn.cmd_click.cmdType");
            final String param = JsonUtil.getJsonData(jsonObject,"area_process.btn.cmd_click.param");
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pdu.cmd.run(context, cmdtype, param);
                }
            });
        }

        // Tapping the progress ring runs the left-area command; this listener is set whether or
        // not a subject exists.
        final String dashCmdtype = JsonUtil.getJsonData(jsonObject,"area_process.area_left.cmd_click.cmdType");
        final String dashParam = JsonUtil.getJsonData(jsonObject,"area_process.area_left.cmd_click.param");
        holder.dashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, dashCmdtype, dashParam);
            }
        });
        return isShow;
    }

    /**
     * Styles the ring, then works out the done percentage. The total is the sum of questiontotal
     * over the enabled question sets, plus the questiontotal of the first subject-group entry or
     * child entry whose key equals subjectKey. The done count is the sum of done over the sets
     * plus the stored chapter done count.
     */
    private static void setProcess(final HomeHolder.ProcessViewHolder holder, final Context context, List<QuestionSetBean> questionSetList, String subjectKey) {
        holder.dashView.setFirstProgressColor(Style.themeA1);
        holder.dashView.setFirstProgressWidth(1f);
        holder.dashView.setMaxProgressColor(Style.gray4);
        holder.dashView.setMaxProgressWidth(1f);
        holder.dashView.setDotColor(Style.themeA1);
        holder.dashView.setDotDiameter(4f);

        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");

        int progressCount = 0;
        int progressDone = 0;

        //全部题目数量
        JSONObject subjectObj = JsonUtil.toJSONObject(Pdu.dp.get("p.subject"));
        // i is declared outside so that the subject-group loop below can reuse it.
        int i;
        for (i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            progressCount += questionSetBean.questiontotal;
            progressDone += questionSetBean.done;
        }

        // Searches the array stored under the current subject group key. A top-level match adds
        // its own total; otherwise each entry's child array is scanned. At most one total is
        // added, because the first match ends both loops.
        if (subjectObj != null) {
            JSONArray subjectJsonArr = subjectObj.getJSONArray(subjectGroupKey);
            for (i = 0; subjectJsonArr != null && i < subjectJsonArr.size(); i++) {
                JSONObject jsonObject = subjectJsonArr.getJSONObject(i);
                String key = jsonObject.getString("key");
                if (TextUtils.equals(subjectKey, key)) {
                    progressCount += jsonObject.getIntValue("questiontotal");
                    break;
                } else {
                    JSONArray child = jsonObject.getJSONArray("child");

                    // flag carries a child match out of the inner loop so that the outer loop
                    // stops as well.
                    boolean flag = false;
                    for (int j = 0; child != null && j < child.size(); j++) {
                        JSONObject childJsonObject = child.getJSONObject(j);
                        String childKey = childJsonObject.getString("key");
                        if (TextUtils.equals(subjectKey, childKey)) {
                            flag = true;
                            progressCount += childJsonObject.getIntValue("questiontotal");
                            break;
                        }
                    }
                    if (flag) {
                        break;
                    }
                }
            }
        }

        //获取做过的题目数量
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);

        JSONObject proSubjectJsonObj = JsonUtil.toJSONObject(processSubject);
        int progress = 0;
        // The result is rounded to the nearest whole percent: with 37 chapter-done, 0 set-done and
        // a total of 200, 3700 / 200 = 18.5, plus 0.5 gives 19. When no chapter progress is
        // stored, the ring shows 0 even if the sets report done questions.
        if (proSubjectJsonObj != null) {
            progress = (int) ((proSubjectJsonObj.getIntValue("done") + progressDone) * 100f / progressCount + 0.5f);
        }
        // The percentage is capped at 100 before it is shown.
        if (progress > 100) {
            progress = 100;
        }
        holder.dashView.setFirstProgress(progress);

    }


    /**
     * Builds the four grid cells from counts and the area_overview node. Notes, favorites and
     * wrongs each sum the matching per-set field of their list and then add a chapter-level count.
     * The set cell shows how many enabled question sets there are.
     */
    private static void setGridView(HomeHolder.ProcessViewHolder holder, final Context context, List<QuestionSetBean> questionSetList, JSONObject jsonObject) {
        int noteSize = 0;//笔记数量
        List<QuestionSetBean> notedate = CommonUtil.get_NWFdata("mynote");
        int favoriteSize = 0;//收藏数量
        List<QuestionSetBean> favoritedata = CommonUtil.get_NWFdata("favorited");
        int setSize = 0;//套题数量
        int wrongSize = 0;//错题数量

        for (int i = 0; i < notedate.size(); i++) {
            noteSize = noteSize + notedate.get(i).noted;
        }

        for (int i = 0; i < favoritedata.size(); i++) {
            favoriteSize += favoritedata.get(i).favorited;
        }

        favoriteSize += CommonUtil.getChapterFavoriteCount();
        noteSize += CommonUtil.getChapterNoteCount();

        setSize = questionSetList.size();
        List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata("wrong");
        //获取模拟题错题
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        for (int i = 0; i < nwFdata.size(); i++) {
            wrongSize = wrongSize + nwFdata.get(i).wrong;
        }
        // The chapter wrong count is only added when a chapter bean exists.
        if (noteChapterBean != null){
            wrongSize = wrongSize + noteChapterBean.wrong;
        }


        String wrongsText = JsonUtil.getJsonData(jsonObject, "wrongs.text");
        final String wTitle = JsonUtil.getJsonData(jsonObject, "wrongs.btn.label");
        final String wCmdType = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.cmdType");
        final String wCmdParam = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.param");

        String favoriteText = JsonUtil.getJsonData(jsonObject, "favorite.text");
        final String fTitle = JsonUtil.getJsonData(jsonObject, "favorite.btn.label");
        final String fCmdType = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.cmdType");
        final String fCmdParam = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.param");

        String noteText = JsonUtil.getJsonData(jsonObject, "note.text");
        final String nTitle = JsonUtil.getJsonData(jsonObject, "note.btn.label");
        final String nCmdType = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.cmdType");
        final String nCmdParam = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.param");

        String questionSetText = JsonUtil.getJsonData(jsonObject, "question_set.text");
        final String sTitle = JsonUtil.getJsonData(jsonObject, "question_set.btn.label");
        final String sCmdType = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.cmdType");
        final String sCmdParam = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.param");


        final List<HomeProcessBean> list = new ArrayList<>();

        // Cell order is fixed as wrongs, favorites, notes, question sets; the click handler
        // depends on this order matching the list.
        for (int i = 0; i < 4; i++) {
            HomeProcessBean bean = new HomeProcessBean();
            switch (i) {
                case 0:
                    bean.title = wTitle;
                    // The shown value is the count followed by the configured text, so a count of
                    // 5 with a text of " items" gives "5 items".
                    bean.num = wrongSize + wrongsText;
                    bean.cmdtype = wCmdType;
                    bean.cmdparam = wCmdParam;
                    break;
                case 1:
                    bean.title = fTitle;
                    bean.num = favoriteSize + favoriteText;
                    bean.cmdtype = fCmdType;
                    bean.cmdparam = fCmdParam;
                    break;
                case 2:
                    bean.title = nTitle;
                    bean.num = noteSize + noteText;
                    bean.cmdtype = nCmdType;
                    bean.cmdparam = nCmdParam;
                    break;
                case 3:
                    bean.title = sTitle;
                    bean.num = setSize + questionSetText;
                    bean.cmdtype = sCmdType;
                    bean.cmdparam = sCmdParam;
                    break;
            }
            list.add(bean);
        }

        final HomeProcessAdapter adapter = new HomeProcessAdapter(context, list);
        holder.gridView.setAdapter(adapter);

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from.
                Pdu.cmd.run(context, list.get(position).cmdtype, list.get(position).cmdparam);
            }
        });
    }

    /**
     * Styles the start button, then fills the suggestion card from the stored p.user.suggest
     * value, or fetches a suggestion first when nothing is stored.
     */
    private static void setSuggest(final HomeHolder.ProcessViewHolder holder, final Activity context, final String key) {

        holder.btnStart.setTextSize(SkbApp.style.fontsize(32,false));
        holder.btnStart.setStateBackgroundColor(Style.gray5,Style.gray5,Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4,Style.gray4,Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);

        String suggest = Pdu.dp.get("p.user.suggest");
        if (TextUtils.isEmpty(suggest)) {
            // A reply refreshes the card only when it reports that the stored data was updated.
            // Errors are ignored, so in that case the card keeps whatever text it had.
            Api api = new Api(key, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    if (dp_isupdated) {
                        String suggest = Pdu.dp.get("p.user.suggest");
                        Process.initSuggest(suggest, holder, context);
                    }
                }

                @Override
                public void onError(String failed_result) {

                }
            }, context);
            api.request();

        } else {
            initSuggest(suggest, holder, context);
        }
    }

    /**
     * Parses the suggestion JSON and binds the title, description and button text; the button runs
     * the suggestion's own command.
     */
    private static void initSuggest(String suggest,final HomeHolder.ProcessViewHolder holder, final Context context) {

        JSONObject suggestJsonObj = JsonUtil.toJSONObject(suggest);

        final String suggestCmdClickCmdType = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.cmdType");
        final String suggestCmdClickParam = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.param");
        String suggest_description = JsonUtil.getJsonData(suggestJsonObj, "description");
        String suggest_title = JsonUtil.getJsonData(suggestJsonObj, "title");
        String suggest_btn_text = JsonUtil.getJsonData(suggestJsonObj, "btn.text");
        holder.tvTitle.setText(suggest_title);
        holder.tvDescription.setText(suggest_description);
        holder.btnStart.setText(suggest_btn_text);
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, suggestCmdClickCmdType, suggestCmdClickParam);
            }
        });
    }
}
