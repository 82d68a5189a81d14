/*
 * Fills the home store block: a horizontal strip of products whose numbers are listed under
 * p.home_block.products, each looked up under p.store.products plus that number. Each card shows
 * an image, a name, a number and a price built from the block's currency text followed by the
 * product amount. The strip is shown, and true returned, only when at least one product is listed.
 * Tapping a card opens the shop_product unit with the product number in its construct parameters,
 * while the header button runs the block's own command.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.adapter.HomeStoreAdapter;
import cn.net.syreto.guide.units.home.model.HomeCourseBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static boolean setUI(final HomeHolder.StoreViewHolder holder, final Context context, final JSONObject blocksObj) {
        boolean visiable = true;

        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        holder.tvAll.setText(all);
        holder.tvAll.setTextColor(Style.gray2);

        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");

        String currency = JsonUtil.getJsonData(blocksObj, "list.currency");

        final List<HomeCourseBean> list = new ArrayList<>();
        JSONArray array = Pdu.dp.getJsonArray("p.home_block.products");

        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // Each array entry is a product key, and its full record is read from the store
                // data.
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.store.products." + array.getString(i));
                HomeCourseBean bean = new HomeCourseBean();
                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                // With currency "¥" and amount "30", the price reads "¥30".
                bean.price = currency + jsonObject.getString("amount");
                list.add(bean);
            }
        }

        if (list.size() > 0) {
            visiable = true;
            CommonUtil.setRvVisibility(true, holder.llView);

            // A new horizontal LinearLayoutManager is set each time the block is bound.
            LinearLayoutManager ms = new LinearLayoutManager(context);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(ms);

            final HomeStoreAdapter adapter = new HomeStoreAdapter(context, list);
            holder.recyclerView.setAdapter(adapter);


            adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click param is built here from the product number rather than read from
                    // the block JSON.
                    JSONObject options = genParam(list.get(position).no);
                    String param = CommonUtil.genClickEventJson("shop_product", options, "");
                    Pdu.cmd.run(context, "openUnit", param);
                }
            });
        }else{
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, cmdParam);
            }
        });
        return visiable;
    }

    /**
     * Wraps the product number as {"constructParam":{"no":no}}, the options object that is passed
     * to genClickEventJson.
     */
    private static JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
