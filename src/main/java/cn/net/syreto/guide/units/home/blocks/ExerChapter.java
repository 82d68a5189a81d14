/*
 * Binds the exercise-chapter home block: labels and click commands come from the block JSON, and
 * the user's saved chapter record for the current subject decides between continue mode and start
 * mode. setRecord and setNorecord both read the two-level point tree stored under
 * "p.point.<subject>" (top-level nodes with "key", "name" and a "child" array) to fill the subject
 * texts. Each then picks a two-row layout (group name, connecting line, child name) or a one-row
 * layout (only the top-level name). The start button rewrites options.constructParam.point inside
 * the configured command param and runs it through Pdu.cmd.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ExerChapter {


    /**
     * Always returns true. The listeners capture final locals, so the continue/start choice and
     * the record object are fixed when the block is bound, not when the button is clicked.
     */
    public static boolean setUI(final HomeHolder.ExerViewHolder holder, final Context context,
                                JSONObject blocksObj) {
        String title = blocksObj.getString("title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        //开始或继续
        final String startLabel =  JsonUtil.getJsonData(blocksObj,"content.btn_right.label_begin");
        final String continueLabel =  JsonUtil.getJsonData(blocksObj,"content.btn_right.label_continue");
        final String conCmdType =  JsonUtil.getJsonData(blocksObj,"content.btn_right.cmd_click.cmdType");
        final String conParam =  JsonUtil.getJsonData(blocksObj,"content.btn_right.cmd_click.param");
        JsonUtil.getJsonData(blocksObj,"content.text");
        String allLabel = JsonUtil.getJsonData(blocksObj,"content.btn_bottom.label");
        final String allCmdType = JsonUtil.getJsonData(blocksObj,"content.btn_bottom.cmd_click.cmdType");
        final String allParam =  JsonUtil.getJsonData(blocksObj,"content.btn_bottom.cmd_click.param");

        holder.btnStart.setTextSize(SkbApp.style.fontsize(32,false));

        holder.btnStart.setStateBackgroundColor(Style.gray5,Style.gray5,Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4,Style.gray4,Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);

        holder.tvTime.setTextColor(Style.gray9);
        holder.tvSubject.setTextColor(Style.gray2);
        holder.tvSubjectGroup.setTextColor(Style.black1);

        // The current subject key selects both the saved record
        // ("p.user.record.exercise.chapter.<subject>") and the point tree the helpers and the
        // click handler search.
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        final boolean isContinue ;
        final JSONObject recordObj = Pdu.dp.getJsonObject("p.user.record.exercise.chapter."  + subjectKey);
        // A stored record switches the block to continue mode. Only this branch sets the text and
        // theme colour of tvAll, although both helpers make tvAll visible.
        if(recordObj != null){
            setRecord(holder, context, subjectKey, recordObj);
            holder.btnStart.setText(continueLabel);
            holder.tvAll.setText(allLabel);
            holder.tvAll.setTextColor(Style.themeA1);
            isContinue = true;
        }
        else{
            isContinue = false;
            setNorecord(holder, context, subjectKey);
            holder.btnStart.setText(startLabel);
        }
        //查看全部
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context,allCmdType,allParam);
            }
        });
        //跳转
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContinue){
                    // updateNode returns the param string with options.constructParam.point
                    // replaced by the record's point, so a record whose point is "k7" reopens the
                    // exercise at "k7".
                    String cmdParam = Pdu.dp.updateNode(conParam,"options.constructParam.point",recordObj.getString("point"));
                    Pdu.cmd.run(context,conCmdType,cmdParam);
                }else{
                    //获取知识点第一个孩子

                    JSONArray array = Pdu.dp.getJsonArray("p.point."+subjectKey);
                    JSONObject firstObj = array.getJSONObject(0);
                    JSONArray jsonArray = firstObj.getJSONArray("child");
                    String points ;
                    if(jsonArray.size() > 0){
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        points = jsonObject.getString("key");
                    }else{
                        points = firstObj.getString("key");
                    }
                    String cmdParam = Pdu.dp.updateNode(conParam,"options.constructParam.point",points);
                    Pdu.cmd.run(context,conCmdType,cmdParam);
                }

            }
        });
        return true;
    }

    /**
     * Resolves the recorded point key into display names, shows them with the record time, and
     * applies the theme-coloured dot and line styling.
     */
    private static void setRecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey, JSONObject recordObj) {
        String time = recordObj.getString("time");
        String point = recordObj.getString("point");

        String level0 = "";
        String level1 = "";

        // The visibility of every shared view is set on each bind, so whatever a previous bind of
        // this holder left behind does not carry over.
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);

        holder.line.setBackgroundColor(Style.themeA1);

        Drawable bgdDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
        holder.ivDot.setImageDrawable(bgdDrawable);

        JSONArray chapters = Pdu.dp.getJsonArray("p.point."+subjectKey);
        // A match on a top-level key sets only level0 and ends the search. A match among the
        // children sets both names, but its break leaves only the inner loop, so the outer loop
        // goes on scanning the remaining chapters.
        for(int i = 0;i <chapters.size(); i++){
            JSONObject level0Obj = chapters.getJSONObject(i);
            String level0Key = level0Obj.getString("key");
            if(level0Key.equals(point)){
                level0 = level0Obj.getString("name");
                break;
            }
            JSONArray level0Arr = level0Obj.getJSONArray("child");
            for(int m = 0; m < level0Arr.size(); m++){
                JSONObject level1Obj = level0Arr.getJSONObject(m);
                String level1Key = level1Obj.getString("key");
                if(level1Key.equals(point)){
                    level0 = level0Obj.getString("name");
                    level1 = level1Obj.getString("name");
                    break;
                }
            }
        }

        // If the point is not found, level0 stays "" and tvSubjectGroup keeps whatever text it
        // already had; the else branch below then shows an empty subject.
        if(!level0.equals("")){
                holder.tvSubjectGroup.setText(level0);
        }
        //显示文字
        if(!level1.equals("") && !level0.equals("")){
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(level1);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            params.setMargins(0,DensityUtil.dp2px(context,10),0,0);
            holder.llDot.setLayoutParams(params);

            Drawable dotDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.ivDot.setImageDrawable(dotDrawable);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            llParams.height = DensityUtil.dp2px(context,20);
            holder.line.setLayoutParams(llParams);
            holder.tvSubject.setTextColor(Style.gray2);
        }
        else {
            // One-row form: the top-level name goes into tvSubject, the group row and line are
            // hidden but keep their space (INVISIBLE), and the dot uses the level_null drawable.
            holder.tvSubject.setText(level0);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            params.setMargins(0,0,0,0);
            holder.llDot.setLayoutParams(params);

            Drawable dotDrawable  = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tintDrawable = DrawableUtil.tintDrawable(dotDrawable, Style.themeA1);
            holder.ivDot.setImageDrawable(tintDrawable);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            // The line is 16dp tall here, compared with 20dp in the two-row form.
            llParams.height = DensityUtil.dp2px(context,16);
            holder.line.setLayoutParams(llParams);
            holder.tvSubject.setTextColor(Style.black1);
        }

        // Only the record path shows a time; setNorecord hides tvTime.
        holder.tvTime.setText(time);
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first point of the subject tree as the suggested start. It uses the same two-row
     * or one-row rules as setRecord, and the names it picks match the point the start button will
     * open.
     */
    private static void setNorecord(HomeHolder.ExerViewHolder holder, Context context,String subjectKey) {
        String level0 = "";
        String level1 = "";

        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);
        holder.line.setBackgroundColor(Style.themeA1);

        Drawable bgdDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
        holder.ivDot.setImageDrawable(bgdDrawable);

        JSONArray chapters = Pdu.dp.getJsonArray("p.point."+subjectKey);
        // Reads index 0 directly. The first top-level node's name is always taken, and its first
        // child's name is taken only when the child array is non-empty.
        JSONObject level0Obj = chapters.getJSONObject(0);
        level0 = level0Obj.getString("name");
        JSONArray level1Arr = level0Obj.getJSONArray("child");
        if(level1Arr.size() > 0){
            JSONObject level1Obj = level1Arr.getJSONObject(0);
            level1 = level1Obj.getString("name");
        }

        if(!level0.equals("")){
            holder.tvSubjectGroup.setText(level0);
        }
        //显示文字
        if(!level1.equals("") && !level0.equals("")){
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(level1);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            params.setMargins(0,DensityUtil.dp2px(context,10),0,0);
            holder.llDot.setLayoutParams(params);

            Drawable dotDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.ivDot.setImageDrawable(dotDrawable);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            llParams.height = DensityUtil.dp2px(context,20);
            holder.line.setLayoutParams(llParams);
            holder.tvSubject.setTextColor(Style.gray2);
        }
        else{
            holder.tvSubject.setText(level0);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            params.setMargins(0,0,0,0);
            holder.llDot.setLayoutParams(params);
            Drawable dotDrawable  = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tintDrawable = DrawableUtil.tintDrawable(dotDrawable, Style.themeA1);
            holder.ivDot.setImageDrawable(tintDrawable);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            llParams.height = DensityUtil.dp2px(context,16);
            holder.line.setLayoutParams(llParams);
            holder.tvSubject.setTextColor(Style.black1);
        }
        // Without a record there is no time to show, so the time view is removed from the layout
        // (GONE).
        holder.tvTime.setVisibility(View.GONE);
    }

}
