// Stand-in for the ARE rich-text editor library's ARE_ToolbarDefault (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row that shows the view of each added tool item.
 */
public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {

    private final List<IARE_ToolItem> mToolItems = new ArrayList<>();
    private final LinearLayout mContainer;
    private AREditText mEditText;

    public ARE_ToolbarDefault(Context context) {
        this(context, null);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    @Override
    public void addToolbarItem(IARE_ToolItem toolItem) {
        toolItem.setToolbar(this);
        mToolItems.add(toolItem);
        View view = toolItem.getView(getContext());
        if (view != null) {
            mContainer.addView(view);
        }
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
        for (IARE_ToolItem toolItem : mToolItems) {
            toolItem.getStyle();
        }
    }

    @Override
    public AREditText getEditText() {
        return mEditText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IARE_ToolItem toolItem : mToolItems) {
            toolItem.onActivityResult(requestCode, resultCode, data);
        }
    }
}
