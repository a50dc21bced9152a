// Stand-in for flowlayout-lib's TagFlowLayout: a FlowLayout whose tags come from a TagAdapter.
// A tap on a tag toggles its selection (shown as the view's selected state), at most
// maxSelectCount at once (with 1, a tap on another tag moves the selection there; below 0, no
// limit), and then tells the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        selected.clear();
        adapter.setOnChanged(new Runnable() {
            @Override
            public void run() {
                buildTags();
            }
        });
        buildTags();
    }

    private void buildTags() {
        removeAllViews();
        for (Iterator<Integer> it = selected.iterator(); it.hasNext(); ) {
            if (it.next() >= adapter.getCount()) {
                it.remove();
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(tagView(adapter, i));
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, final int position) {
        final View view = adapter.getView(this, position, adapter.getItem(position));
        // Selection is shown with setSelected on the adapter's own view; flowlayout-lib wraps each
        // tag in a checkable view and shows it as the checked state.
        view.setSelected(selected.contains(position));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                }
            }
        });
        return view;
    }

    private void toggle(int position) {
        if (selected.remove(position)) {
            getChildAt(position).setSelected(false);
            return;
        }
        if (maxSelectCount == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            selected.clear();
            getChildAt(old).setSelected(false);
        }
        // Here a count of 0 lets no tag be selected; in flowlayout-lib only a positive count sets
        // a limit.
        if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            getChildAt(position).setSelected(true);
        }
    }
}
