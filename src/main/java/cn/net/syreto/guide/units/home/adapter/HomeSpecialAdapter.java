/*
 * Binds the special-topic items from a HomeSpecialBean list and, while being built, gives each
 * bean its click settings from the block config. The constructor looks up the config entry named
 * by each bean's type and copies its key, cmd_click.cmdType and cmd_click.param onto that bean.
 * The beans are therefore changed in the caller's own list, and whoever handles a click later
 * reads these fields from them. getView itself shows only title and description.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.model.HomeSpecialBean;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The items of the special topic. The block config gives each item type its command and the
 * constructParam field that takes the item's id or no: {"<type>":{"key":..,"cmd_click":{..}}}.
 */
public class HomeSpecialAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeSpecialBean> list;

    /**
     * blocksObj is read only here and is not kept once the constructor returns.
     */
    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list, JSONObject blocksObj) {
        this.context = context;
        this.list = list;
        // Example: a bean whose type is "a" reads blocksObj.a, so typeNo gets a.key, cmdtype gets
        // a.cmd_click.cmdType and param gets a.cmd_click.param.
        for (HomeSpecialBean bean : list) {
            JSONObject config = JsonUtil.getJSONObject(blocksObj, bean.type);
            bean.typeNo = JsonUtil.getJsonData(config, "key");
            bean.cmdtype = JsonUtil.getJsonData(config, "cmd_click.cmdType");
            // These writes go into the shared beans and happen only once, when the adapter is
            // created; a later change to blocksObj does not reach them.
            bean.param = JsonUtil.getJsonData(config, "cmd_click.param");
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell is inflated only when none is available to recycle.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_special_cell, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_title);
        TextView desc = convertView.findViewById(R.id.tv_desc);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(28, false));
        desc.setTextColor(Style.gray3);
        // Only title and desc are drawn; the config fields set in the constructor take no part in
        // the view.
        title.setText(list.get(position).title);
        desc.setText(list.get(position).desc);
        return convertView;
    }
}
