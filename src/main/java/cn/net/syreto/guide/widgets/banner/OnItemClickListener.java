/*
 * Callback interface that receives the int position of a clicked item.
 */
package cn.net.syreto.guide.widgets.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
