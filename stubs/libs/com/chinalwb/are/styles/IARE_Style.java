// Stand-in for the ARE rich-text editor library's IARE_Style (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles;

import android.widget.ImageView;

/**
 * The working part of a tool item, joined to the editor; its view is the item's button.
 */
public interface IARE_Style {

    ImageView getImageView();
}
