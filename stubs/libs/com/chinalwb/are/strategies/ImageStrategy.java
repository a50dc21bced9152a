// Stand-in for the ARE rich-text editor library's ImageStrategy (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.strategies;

import android.net.Uri;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * Set on the editor by the app: receives each picked image and inserts it, usually after an
 * upload, through {@link ARE_Style_Image#insertImage}.
 */
public interface ImageStrategy {

    void uploadAndInsertImage(Uri uri, ARE_Style_Image areStyleImage);
}
