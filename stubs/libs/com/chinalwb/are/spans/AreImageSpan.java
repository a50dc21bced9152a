// Stand-in for the ARE rich-text editor library's AreImageSpan (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in the editor; its source is the image URL, which android.text.Html writes as
 * &lt;img src&gt;.
 */
public class AreImageSpan extends ImageSpan {

    /** The forms an inserted image can be given in. */
    public enum ImageType {
        URL
    }

    public AreImageSpan(Drawable drawable, String url) {
        super(drawable, url);
    }
}
