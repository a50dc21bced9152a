// Stand-in for the ARE rich-text editor library's ARE_ToolItem_Italic (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;

import com.chinalwb.are.AREditText;

/**
 * Makes the selection italic, or upright again when it is all italic.
 */
public class ARE_ToolItem_Italic extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Italic() {
        super("I");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleStyle(editText, Typeface.ITALIC);
    }
}
