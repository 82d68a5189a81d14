/*
 * Fills the home block that lists recommended question sets for the current subject. setUI parses
 * every stored question set and keeps those marked recommend "1" whose subject_key array contains
 * the user's subject, then shows a grid of their image and number. The block's layout is shown
 * only when at least one set matches, and the returned flag reports the same result. Tapping a
 * cell writes that set's no into the list command's param before running it, while the header
 * button runs its own command.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.syreto.guide.units.home.adapter.HomeQuestionSetAdapter;
import cn.net.syreto.guide.units.home.model.HomeQuestionSetBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class QuestionSet {

    /**
     * Returns true only when at least one recommended set matched. A JSONException while parsing
     * the stored sets leaves visibility untouched and returns false, but the header button still
     * gets its listener.
     */
    public static boolean setUI(final HomeHolder.QuestionSetViewHolder holder, final Context context, final JSONObject qsObject) {
        boolean visiable = false;

        String title = JsonUtil.getJsonData(qsObject, "title");
        holder.tvTitle.setText(title);

        String all = JsonUtil.getJsonData(qsObject, "btn.label");
        holder.tvAll.setText(all);

        final String cmdType = JsonUtil.getJsonData(qsObject, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(qsObject, "btn.cmd_click.param");
        final String listCmdType = JsonUtil.getJsonData(qsObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(qsObject, "list.cmd_click.param");


        final String subjectKey = Pdu.dp.get("p.user.setting.subject");

        String questionSet = Pdu.dp.get("p.question_set");
        final List<HomeQuestionSetBean> list = new ArrayList<>();
        try {
            // The stored value is an object keyed by set, and each value is re-parsed as a
            // separate JSON object.
            org.json.JSONObject questionObj = new org.json.JSONObject(questionSet);
            Iterator<String> sIterator = questionObj.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = questionObj.getString(key);
                JSONObject jsonObject = JsonUtil.toJSONObject(value);
                // Both conditions must hold: only sets flagged recommend "1" and also tagged with
                // the current subject are listed.
                if (jsonObject.getString("recommend").equals("1") && jsonObject.getJSONArray("subject_key").contains(subjectKey)) {
                    HomeQuestionSetBean bean = new HomeQuestionSetBean();
                    bean.img = jsonObject.getString("img");
                    bean.no = jsonObject.getString("no");
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);

                HomeQuestionSetAdapter adapter = new HomeQuestionSetAdapter(context, list);
                holder.gridView.setAdapter(adapter);

                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //点击之后，设置一下参数
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);

                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
            }else{
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, cmdParam);
            }
        });
        return visiable;
    }
}
