/*
 * Fills the home block for the current subject's special topic, which is stored under
 * p.home_block.special plus the subject key. It shows the topic title, image and summary. It lists
 * the topic's content items only when the topic's area array contains "all" or the user's area.
 * With no stored topic, or no listed items, the layout is hidden and setUI returns false. A tapped
 * item runs its command with one value written into its param: the item id when present, otherwise
 * a web page url extended with client query fields, otherwise its no.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.syreto.guide.units.home.adapter.HomeSpecialAdapter;
import cn.net.syreto.guide.units.home.model.HomeSpecialBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Special {

    /**
     * blocksObj is only passed on to the list adapter; everything else comes from stored data.
     */
    public static boolean setUI(final HomeHolder.SpecialViewHolder holder, final Context context, final JSONObject blocksObj) {
        boolean visiable = false;

        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        final JSONObject specialObj = Pdu.dp.getJsonObject("p.home_block.special." + subjectKey);
        if (specialObj != null) {
            final String title = specialObj.getString("title");
            holder.tvTitle.setText(title);

            String img = specialObj.getString("img");
            // Glide is given the application context, so the image load follows the app's
            // lifecycle rather than this screen's.
            Glide.with(context.getApplicationContext()).load(img).into(holder.iv);

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The command and param are read from the topic object at tap time.
                    String cmd = JsonUtil.getJsonData(specialObj, "click.cmdType");
                    String param = JsonUtil.getJsonData(specialObj, "click.param");

                    Pdu.cmd.run(context, cmd, param);
                }
            });

            String content = specialObj.getString("summary");
            holder.tvDesc.setText(content);

            final List<HomeSpecialBean> list = new ArrayList<>();
            JSONArray array = specialObj.getJSONArray("content");
            String areaKey = Pdu.dp.get("p.user.setting.area");

            // The area test gates the whole loop. When it fails, the list stays empty and the
            // block is hidden below.
            if( specialObj.getJSONArray("area").contains("all") || specialObj.getJSONArray("area").contains(areaKey))
                for (int i = 0; i < array.size(); i++) {
                    HomeSpecialBean bean = new HomeSpecialBean();
                    bean.no = array.getJSONObject(i).getString("no");
                    bean.id = array.getJSONObject(i).getString("id");
                    bean.url = array.getJSONObject(i).getString("url");
                    bean.type = array.getJSONObject(i).getString("type");
                    bean.title = array.getJSONObject(i).getString("title");
                    bean.desc = array.getJSONObject(i).getString("text");
                    list.add(bean);
                }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);

                HomeSpecialAdapter adapter = new HomeSpecialAdapter(context, list, blocksObj);
                holder.listView.setAdapter(adapter);

                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String cmdType = list.get(position).cmdtype;
                        String param = list.get(position).param;
                        String typeNo = list.get(position).typeNo;
                        String no = list.get(position).no;
                        String ids = list.get(position).id;
                        String url = list.get(position).url;

                        // When an id is set, it goes under options.constructParam, keyed by the
                        // item's typeNo.
                        if(ids != null){
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, ids);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        }else
                        // webview
                        if(url != null){

                            // The url is extended with '&', so it is expected to already carry a
                            // query string.
                            url += "&appkey=botu.guide&clientcode="+ CommonUtil.getclientcode(context.getApplicationContext()) + "&ver=a_1.0.1.1";

                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam.wv.url", url);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        }else{
                            // With neither an id nor a url, the item's no is written under the
                            // same typeNo key.
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, no);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        }
                    }
                });

            }else{
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }

        }else{
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);

        }


        return visiable;
    }
}
