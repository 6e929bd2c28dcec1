// Stand-in for the zhy flowlayout library, which can't be had here: a FlowLayout filled from a
// TagAdapter. A click selects the tag (up to the max select count; with a max of 1 it replaces
// the selection), marks the views selected/checked, and tells the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTag(v, position);
                }
            });
            // The adapter's own view is added, so getChildAt returns it directly. The library
            // first wraps each tag in its own TagView.
            addView(tag);
        }
        showSelection();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private void clickTag(View view, int position) {
        if (adapter.selected.contains(position)) {
            // With a max of 1, a click on the selected tag keeps it selected. The library's
            // TagFlowLayout unselects it instead.
            if (maxSelectCount != 1) {
                adapter.selected.remove(position);
            }
        } else if (maxSelectCount == 1) {
            adapter.selected.clear();
            adapter.selected.add(position);
        } else if (maxSelectCount < 0 || adapter.selected.size() < maxSelectCount) {
            adapter.selected.add(position);
        }
        showSelection();
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean on = adapter.selected.contains(i);
            child.setSelected(on);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(on);
            }
        }
    }
}
