// Stand-in for the ARE rich-text editor library's ARE_ToolItem_Abstract (the library is served by
// no registry): only what the app and the other items use, written from the app's callers.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.Util;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * Base of the tool items: a 40dp square button showing a word, whose click runs
 * {@link #onClick(AREditText)} on the toolbar's editor.
 */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {

    protected View mToolItemView;

    private final String mWord;
    private IARE_Toolbar mToolbar;
    private IARE_Style mStyle;

    protected ARE_ToolItem_Abstract(String word) {
        mWord = word;
    }

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        mToolbar = toolbar;
    }

    protected AREditText getEditText() {
        return mToolbar.getEditText();
    }

    @Override
    public View getView(Context context) {
        if (context == null) {
            return mToolItemView;
        }
        if (mToolItemView == null) {
            ImageView imageView = new ImageView(context);
            int size = Util.getPixelByDp(context, 40);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            imageView.setImageDrawable(new WordDrawable(mWord));
            mToolItemView = imageView;
        }
        return mToolItemView;
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null) {
            mStyle = createStyle((ImageView) mToolItemView);
        }
        return mStyle;
    }

    /**
     * The working part of a plain item: a click on its button runs onClick.
     */
    protected IARE_Style createStyle(final ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARE_ToolItem_Abstract.this.onClick(getEditText());
            }
        });
        return new IARE_Style() {
            @Override
            public ImageView getImageView() {
                return imageView;
            }
        };
    }

    protected void onClick(AREditText editText) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The selection as {start, end} with start &lt;= end; the end of the text when there is none.
     */
    protected static int[] selection(AREditText editText) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = editText.getEditableText().length();
        }
        return new int[]{Math.min(start, end), Math.max(start, end)};
    }

    /**
     * Takes span off [start, end); the parts of it outside stay, the one after the range as copy
     * when both sides remain.
     */
    protected static void cut(Editable text, int start, int end, Object span, Object copy) {
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);
        if (spanEnd <= start || spanStart >= end) {
            return;
        }
        text.removeSpan(span);
        if (spanStart < start) {
            text.setSpan(span, spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanEnd > end) {
            text.setSpan(spanStart < start ? copy : span, end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Makes the selection bold or italic (a StyleSpan of style), or takes that off when all of it
     * has it already.
     */
    protected static void toggleStyle(AREditText editText, int style) {
        int[] selection = selection(editText);
        int start = selection[0];
        int end = selection[1];
        if (start == end) {
            return;
        }
        Editable text = editText.getEditableText();
        StyleSpan[] spans = text.getSpans(start, end, StyleSpan.class);
        boolean all = true;
        for (int i = start; i < end && all; i++) {
            all = false;
            for (StyleSpan span : spans) {
                if (span.getStyle() == style && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    all = true;
                }
            }
        }
        for (StyleSpan span : spans) {
            if (span.getStyle() == style) {
                cut(text, start, end, span, new StyleSpan(style));
            }
        }
        if (!all) {
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Gives the lines (paragraphs) the selection touches the alignment.
     */
    protected static void align(AREditText editText, Layout.Alignment alignment) {
        int[] selection = selection(editText);
        Editable text = editText.getEditableText();
        int start = TextUtils.lastIndexOf(text, '\n', selection[0] - 1) + 1;
        int end = TextUtils.indexOf(text, '\n', selection[1]);
        end = end < 0 ? text.length() : end + 1;
        for (AlignmentSpan span : text.getSpans(start, end, AlignmentSpan.class)) {
            cut(text, start, end, span, new AlignmentSpan.Standard(span.getAlignment()));
        }
        text.setSpan(new AlignmentSpan.Standard(alignment), start, end, Spanned.SPAN_PARAGRAPH);
    }

    /**
     * A word drawn in the middle of the button.
     */
    private static class WordDrawable extends Drawable {

        private final String word;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WordDrawable(String word) {
            this.word = word;
            paint.setColor(0xFF333333);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.35f);
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(word, bounds.exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
