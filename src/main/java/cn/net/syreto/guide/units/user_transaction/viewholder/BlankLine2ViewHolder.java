/*
 * View holder for a row that inflates a fixed dashed blank layout and overrides no data binding,
 * so its String item is not shown.
 */
package cn.net.syreto.guide.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.net.syreto.guide.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLine2ViewHolder extends BaseViewHolder<String> {

  public BlankLine2ViewHolder(ViewGroup parent) {
    super(parent, R.layout.view_blank_dashed);
  }

}
