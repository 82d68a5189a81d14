/*
 * Shows home menu entries as a horizontal strip of icon-and-label tiles. The constructor fixes one
 * tile width from the screen width, and each bind applies that width, the entry's name and its
 * icon loaded by Picasso. Tile taps are forwarded with their position to the listener set through
 * setOnItemClickLitener, and setData swaps the list and redraws it.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.model.HomeMenuNewBean;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页水平滑动标签
 */
public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {

    private static final String TAG = HorizontalTagAdapter.class.getSimpleName();

    private List<HomeMenuNewBean> list;
    private Activity activity;
    private LayoutInflater mInflater;
    private int itemWidth;

    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> mGridData_all, boolean isOver) {
        activity = (Activity) context;
        list = mGridData_all;
        mInflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth();
        // With isOver the width is screenWidth / 5.5, otherwise screenWidth / 5, and the next line
        // forces screenWidth / 5 whenever the list has five or fewer entries; on a 1080-pixel
        // screen, six entries with isOver give 196 pixels (1080 / 5.5 = 196.36, cut by the int
        // cast) and five entries give 216.
        itemWidth = isOver ? (int) (screenWidth / 5.5f) : screenWidth / 5;
        itemWidth = list.size() > 5 ? itemWidth : screenWidth / 5;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;


        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item);
            img_item = (ImageView) itemView.findViewById(R.id.img_item);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent view; the tile width is applied to ll_container in
        // onBindViewHolder rather than taken from the layout.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        HomeMenuNewBean bean = list.get(position);
        // Every tile gets the width computed in the constructor, and its height wraps the content.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.width = itemWidth;
        viewHolder.ll_container.setLayoutParams(param);
        String text = bean.getName();
        String icon = bean.getIcon();
        viewHolder.mTextView.setText(text);
        viewHolder.mTextView.setTextColor(Style.gray1);
        viewHolder.mTextView.setTextSize(SkbApp.style.fontsize(24, false));
        Picasso.with(activity).load(icon).into(viewHolder.img_item);
        ViewGroup.LayoutParams para = viewHolder.img_item.getLayoutParams();
        // The icon is forced to a 38 dp square, converted to pixels for the current density,
        // whatever size Picasso loads.
        para.height = DensityUtil.dp2px(activity.getApplicationContext(), 38);
        para.width = DensityUtil.dp2px(activity.getApplicationContext(), 38);
        viewHolder.img_item.setLayoutParams(para);
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the holder is bound; the listener is called without a
                // null check, so it must be set before the first tap.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    /**
     * itemWidth keeps the value computed from the list given to the constructor and is not
     * recomputed here.
     */
    public void setData(List<HomeMenuNewBean> mGridData_all) {
        list = mGridData_all;
        notifyDataSetChanged();
    }

    public List<HomeMenuNewBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
