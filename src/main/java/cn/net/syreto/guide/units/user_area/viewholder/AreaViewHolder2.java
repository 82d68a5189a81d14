/*
 * Binds one group of areas as a titled flow of checkable tags and keeps a single area selection
 * across all groups of the list. The selection is shared through static fields:
 * UserAreaActivity.curAreaKey holds the chosen area key ("-1" for none),
 * UserAreaActivity.selectedNum holds the selected count, and SkbApp.area3_lastPosition holds the
 * adapter position of the group that owns the selection. On bind, the tag whose key equals
 * curAreaKey is pre-checked. A tag click moves the selection and asks the adapter to rebind the
 * previously selected group so it can clear itself. setAdapter and setTitleRight must be called
 * before setData, because binding and clicks use both fields.
 */
package cn.net.syreto.guide.units.user_area.viewholder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_area.model.GroupsBean;
import cn.net.syreto.guide.units.user_area.page.UserAreaActivity;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/**  第三级ViewHolder
 */
public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {

    private   TextView tv_title_area_2;
    private   TagFlowLayout id_flowlayout;
    private   TagAdapter<String> mAdapter ;
    private   RecyclerArrayAdapter<GroupsBean> adapter ;
    private TextView titleRight;
    /**
     * The confirm control outside the list, enabled while an area or city is chosen.
     */
    public void setTitleRight(TextView titleRight) {    this.titleRight = titleRight;      } 
    
    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
        tv_title_area_2 = (TextView)$(R.id.tv_title_area_2);
        id_flowlayout = (TagFlowLayout)$(R.id.id_flowlayout);
    }

    @Override
    public void setData(final GroupsBean groupsBean) {

        Log.i("ViewHolder", "position" + getDataPosition());
        // A missing or empty label hides the title entirely rather than leaving a blank line.
        if(groupsBean.label!=null && !TextUtils.isEmpty(groupsBean.label)){
            tv_title_area_2.setText(groupsBean.label);
            tv_title_area_2.setVisibility(View.VISIBLE);
        }else{//label不存在或为空 隐藏标题字段
            tv_title_area_2.setVisibility(View.GONE);
        }

        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28,false));
        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        // Tag labels keep the order of groupsBean.areas, so a tag position is also an index into
        // areas.
        final String[] mVals = genTextArray(groupsBean);
        mAdapter = new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                        id_flowlayout, false);
                tv.setText(s);
                tv.setTextSize(SkbApp.style.fontsize(28,false));
                // A checked/unchecked colour list lets the flow layout's check state switch the
                // text between gray and theme colour without more code.
                ColorStateList colorStateList =
                        DrawableUtil.createColorStateListChecked(Style.gray1,Style.themeA1);
                tv.setTextColor(colorStateList);
                return tv;
            }
        };
        id_flowlayout.setAdapter(mAdapter);

        // Example: areas with keys a, b and c, with curAreaKey b, give index 1, so tag 1 is
        // pre-checked and selectedNum becomes 1.
        int index = getAreaIndex(groupsBean,UserAreaActivity.curAreaKey);
        if(index!=-1){
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(index);
        }

            // This only enables the control here; it never disables it, so a group without the
            // selection cannot undo another group's enable.
            Set<Integer> selectedList = id_flowlayout.getSelectedList();
            if (selectedList.size()>0) {
                titleRight.setEnabled(true);
            }
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The group's current adapter position, which is compared with the group that
                    // last held the selection.
                    int pos = adapter.getPosition(groupsBean);
                    LogUtil.e("pos="+pos + ",last_position="+SkbApp.area3_lastPosition);
                    // Rebinding the old group re-runs its setData; its tags come back unchecked
                    // because curAreaKey is about to point at this group. The check for -1 skips
                    // the rebind when nothing was selected before.
                    if(SkbApp.area3_lastPosition!=pos && SkbApp.area3_lastPosition!=-1){
                        adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                    }
                    SkbApp.area3_lastPosition = pos;
                    Set<Integer> selectedList = id_flowlayout.getSelectedList();
                    UserAreaActivity.selectedNum = selectedList.size();
                    if (UserAreaActivity.selectedNum > 0) {
                        titleRight.setEnabled(true);
                        // Uses the clicked position directly as an areas index, which relies on
                        // the order kept by genTextArray.
                        UserAreaActivity.curAreaKey =  groupsBean.areas.get(position).key;
                    } else {
                        // Unchecking the only tag clears the area; the control stays enabled when
                        // a city key is still chosen.
                        UserAreaActivity.curAreaKey = "-1";
                        if("-1".equals(UserAreaActivity.cityKey))
                            titleRight.setEnabled(false);
                    }
                    // Returning true reports the click as handled.
                    return true;
                }
            });
    }

    /**
     * Builds one label per area, in list order; an empty areas list gives an empty array and no
     * tags.
     */
    private String[] genTextArray(GroupsBean groupsBean) {
        String[] mVals = new String[groupsBean.areas.size()];
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            mVals[i] = groupsBean.areas.get(i).label;
        }
        return mVals;
    }

    public  void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter){
        this.adapter = adapter;
    }

    /**
     * Returns the index of the first area whose key equals currentAreaKey, or -1. currentAreaKey
     * must be non-null, since equals is called on it. A match also records this group's adapter
     * position as the last selected one.
     */
    private int getAreaIndex(GroupsBean groupsBean, String currentAreaKey) {
         int result = -1;

        for (int i = 0; i < groupsBean.areas.size(); i++) {
            GroupsBean.AreasBean areasBean = groupsBean.areas.get(i);
            if(currentAreaKey.equals(areasBean.key)) {
                result = i;
                SkbApp.area3_lastPosition = adapter.getPosition(groupsBean);
                break;
            }
        }

        return result;
    }
}
