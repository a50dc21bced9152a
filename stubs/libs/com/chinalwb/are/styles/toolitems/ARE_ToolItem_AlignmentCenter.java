// Stand-in for the ARE rich-text editor library's ARE_ToolItem_AlignmentCenter (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.text.Layout;

import com.chinalwb.are.AREditText;

/**
 * Sets the lines of the selection in the middle.
 */
public class ARE_ToolItem_AlignmentCenter extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_AlignmentCenter() {
        super("中");
    }

    @Override
    protected void onClick(AREditText editText) {
        align(editText, Layout.Alignment.ALIGN_CENTER);
    }
}
