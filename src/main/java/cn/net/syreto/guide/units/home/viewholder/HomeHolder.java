/*
 * Turns each blockID of the home block list into a RecyclerView view type and builds the
 * ViewHolder for that type. getType returns the index of the blockID in BLOCKS, and getViewHolder
 * switches on that same index to pick the layout and holder class. The two must therefore stay in
 * the same order, and a new block needs both an entry in the array and a matching case. Each
 * holder class only looks up its views once and exposes them as public fields, for the code that
 * binds the block data to fill.
 */
package cn.net.syreto.guide.units.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.widgets.DashboardView;
import cn.net.syreto.guide.widgets.NumberProgressBar;
import cn.net.syreto.guide.widgets.StateButton;

import com.zhouwei.mzbanner.MZBannerView;

/**
 * The home blocks: blockID of c.other.block_list to a view type, and the view holder of each type.
 * An unknown blockID gets an empty row.
 */
public class HomeHolder {
    /**
     * The position of a name here is its view type. Example: "blocks_store" is at index 5, so
     * getType returns 5 and getViewHolder builds a StoreViewHolder from item_home_store.
     * Reordering this array without the switch below shows blocks with the wrong layout.
     */
    private static final String[] BLOCKS = {"blocks_advertis", "blocks_menu", "blocks_process", "blocks_question_set",
            "blocks_course", "blocks_store", "blocks_wrongs", "blocks_special", "blocks_news", "blocks_exer_chapter",
            "blocks_line"};
    /**
     * Used both to make the inflater and to build the empty view for unknown types, so inflated
     * layouts take this context's theme.
     */
    private final Context context;

    public HomeHolder(Context context) {
        this.context = context;
    }

    /**
     * A linear search over the eleven names. A null or unknown blockID never equals an entry and
     * gives -1.
     */
    public int getType(String blockID) {
        for (int i = 0; i < BLOCKS.length; i++) {
            if (BLOCKS[i].equals(blockID)) {
                return i;
            }
        }
        // -1 is not matched by any case, so the switch falls to default and the block becomes an
        // empty row rather than an error.
        return -1;
    }

