/*
 * Filters the menu entries stored under "p.menu" to those meant for the current subject, then
 * shows them either as a horizontal strip or as a 5-column grid. setUI returns whether the block
 * is visible. A Menu instance keeps one HorizontalTagAdapter across binds: it is created on the
 * first non-empty bind and given the new filtered list with setData afterwards. Tapping an item
 * builds a click param from the item's unit key, options and action and runs it through Pdu.cmd.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.net.syreto.guide.units.home.adapter.HorizontalTagAdapter;
import cn.net.syreto.guide.units.home.model.HomeMenuNewBean;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import java.util.List;

public class Menu {
    /**
     * Kept on the instance so that binding again refreshes the data instead of replacing the
     * adapter. It stays null until a bind finds at least one entry.
     */
    HorizontalTagAdapter adapter = null;

    public boolean setUI(HomeHolder.MenuViewHolder holder, final Context context, String options) {
        boolean visiable;
        final LinearLayout llView = holder.llView;
        String strMenu = Pdu.dp.get("p.menu");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        final List<HomeMenuNewBean>  homeMenuBeans = JsonUtil.toJSONArray(strMenu, HomeMenuNewBean.class);
        if (homeMenuBeans != null) {
            // An entry survives if its subject_key contains "all" or the current subject key.
            // After remove(i), the i-- makes the loop re-check the element that shifted into slot
            // i; for example, removing b from [a,b,c] at i=1 leads next to c at index 1.
            for (int i = 0; i < homeMenuBeans.size(); i++) {
                boolean flag = homeMenuBeans.get(i).getSubject_key().contains("all");
                if (!flag) {
                    boolean bb = homeMenuBeans.get(i).getSubject_key().contains(subjectKey);
                    if (!bb) {
                        homeMenuBeans.remove(i);
                        i--;
                    }
                }
            }
            // An empty filtered list hides the block and leaves the adapter untouched.
            if (homeMenuBeans.size() == 0) {
                visiable = false;
                CommonUtil.setRvVisibility(false, llView);
            } else {
                visiable = true;
                CommonUtil.setRvVisibility(true, llView);
                //判断菜单栏是否横向滚动
                if(options.equals("roll")){
                    // In roll mode the layout manager and the 15dp top and bottom margins are set
                    // only when the adapter is first created. Later binds change only the data.
                    if(adapter ==null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.recyclerView.setLayoutManager(linearLayoutManager);

                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);

                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, DensityUtil.dp2px(context, 15),0,DensityUtil.dp2px(context, 15));
                        holder.recyclerView.setLayoutParams(params);
                    }
                    else{
                        adapter.setData(homeMenuBeans);
                    }

                }else {
                    // Grid mode uses 5 columns and recreates the layout manager and margins on
                    // every bind. An existing adapter is handed the new list.
                    GridLayoutManager gridLayoutManage = new GridLayoutManager(context, 5);
                    holder.recyclerView.setLayoutManager(gridLayoutManage);

                    if(adapter ==null) {
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans,true);
                        holder.recyclerView.setAdapter(adapter);
                    }else{
                        adapter.setData(homeMenuBeans);
                    }
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,15),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context, 15));
                    holder.recyclerView.setLayoutParams(params);
                }
                // The listener is replaced on each non-empty bind. The position it receives
                // indexes into the list filtered during that bind, which is the list passed to the
                // adapter.
                adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HomeMenuNewBean menusBean =  homeMenuBeans.get(position);
                        String cmdType = menusBean.getClick().getCmdType();
                        String unitKey = menusBean.getClick().getParam().getUnitKey();
                        String action = menusBean.getClick().getParam().action;
                        Object options = menusBean.getClick().getParam().options;
                        // The command param is assembled from the item's unit key, options and
                        // action, not taken as a ready-made string.
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        LogUtil.e("  unitKey  "+ unitKey);
                        Pdu.cmd.run(context, cmdType, param);
                    }
                });
            }
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, llView);
        }
        return visiable;
    }

}
