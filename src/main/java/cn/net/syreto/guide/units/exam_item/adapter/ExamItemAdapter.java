/*
 * Fills one row per ExamBean with texts taken from the area_list JSON given at construction,
 * replacing placeholders such as [start], [end], [total], [time], [name], [score] and [ranking].
 * The paper, teacher and course maps come in later through setJsonObject and are looked up by the
 * bean's qv_no, teacher and course. The start and course buttons run the command that area_list
 * names, after writing the exam's se_id or the course's no into options.constructParam of its
 * param.
 */
package cn.net.syreto.guide.units.exam_item.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.exam_item.model.ExamBean;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The exams of an exam item: name, open dates, the paper (p.question_volume) and the teacher who
 * reviews it (p.teacher), the user's status, score and ranking, the course that goes with it
 * (p.course), and the button into the exam. Texts and commands come from the unit's area_list.
 */
public class ExamItemAdapter extends RecyclerView.Adapter<ExamItemAdapter.Holder> {
    private final BaseActivity activity;
    private final List<ExamBean> list;
    private final JSONObject area;
    private JSONObject teacher;
    private JSONObject course;
    private JSONObject questionVolume;

    public ExamItemAdapter(BaseActivity activity, List<ExamBean> list, String areaListJson) {
        this.activity = activity;
        this.list = list;
        JSONObject a = JsonUtil.toJSONObject(areaListJson);
        // A null parse result becomes an empty object, so text() always passes a non-null area to
        // getJsonData.
        this.area = a == null ? new JSONObject() : a;
    }

    /**
     * No notify call is made here, so rows that are already bound keep their old info and course
     * until they are bound again.
     */
    public void setJsonObject(JSONObject teacher, JSONObject course, JSONObject questionVolume) {
        this.teacher = teacher;
        this.course = course;
        this.questionVolume = questionVolume;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_exam_item, parent, false));
    }

    private String text(String key) {
        return JsonUtil.getJsonData(area, key);
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        final ExamBean bean = list.get(position);
        h.tvName.setText(bean.name);
        h.tvTime.setText(text("time").replace("[start]", String.valueOf(bean.start)).replace("[end]", String.valueOf(bean.end)));
        JSONObject paper = JsonUtil.getJSONObject(questionVolume, String.valueOf(bean.qv_no));
        // info stays empty when qv_no has no paper in questionVolume. The teacher part is then
        // added without the " · " separator.
        String info = paper == null ? "" : text("info").replace("[total]", paper.getString("questiontotal")).replace("[time]", paper.getString("time"));
        JSONObject t = JsonUtil.getJSONObject(teacher, String.valueOf(bean.teacher));
        if (t != null) {
            info += (info.isEmpty() ? "" : " · ") + text("teacher").replace("[name]", t.getString("name"));
        }
        h.tvInfo.setText(info);
        // state picks both the status text and the start button text. For example, status "1"
        // reads status_text.text1 and btn_start.text1, and a null status reads status_text.none
        // and btn_start.none.
        String state = bean.status == null ? "none" : "text" + bean.status;
        String status = text("status_text." + state);
        // Only a handed-in exam (status "1") shows its score and ranking, and only it is drawn
        // green.
        if ("1".equals(bean.status)) {
            status += "  " + text("result").replace("[score]", String.valueOf(bean.score)).replace("[ranking]", String.valueOf(bean.ranking));
        }
        h.tvStatus.setText(status);
        h.tvStatus.setTextColor("1".equals(bean.status) ? Style.green1 : Style.gray3);
        h.tvStart.setText(text("btn_start." + state));
        h.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seid is written into the param template at options.constructParam.se_id when the
                // button is clicked, so the command acts on this row's exam.
                String param = Pdu.dp.updateNode(text("btn_start.cmd_click.param"), "options.constructParam.se_id", bean.seid);
                Pdu.cmd.run(activity, text("btn_start.cmd_click.cmdType"), param);
            }
        });
        final JSONObject c = JsonUtil.getJSONObject(course, String.valueOf(bean.course));
        // Visibility is set on every bind because holders are recycled: a row with no known course
        // must hide a view that an earlier row showed.
        h.tvCourse.setVisibility(c == null ? View.GONE : View.VISIBLE);
        if (c != null) {
            h.tvCourse.setText(text("btn_course.text").replace("[name]", c.getString("name")));
            // The listener is only replaced when a course exists. A hidden view may keep an older
            // row's listener, but it is GONE and cannot be clicked.
            h.tvCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String param = Pdu.dp.updateNode(text("btn_course.cmd_click.param"), "options.constructParam.no", c.getString("no"));
                    Pdu.cmd.run(activity, text("btn_course.cmd_click.cmdType"), param);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName, tvTime, tvInfo, tvStatus, tvCourse, tvStart;

        Holder(View v) {
            super(v);
            // Styling is done once per holder, not on each bind. tvCourse then replaces the shared
            // gray with the theme colour.
            v.setBackgroundColor(Style.white1);
            tvName = v.findViewById(R.id.tv_name);
            tvTime = v.findViewById(R.id.tv_time);
            tvInfo = v.findViewById(R.id.tv_intro);
            tvStatus = v.findViewById(R.id.tv_status);
            tvCourse = v.findViewById(R.id.tv_course_name);
            tvStart = v.findViewById(R.id.tv_btn);
            tvName.setTextSize(SkbApp.style.fontsize(32, false));
            tvName.setTextColor(Style.gray1);
            for (TextView t : new TextView[]{tvTime, tvInfo, tvStatus, tvCourse}) {
                t.setTextSize(SkbApp.style.fontsize(26, false));
                t.setTextColor(Style.gray3);
            }
            tvCourse.setTextColor(Style.themeA1);
            tvStart.setTextSize(SkbApp.style.fontsize(28, false));
            tvStart.setTextColor(Style.white1);
            tvStart.setBackgroundColor(Style.themeA1);
        }
    }
}