    /**
     * Inflating with parent but attachToRoot false gives the layout params that fit the parent and
     * leaves attaching to the RecyclerView, which requires a view that has not been attached.
     */
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case 0:
                return new AdvertisViewHolder(inflater.inflate(R.layout.item_home_advertis, parent, false));
            case 1:
                return new MenuViewHolder(inflater.inflate(R.layout.item_home_menu, parent, false));
            case 2:
                return new ProcessViewHolder(inflater.inflate(R.layout.item_home_process, parent, false));
            case 3:
                return new QuestionSetViewHolder(inflater.inflate(R.layout.item_home_question_set, parent, false));
            case 4:
                return new CourseViewHolder(inflater.inflate(R.layout.item_home_course, parent, false));
            case 5:
                return new StoreViewHolder(inflater.inflate(R.layout.item_home_store, parent, false));
            case 6:
                return new WrongsViewHolder(inflater.inflate(R.layout.item_home_wrongs, parent, false));
            case 7:
                return new SpecialViewHolder(inflater.inflate(R.layout.item_home_special, parent, false));
            case 8:
                return new NewsViewHolder(inflater.inflate(R.layout.item_home_news, parent, false));
            case 9:
                return new ExerViewHolder(inflater.inflate(R.layout.item_home_exer, parent, false));
            case 10:
                return new LineViewHolder(inflater.inflate(R.layout.item_home_line, parent, false));
            default:
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Its
                // bare View has no content, so the row takes up no visible space.
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
    }

    /**
     * Gives the advertising block its banner view, looked up once when the holder is made.
     */
    public static class AdvertisViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        AdvertisViewHolder(View v) {
            super(v);
            // findViewById returns null when the layout has no such id, so each holder field is
            // only as present as its layout makes it.
            banner = v.findViewById(R.id.banner);
        }
    }

    /**
     * llView and an inner recyclerView for the menu entries; the inner list's adapter and layout
     * manager are left to the binding code.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public RecyclerView recyclerView;

        MenuViewHolder(View v) {
            super(v);
            llView = v.findViewById(R.id.ll_view);
            recyclerView = v.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Keeps every view of the progress block: the dashboard, the grid of count cells, the course
     * texts, the replace controls and the start button.
     */
    public static class ProcessViewHolder extends RecyclerView.ViewHolder {
        public DashboardView dashView;
        public GridView gridView;
        public TextView tvCourse, tvTitle, tvDescription;
        public ImageView ivReplace;
        public LinearLayout llReplace;
        public StateButton btnStart;

        /**
         * All lookups are made once here, so binding the holder again does not search the view
         * tree.
         */
        ProcessViewHolder(View v) {
            super(v);
            dashView = v.findViewById(R.id.dash_view);
            gridView = v.findViewById(R.id.grid_view);
            tvCourse = v.findViewById(R.id.tv_course);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDescription = v.findViewById(R.id.tv_description);
            ivReplace = v.findViewById(R.id.iv_replace);
            llReplace = v.findViewById(R.id.ll_replace);
            btnStart = v.findViewById(R.id.btn_start);
        }
    }

    /**
     * Title, the "all" text, a container and the grid of question-set covers.
     */
    public static class QuestionSetViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll;
        public LinearLayout llView;
        public GridView gridView;

        QuestionSetViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvAll = v.findViewById(R.id.tv_all);
            llView = v.findViewById(R.id.ll_view);
            gridView = v.findViewById(R.id.grid_view);
        }
    }

    /**
     * listView is declared as a GridView, so the layout's list_view must be a GridView or the
     * assignment fails at runtime with a ClassCastException.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvReplace;
        public ImageView ivReplace;
        public LinearLayout llView, llReplace;
        public GridView listView;

        CourseViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvReplace = v.findViewById(R.id.tv_replace);
            ivReplace = v.findViewById(R.id.iv_replace);
            llView = v.findViewById(R.id.ll_view);
            llReplace = v.findViewById(R.id.ll_replace);
            listView = v.findViewById(R.id.list_view);
        }
    }

    /**
     * Unlike the other blocks, the store keeps a nested RecyclerView, which matches
     * HomeStoreAdapter being a RecyclerView adapter.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll;
        public LinearLayout llView;
        public RecyclerView recyclerView;

        StoreViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvAll = v.findViewById(R.id.tv_all);
            llView = v.findViewById(R.id.ll_view);
            recyclerView = v.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Holds the two consolidate counters, each with label, count and container, plus the progress
     * bar between them.
     */
    public static class WrongsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvLeftConsolidate, tvLeftConsolidateCount, tvRightConsolidate, tvRightConsolidateCount;
        public NumberProgressBar npbConsolidate;
        public LinearLayout llView, llWrongLeftConsolidate, llWrongRightConsolidate;

        WrongsViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvLeftConsolidate = v.findViewById(R.id.tv_left_consolidate);
            tvLeftConsolidateCount = v.findViewById(R.id.tv_left_consolidate_count);
            tvRightConsolidate = v.findViewById(R.id.tv_right_consolidate);
            tvRightConsolidateCount = v.findViewById(R.id.tv_right_consolidate_count);
            npbConsolidate = v.findViewById(R.id.npb_consolidate);
            llView = v.findViewById(R.id.ll_view);
            llWrongLeftConsolidate = v.findViewById(R.id.ll_wrong_left_consolidate);
            llWrongRightConsolidate = v.findViewById(R.id.ll_wrong_right_consolidate);
        }
    }

    /**
     * listView is a GridView here too; iv and the texts head the special topic.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc;
        public ImageView iv;
        public LinearLayout llView;
        public GridView listView;

        SpecialViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDesc = v.findViewById(R.id.tv_desc);
            iv = v.findViewById(R.id.iv);
            llView = v.findViewById(R.id.ll_view);
            listView = v.findViewById(R.id.list_view);
        }
    }

    /**
     * News uses the same title, "all" and grid trio as the question-set block, but with a
     * different layout.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAll;
        public LinearLayout llView;
        public GridView listView;

        NewsViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvAll = v.findViewById(R.id.tv_all);
            llView = v.findViewById(R.id.ll_view);
            listView = v.findViewById(R.id.list_view);
        }
    }

    /**
     * The exercise block has the most views: title, time and subject texts, start button, the dot
     * images, the record area with its empty-state text, and a divider.
     */
    public static class ExerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTime, tvSubject, tvSubjectGroup, tvAll, tvNoRecord;
        public StateButton btnStart;
        public LinearLayout llDot, llRecord;
        public ImageView ivDot, ivDot2, ivAdd;
        public View line;

        ExerViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvTime = v.findViewById(R.id.tv_time);
            tvSubject = v.findViewById(R.id.tv_subject);
            tvSubjectGroup = v.findViewById(R.id.tv_subject_group);
            tvAll = v.findViewById(R.id.tv_all);
            tvNoRecord = v.findViewById(R.id.tv_no_record);
            btnStart = v.findViewById(R.id.btn_start);
            llDot = v.findViewById(R.id.ll_dot);
            llRecord = v.findViewById(R.id.ll_record);
            ivDot = v.findViewById(R.id.iv_dot);
            ivDot2 = v.findViewById(R.id.iv_dot2);
            ivAdd = v.findViewById(R.id.iv_add);
            line = v.findViewById(R.id.line);
        }
    }

    /**
     * A separator block with only its container, for the binding code to style.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;

        LineViewHolder(View v) {
            super(v);
            llView = v.findViewById(R.id.ll_view);
        }
    }
}
