// Stand-in for the ARE rich-text editor library's IARE_ToolItem (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * One button of the toolbar and what it does to the editor.
 */
public interface IARE_ToolItem {

    /** The item's working part; made once the toolbar is joined to an editor. */
    IARE_Style getStyle();

    /** The item's button, made on the first call with a context; null context gives the made one. */
    View getView(Context context);

    void setToolbar(IARE_Toolbar toolbar);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
