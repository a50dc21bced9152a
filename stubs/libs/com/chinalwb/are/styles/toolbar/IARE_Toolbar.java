// Stand-in for the ARE rich-text editor library's IARE_Toolbar (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolbar;

import android.content.Intent;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

/**
 * A toolbar holding the tool items that work on one editor.
 */
public interface IARE_Toolbar {

    void addToolbarItem(IARE_ToolItem toolItem);

    /** Called by {@link AREditText#setToolbar}: joins every item to the editor. */
    void setEditText(AREditText editText);

    AREditText getEditText();

    /** Hands an activity result on to the items (the image item takes the picked image). */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
