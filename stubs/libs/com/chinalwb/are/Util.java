// Stand-in for the ARE rich-text editor library's Util (the library is served by no registry):
// only what the app calls, written from its callers.
package com.chinalwb.are;

import android.content.Context;

/**
 * Small helpers of the editor.
 */
public class Util {

    /**
     * Converts dp to whole pixels for the context's screen.
     */
    public static int getPixelByDp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
