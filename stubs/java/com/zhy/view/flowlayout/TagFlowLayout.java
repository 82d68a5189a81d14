package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Replacement for FlowLayout's TagFlowLayout: a FlowLayout of the views a TagAdapter makes.
 * A tap selects the tag (single choice: the other tag is unselected; a tap on the selected tag
 * unselects it), then tells the OnTagClickListener. A selected tag is in the checked state, which
 * its view's colour state lists show.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * The attributes reach only FlowLayout here, while the library's TagFlowLayout also reads its
     * own max_select attribute from them.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView wrapper = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            // The tag's margins go to its holder, its size stays with it.
            LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                wrapper.setLayoutParams(generateLayoutParams(lp));
                tagView.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            }
            wrapper.addView(tagView);
            addView(wrapper);
            if (adapter.preselected.contains(i)) {
                selected.add(i);
                wrapper.setChecked(true);
            }
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(wrapper, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * Selection here is always single choice, while the library's TagFlowLayout defaults
     * max_select to -1, which lets any number of tags be selected at once.
     */
    private void toggle(int position) {
        if (selected.remove(position)) {
            ((TagView) getChildAt(position)).setChecked(false);
            return;
        }
        for (int other : selected) {
            ((TagView) getChildAt(other)).setChecked(false);
        }
        selected.clear();
        selected.add(position);
        ((TagView) getChildAt(position)).setChecked(true);
    }

    /** Holds one tag view and passes its checked state down to it. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
