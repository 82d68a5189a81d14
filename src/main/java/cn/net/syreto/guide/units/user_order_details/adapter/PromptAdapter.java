/*
 * Shows each entry of a JSONArray as one line of text in a RecyclerView, using the item_prompt
 * layout. Each row's TextView gets the entry at its position as a string, colored gray2. A null
 * array gives an empty list.
 */
package cn.net.syreto.guide.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;

public class PromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds only the most recently bound holder; each bind overwrites it.
   */
  private  ListViewHolder holder;

  private  Context mContext;

  private  LayoutInflater mLayoutInflater;

  private JSONArray js;

  public PromptAdapter(Context mContext, JSONArray js) {
    this.mContext = mContext;
    this.js = js;

    mLayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = mLayoutInflater.inflate(R.layout.item_prompt, parent, false);

    return new ListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
    holder = (ListViewHolder)vh;

    holder.customText.setTextColor(Style.gray2);
    holder.customText.setText(js.getString(position));
  }

  @Override
  public int getItemCount() {
    // A null array counts as zero rows.
    return js!=null?js.size():0;
  }

  /**
   * Row holder; its constructor binds customText to the row's R.id.tv view.
   */
  class ListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv)
    TextView customText;
    public ListViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

  }

}
