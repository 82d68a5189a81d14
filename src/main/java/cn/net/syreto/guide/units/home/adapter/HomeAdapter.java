/*
 * Feeds a RecyclerView of home page blocks from a JSON array whose entries carry a blockID and
 * optional options. getItemViewType maps each blockID to a view type through HomeHolder, which
 * also builds the matching holder, and onBindViewHolder hands each holder to the block class that
 * fills it, passing that block's section of the config given to setKey. The visibility each block
 * reports is kept in one shared field, so a separator line takes its visibility from whichever
 * block was bound just before it.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.home.blocks.Adavertis;
import cn.net.syreto.guide.units.home.blocks.Course;
import cn.net.syreto.guide.units.home.blocks.ExerChapter;
import cn.net.syreto.guide.units.home.blocks.Line;
import cn.net.syreto.guide.units.home.blocks.Menu;
import cn.net.syreto.guide.units.home.blocks.News;
import cn.net.syreto.guide.units.home.blocks.QuestionSet;
import cn.net.syreto.guide.units.home.blocks.Special;
import cn.net.syreto.guide.units.home.blocks.Store;
import cn.net.syreto.guide.units.home.blocks.Wrong;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    HomeHolder holder;
    JSONArray array;
    /**
     * Visibility reported by the most recent block bind; it starts true and is left unchanged when
     * a block's setUI throws, so a line bound first, or after a failed block, uses the older
     * value.
     */
    boolean visiable = true;
    Menu menuModel;
    String key;
    JSONObject configObject;
    RecyclerView rv;

    /**
     * Should run before binding: the key goes to the process block, blocks_config is parsed into
     * the object whose blocks_* sections go to each block, and the list is kept for Line.
     */
    public void setKey(String key, String blocks_config, RecyclerView rv) {
        this.key = key;
        configObject = JsonUtil.toJSONObject(blocks_config);
        this.rv = rv;
    }

    public HomeAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
        holder = new HomeHolder(context);
        menuModel = new Menu();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the menu block uses these options; when options is missing this is null and the
        // menu receives an empty overflow string.
        JSONObject jsonObject = array.getJSONObject(position).getJSONObject("options");
        if (holder instanceof HomeHolder.AdvertisViewHolder) {
            // Each block's setUI sits in its own try, so an exception from one block, including
            // one from a missing config, is logged and the rest of the list still binds.
            try {
                visiable = Adavertis.setUI((HomeHolder.AdvertisViewHolder) holder, (Activity) context);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.MenuViewHolder) {
            try {
                visiable = menuModel.setUI((HomeHolder.MenuViewHolder) holder, context, jsonObject != null ? jsonObject.getString("overflow") : "");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ProcessViewHolder) {
            try {
                // Written fully qualified because the simple name Process, not imported here,
                // would resolve to java.lang.Process.
                visiable = cn.net.syreto.guide.units.home.blocks.Process.setUI((HomeHolder.ProcessViewHolder) holder, (Activity) context, key, configObject.getJSONObject("blocks_process"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.QuestionSetViewHolder) {
            try {
                visiable = QuestionSet.setUI((HomeHolder.QuestionSetViewHolder) holder, context, configObject.getJSONObject("blocks_question_set"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.CourseViewHolder) {
            try {
                visiable = Course.setUI((HomeHolder.CourseViewHolder) holder, context, configObject.getJSONObject("blocks_course"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.StoreViewHolder) {
            try {
                visiable = Store.setUI((HomeHolder.StoreViewHolder) holder, context, configObject.getJSONObject("blocks_store"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.WrongsViewHolder) {
            try {
                visiable = Wrong.setUI((HomeHolder.WrongsViewHolder) holder, context, configObject.getJSONObject("blocks_wrongs"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.SpecialViewHolder) {
            try {
                visiable = Special.setUI((HomeHolder.SpecialViewHolder) holder, context, configObject.getJSONObject("blocks_special"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.NewsViewHolder) {
            try {
                visiable = News.setUI((HomeHolder.NewsViewHolder) holder, context, configObject.getJSONObject("blocks_news"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ExerViewHolder) {
            try {
                visiable = ExerChapter.setUI((HomeHolder.ExerViewHolder) holder, context, configObject.getJSONObject("blocks_exer_chapter"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.LineViewHolder) {
            // Not inside a try, so an exception from Line reaches RecyclerView; it is handed the
            // visibility left by the previous block bind, not a value of its own.
            Line.setVisiable((HomeHolder.LineViewHolder) holder, visiable, rv, position, array);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // blockID selects the layout; getType turns it into the int that onCreateViewHolder later
        // passes back to HomeHolder.getViewHolder.
        String id = array.getJSONObject(position).getString("blockID");
        return holder.getType(id);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    OnBannerStartListener startListener;

    public interface OnBannerStartListener {
        void OnBannerStart(MZBannerView ban);

    }

    public void setOnBannerStartListener(OnBannerStartListener listener) {
        startListener = listener;
    }


}
