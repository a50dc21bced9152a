// Stand-in for the ARE rich-text editor library's ARE_ToolItem_AlignmentLeft (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.text.Layout;

import com.chinalwb.are.AREditText;

/**
 * Sets the lines of the selection to the left.
 */
public class ARE_ToolItem_AlignmentLeft extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_AlignmentLeft() {
        super("左");
    }

    @Override
    protected void onClick(AREditText editText) {
        align(editText, Layout.Alignment.ALIGN_NORMAL);
    }
}
