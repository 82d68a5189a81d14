/*
 * View holder for one subject-group row in an EasyRecyclerView list. The constructor inflates
 * item_subject_group, finds the text, container and underline views, and applies a fixed text size
 * and colours. setData then shows the group name and colours it by its selection flag.
 */
package cn.net.syreto.guide.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {

    private TextView tv_subject_group;
    private LinearLayout ll_container;
    private View underline;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group = $(R.id.tv_subject_group);
        // The LinearLayout field is bound to the layout id fl_container.
        ll_container = $(R.id.fl_container);
        underline = $(R.id.underline);
        // The size comes from the app-wide style object for a base value of 28 and is applied
        // once, when the holder is created.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28, false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean data) {
        tv_subject_group.setText(data.name);
        // Both branches set a colour so that a recycled holder never keeps the previous row's
        // selected colour.
        if (data.isSelected) {
            tv_subject_group.setTextColor(Style.themeA1);
        } else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }
}
