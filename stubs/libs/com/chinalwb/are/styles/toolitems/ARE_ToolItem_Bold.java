// Stand-in for the ARE rich-text editor library's ARE_ToolItem_Bold (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;

import com.chinalwb.are.AREditText;

/**
 * Makes the selection bold, or plain again when it is all bold.
 */
public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Bold() {
        super("B");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleStyle(editText, Typeface.BOLD);
    }
}
