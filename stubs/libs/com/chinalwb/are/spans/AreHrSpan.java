// Stand-in for the horizontal rule of the ARE rich-text editor library (the library is served by
// no registry), written from the app's use of the rule item.
package com.chinalwb.are.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A horizontal rule: drawn over one {@link #CHAR} that stands alone on its line, as a line
 * across the editor. The editor writes it as &lt;hr&gt;.
 */
public class AreHrSpan extends ReplacementSpan {

    /** The character the rule covers. */
    public static final char CHAR = '\uFFFC';

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return 1;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        float middle = (top + bottom) / 2f;
        float half = Math.max(1f, paint.getTextSize() / 16f);
        canvas.drawRect(x, middle - half, canvas.getWidth() - x, middle + half, paint);
    }
}
