/*
 * Fills the home course block with two courses at a time for the user's current subject. setUI
 * takes labels and the click command from the block config, reads the course numbers stored in
 * Pdu.dp for the subject, builds a bean from each course node and shows the page starting at the
 * static index. The replace control advances index by two and calls setUI again. The static list
 * is passed to HomeCourseAdapter and read by item clicks, so it is cleared and refilled in place.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.adapter.HomeCourseAdapter;
import cn.net.syreto.guide.units.home.model.HomeCourseBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    public static List<HomeCourseBean> list = new ArrayList<>();
    /**
     * Start of the current page in the full course list; static, so it persists across binds.
     */
    public static int index = 0;

    public static boolean setUI(final HomeHolder.CourseViewHolder holder, final Context context, final JSONObject blocksObject) {
        boolean visiable;
        holder.tvReplace.setTextColor(Style.gray2);
        String icon = JsonUtil.getJsonData(blocksObject, "icon");
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);
        String title = JsonUtil.getJsonData(blocksObject, "title");
        holder.tvTitle.setText(title);
        String replace = JsonUtil.getJsonData(blocksObject, "text");
        holder.tvReplace.setText(replace);
        String currency = JsonUtil.getJsonData(blocksObject, "list.currency");
        String studyNum = JsonUtil.getJsonData(blocksObject, "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObject, "list.cmd_click.param");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray courseArray = Pdu.dp.getJsonArray("p.home_block.course." + subjectKey);
        if (courseArray != null) {
            List<HomeCourseBean> setList = new ArrayList<>();
            for (int i = 0; i < courseArray.size(); i++) {
                // Each entry of the subject's array is a course number used to read that course's
                // node.
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.course." + courseArray.getString(i));
                HomeCourseBean bean = new HomeCourseBean();
                // Free courses show 免费; paid ones show the config currency before the first case's
                // amount, so a currency of ¥ and an amount of 99 give ¥99, and a paid course with
                // no cases shows no price.
                if (jsonObject.getString("usability").equals("free")) {
                    bean.price = "免费";
                } else {
                    JSONArray array = jsonObject.getJSONArray("case_list");
                    if (array.size() > 0) {
                        JSONObject caseObj = array.getJSONObject(0);
                        bean.price = currency + caseObj.getString("amount");
                    } else {
                        bean.price = "";
                    }
                }
                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                // View count followed directly by the config's list.text label, with no space
                // between.
                bean.num = jsonObject.getString("view_number") + studyNum;
                setList.add(bean);

            }
            list.clear();

            // Takes up to two items starting at index. With 5 courses the pages are 0–1, 2–3, then
            // 4 alone. If the course count has dropped to index or below, paging restarts at 0.
            if (index >= setList.size()) {
                index = 0;
            }
            for (int i = index; i < (((index + 2) <= setList.size()) ? (index + 2) : setList.size()); i++) {
                list.add(setList.get(i));
            }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeCourseAdapter adapter = new HomeCourseAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Builds the command parameter from listParam with the tapped course's no
                        // written into options.constructParam.no, then runs the configured
                        // command.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context, listCmdType, param);

                    }
                });
                // The replace control shows only when there is a second page, that is, more than
                // two courses.
                if (setList.size() > 2) {
                    holder.llReplace.setVisibility(View.VISIBLE);
                } else {
                    holder.llReplace.setVisibility(View.GONE);
                }
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the next pair and wraps to 0 after the last; setUI then rereads the
                    // data, so a course list that changed meanwhile is paged from the new index
                    // and wrapped again if needed.
                    index += 2;
                    if (index >= setList.size()) {
                        index = 0;
                    }
                    setUI(holder, context, blocksObject);
                }
            });
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return visiable;
    }
}
