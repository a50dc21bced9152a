// Stand-in for the ARE rich-text editor library's ARE_ToolItem_At (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chinalwb.are.AREditText;

/**
 * Mentions someone: puts "@" before the selection and shows "@" with the selected name in the
 * mention colour; with nothing selected it puts "@" at the cursor.
 */
public class ARE_ToolItem_At extends ARE_ToolItem_Abstract {

    private static final int MENTION_COLOR = 0xFF2196F3;

    public ARE_ToolItem_At() {
        super("@");
    }

    @Override
    protected void onClick(AREditText editText) {
        int[] selection = selection(editText);
        Editable text = editText.getEditableText();
        text.insert(selection[0], "@");
        if (selection[1] > selection[0]) {
            text.setSpan(new ForegroundColorSpan(MENTION_COLOR), selection[0], selection[1] + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
