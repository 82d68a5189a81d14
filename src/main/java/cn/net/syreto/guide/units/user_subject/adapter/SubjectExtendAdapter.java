/*
 * Renders a two-level expandable list of option groups. Level-0 rows show a field name, a subtitle
 * and an arrow that reflects expansion, and tapping such a row expands or collapses it. Level-1
 * rows show an option label that takes the theme colour when selected, along with a tinted
 * checkmark. The checkmark icon is looked up once in the constructor and reused for every bind.
 */
package cn.net.syreto.guide.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.syreto.guide.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.syreto.guide.units.user_subject.page.UserSubjectActivity;
import cn.net.syreto.guide.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final static int TYPE_LEVEL_0 = 0;
    public final static int TYPE_LEVEL_1 = 1;
    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();
    /**
     * Holds the value that SkbApp.style.icon returns for "checkmark", which is later passed to
     * CommonUtil.bindImgWithColor for each selected option.
     */
    private String checkmark_icon = "";
    private UserSubjectActivity activity;


    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                // The arrow is arrow_b while the group is expanded and arrow_r while it is
                // collapsed, and the next bind after a toggle refreshes it.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv,
                                lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);

                // Set font size
                TextView item1_title = (TextView) holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = (TextView) holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(28, false));


                // The listener is set again on each bind so that it captures the item now shown in
                // a recycled holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time and not at bind time, because
                        // expanding or collapsing inserts or removes rows and shifts later
                        // positions.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            // The false argument makes the group expand or collapse without
                            // animation.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;

            case TYPE_LEVEL_1:
                final SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                // Option rows use a gray6 background, and the title takes the theme colour when
                // selected.
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected ?
                                Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);
                // Set font size
                TextView item2_title = (TextView) holder.getView(R.id.title);
                item2_title.setTextSize(SkbApp.style.fontsize(28, false));

                ImageView iv_checkmark = (ImageView) holder.getView(R.id.iv_checkmark);
                // Selected options show the checkmark tinted with the theme colour, while
                // unselected ones use GONE so the icon takes no space; both branches are needed
                // because holders are recycled.
                if (lv1.optionsBean.isSelected) {
                    iv_checkmark.setVisibility(View.VISIBLE);
                    CommonUtil.bindImgWithColor(this.checkmark_icon, Style.themeA1, iv_checkmark);
                } else {
                    iv_checkmark.setVisibility(View.GONE);
                }

                break;
        }


    }

    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;

    }
}
