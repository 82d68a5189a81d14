/*
 * Hides a separator block when the block just before it in the list is also a separator; otherwise
 * shows it or hides it according to the visiable flag.
 */
package cn.net.syreto.guide.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.syreto.guide.units.home.viewholder.HomeHolder;

import com.alibaba.fastjson.JSONArray;

public class Line {


    public static void setVisiable(HomeHolder.LineViewHolder holder, boolean visiable, RecyclerView rv, int position,
                                   JSONArray array) {
        // At position 0 the view's visibility is left unchanged, because there is no previous
        // block to compare against.
        if(position > 0){
            if(array.getJSONObject(position-1).getString("blockID").equals("blocks_line")){
                holder.llView.setVisibility(View.GONE);
            }else{
                if(visiable){
                    holder.llView.setVisibility(View.VISIBLE);
                }else{
                    holder.llView.setVisibility(View.GONE);
                }
            }
        }
    }



}
