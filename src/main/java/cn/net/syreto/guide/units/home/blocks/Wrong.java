/*
 * Fills the wrong-question block of the home list from blocksObj and the stored "wrong" chapter
 * note. The note's consolidated and total counts drive the progress bar, the two count texts and
 * whether the block shows at all. Each button runs its command through Pdu.cmd when tapped.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.view.View;

import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.NoteChapterBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class Wrong {
    /**
     * Returns true only when a note exists and at least one of its two counts is non-zero. In
     * every other case llView is hidden and false is returned.
     */
    public static boolean setUI(HomeHolder.WrongsViewHolder holder, Context context, JSONObject blocksObj) {
        boolean visiable;
        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        String leftLabel = JsonUtil.getJsonData(blocksObj, "btn_consolidated.text");
        holder.tvLeftConsolidate.setText(leftLabel + "\t");
        String rightLabel = JsonUtil.getJsonData(blocksObj, "btn_pengding.text");
        holder.tvRightConsolidate.setText(rightLabel + "\t");
        final String leftCmdType = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.cmdType");
        final String leftCmdParam = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.param");
        final String rightCmdType = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.cmdType");
        final String rightCmdParam = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.param");

        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        if (noteChapterBean != null) {
            // Percent already consolidated: 3 consolidated of 12 wrong gives 3*100/12 = 25. The
            // float division avoids truncating before the cast, and 0 of 0 gives NaN, which the
            // int cast turns into 0.
            int progress = (int) (noteChapterBean.consolidate * 100.0f / noteChapterBean.wrong);
            holder.npbConsolidate.setProgress(progress);
            holder.npbConsolidate.setUnreachedBarColor(Style.red1);
            holder.npbConsolidate.setReachedBarColor(Style.green1);

            // Pending is the remainder, so 12 wrong with 3 consolidated shows 9 on the right and 3
            // on the left.
            int rightCount = noteChapterBean.wrong - noteChapterBean.consolidate;
            holder.tvRightConsolidateCount.setText(String.valueOf(rightCount));
            int leftCount = noteChapterBean.consolidate;
            holder.tvLeftConsolidateCount.setText(String.valueOf(leftCount));

            // Only the consolidated side is toggled; the pending side keeps its visibility.
            if (leftCount == 0) {
                holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            } else {
                holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            }

            if (rightCount == 0 && leftCount == 0) {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            } else {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
            }
        } else {

            visiable = false;

            CommonUtil.setRvVisibility(false, holder.llView);
        }

        // Listeners are attached even when the block is hidden, using the command strings read
        // above.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, leftCmdType, leftCmdParam);
            }
        });

        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, rightCmdType, rightCmdParam);
            }
        });

        return visiable;
    }
}
