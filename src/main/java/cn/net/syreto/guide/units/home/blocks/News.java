/*
 * Builds the news list from "p.home_block.news.<subjectGroup>", keeping only items whose "area"
 * array contains "all" or the user's area. If any remain, they are shown through a new
 * HomeNewsAdapter. Tapping an item puts its URL, with extra query parameters added, into
 * options.constructParam.wv.url of the list command and runs it. The "all" button runs its own
 * configured command whether or not the list is shown. setUI returns whether the list block is
 * visible.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.adapter.HomeNewsAdapter;
import cn.net.syreto.guide.units.home.model.HomeNewsBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class News {
    public static boolean setUI(final HomeHolder.NewsViewHolder holder, final Context context, JSONObject blocksObj) {
        boolean visiable = false;
        holder.tvAll.setTextColor(Style.gray2);
        String title = blocksObj.getString("title");
        String all =JsonUtil.getJsonData(blocksObj,"btn.label");
        final String cmdtype = JsonUtil.getJsonData(blocksObj,"btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(blocksObj,"btn.cmd_click.param");

        String nums = JsonUtil.getJsonData(blocksObj,"list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObj,"list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObj,"list.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvAll.setText(all);
        String area = Pdu.dp.get("p.user.setting.area");
        String subjectGroup = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONArray newsArray = Pdu.dp.getJsonArray("p.home_block.news."+subjectGroup);
        // With no news array, the block's visibility is not changed here, and the method returns
        // false.
        if(newsArray != null){
            final List<HomeNewsBean> list= new ArrayList<>();
            HomeNewsBean bean =null;
            for(int j = 0;j < newsArray.size();j++){
                JSONObject newsObj = newsArray.getJSONObject(j);
                if(newsObj.getJSONArray("area").contains("all") || newsObj.getJSONArray("area").contains(area)){
                    bean = new HomeNewsBean();
                    bean.tag = newsObj.getString("tag");
                    bean.time = newsObj.getString("time");
                    bean.title = newsObj.getString("title");
                    bean.url = newsObj.getString("url");
                    // The configured list.text is appended to each item's number, so "120" with
                    // the text " views" becomes "120 views".
                    bean.number = newsObj.getString("number")+nums;
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);

                // A new adapter is created on every bind. The click handler reads from the same
                // list object that the adapter was given.
                HomeNewsAdapter adapter = new HomeNewsAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = list.get(position).url;
                        // The extra parameters are joined with "&", which assumes the stored URL
                        // already carries a "?" query part.
                        url = url+"&appkey=botu.guide&clientcode="+ CommonUtil.getclientcode(context.getApplicationContext())+"&ver=a_1.0.1.1";
                        Log.e("TAG", "onItemClick: " + url);
                        String cmdParam = Pdu.dp.updateNode(listParam,"options.constructParam.wv.url",url);
                        Pdu.cmd.run(context,listCmdType,cmdParam);
                    }
                });
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        }
        // This listener is attached even when the list is hidden or the news array is absent.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context,cmdtype,param);
            }
        });
        return visiable;
    }
}
