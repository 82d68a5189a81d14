/*
 * Renders a two-level subject list in a RecyclerView, where the row's view type picks a level-0 or
 * a level-1 layout. Each row shows a title, a subtitle, a progress donut, a dot icon and connector
 * lines, all coloured from Style and sized by SkbApp.style.fontsize. A level-0 row that has
 * sub-items swaps its donut for a plus or minus icon that shows whether it is expanded. A level-1
 * row hides its lower connector when it is the last child.
 */
package cn.net.syreto.guide.units.user_subject.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_subject.model.SubjectLevel0Item;
import cn.net.syreto.guide.units.user_subject.model.SubjectLevel1Item;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type codes, which each item's getItemType must return so that convert can cast it to
     * the matching model class.
     */
    public final static int TYPE_LEVEL_0 = 0;
    public final static int TYPE_LEVEL_1 = 1;
    private static final String TAG = SubjectAdapter.class.getSimpleName();


    /**
     * Links each view type to its row layout, so that the holder passed to convert already
     * contains the ids that convert looks up.
     */
    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The switch uses the holder's view type, so each cast below holds only while type 0 items
        // are SubjectLevel0Item and type 1 items are SubjectLevel1Item.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                // The title uses the theme colour when the subject is selected and gray1 when it
                // is not.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected ?
                                Style.themeA1 : Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3);

                // Set font size
                TextView item1_title = (TextView) holder.getView(R.id.title);
                // The font size values from SkbApp.style go to setTextSize, which reads them as
                // sp.
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = (TextView) holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

                DonutProgress donut_process = holder.getView(R.id.donut_process);
                // Set progress
                donut_process.setProgress(lv0.subjectBean.process);
                donut_process.setTextSize(
                        SkbApp.style.fontsize(20, false)
                );
                donut_process.setSuffixTextSize(
                        SkbApp.style.fontsize(14, false)
                );
                donut_process.setTextColor(Style.themeA1);
                donut_process.setFinishedStrokeColor(Style.themeA1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);

                View top_line = holder.getView(R.id.top_line);
                View bottom_line = holder.getView(R.id.bottom_line);
                // Set icon dot
                ImageView iv_dot = holder.getView(R.id.iv_dot);

                // Top line invisiable
                top_line.setVisibility(View.INVISIBLE);
                // 是否有下级目录
                if (lv0.getSubItems() != null && lv0.getSubItems().size() > 0) {
                    // Progress invisible
                    donut_process.setVisibility(View.INVISIBLE);
                    // Have sub level
                    if (lv0.isExpanded()) {
                        // Expanded
                        Drawable drawable1 = ResourcesCompat.getDrawable(
                                SkbApp.getmContext().getResources(),
                                R.drawable.round_sub,
                                null
                        );
                        // The minus icon is tinted with the theme colour, and the bottom line is
                        // shown so that it joins the expanded parent to its first child.
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        // Collapsed
                        Drawable drawable1 = ResourcesCompat.getDrawable(
                                SkbApp.getmContext().getResources(),
                                R.drawable.round_add,
                                null
                        );
                        // When collapsed, the row shows a tinted plus icon, and the bottom line is
                        // hidden because no child row follows.
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Donut process visiable
                    donut_process.setVisibility(View.VISIBLE);
                    // Bottom line
                    bottom_line.setVisibility(View.INVISIBLE);

                    // A leaf row gets a plain round dot sized from 3 dp converted to pixels, in
                    // the theme colour when selected and gray1 otherwise.
                    Drawable drawable = DrawableUtil.genRoundDrawable(
                            lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1,
                            DensityUtil.dp2px(SkbApp.getmContext(), 3f));
                    iv_dot.setImageDrawable(drawable);
                }
                break;

            case TYPE_LEVEL_1:
                // Child rows use a darker gray6 background, and the title colour depends on
                // selection as it does for parents.
                final SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title,
                                lv1.childSubjectBean.isSelected ?
                                        Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);
                // Set view
                View underline = holder.getView(R.id.underline);
                View bottom_line2 = holder.getView(R.id.bottom_line);
                ImageView iv_dot2 = holder.getView(R.id.iv_dot);
                // A child's dot always uses the theme colour, whatever its selected state.
                Drawable drawable = DrawableUtil.genRoundDrawable(
                        Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3f));
                iv_dot2.setImageDrawable(drawable);

                DonutProgress donut_process2 = holder.getView(R.id.donut_process);
                // Set progress
                donut_process2.setProgress(lv1.childSubjectBean.process);
                donut_process2.setTextColor(Style.themeA1);

                donut_process2.setFinishedStrokeColor(Style.themeA1);
                donut_process2.setUnfinishedStrokeColor(Style.gray3);

                // Set bottom line invisiable
                if (lv1.childSubjectBean.isLastIndex) {
                    // Last index bottom line invisiable
                    bottom_line2.setVisibility(View.INVISIBLE);
                    // underline invisiable
                    underline.setVisibility(View.INVISIBLE);
                } else {
                    bottom_line2.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
