// Stand-in for the ARE rich-text editor library's AREditText (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinalwb.are.spans.AreHrSpan;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

import org.xml.sax.XMLReader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rich-text editor: an EditText whose styled text is read and written as HTML through
 * android.text.Html; its toolbar's items format the selection.
 */
public class AREditText extends AppCompatEditText {

    private static final Pattern ENTITY = Pattern.compile("&#(\\d+);");

    private ImageStrategy mImageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Joins the toolbar's items to this editor.
     */
    public void setToolbar(IARE_Toolbar toolbar) {
        toolbar.setEditText(this);
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        mImageStrategy = imageStrategy;
    }

    public ImageStrategy getImageStrategy() {
        return mImageStrategy;
    }

    /**
     * The text as &lt;html&gt;&lt;body&gt;...&lt;/body&gt;&lt;/html&gt;, one &lt;p&gt; a line.
     * Html writes every non-ASCII character as &amp;#NNNN;; those are put back as the characters
     * themselves, and the rule's character as &lt;hr&gt; (in place of its line's &lt;p&gt;).
     */
    public String getHtml() {
        String html = Html.toHtml(getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        html = html.replaceAll("<p[^>]*>&#" + (int) AreHrSpan.CHAR + ";</p>", "<hr>");
        Matcher matcher = ENTITY.matcher(html);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int c = Integer.parseInt(matcher.group(1));
            String text = c == AreHrSpan.CHAR ? "<hr>" : new String(Character.toChars(c));
            matcher.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        matcher.appendTail(out);
        return "<html><body>" + out + "</body></html>";
    }

    /**
     * Appends the HTML's styled text; its images are loaded from their src.
     */
    public void fromHtml(String html) {
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return placeholder();
            }
        }, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (opening && tag.equalsIgnoreCase("hr")) {
                    int at = output.length();
                    output.append(AreHrSpan.CHAR).append('\n');
                    output.setSpan(new AreHrSpan(), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // The last line's closing tag leaves a line break that the text did not have.
        if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            AreImageSpan image = new AreImageSpan(span.getDrawable(), span.getSource());
            text.setSpan(image, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.removeSpan(span);
        }
        Editable editable = getEditableText();
        int at = editable.length();
        editable.append(text);
        for (AreImageSpan image : editable.getSpans(at, editable.length(), AreImageSpan.class)) {
            loadImage(image);
        }
    }

    /**
     * The grey box an image shows until it is loaded.
     */
    public Drawable placeholder() {
        Drawable drawable = new ColorDrawable(0xFFDDDDDD);
        int size = Util.getPixelByDp(getContext(), 100);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * Loads the span's image with Glide and puts it in the span's place, no wider than the editor.
     */
    public void loadImage(final AreImageSpan span) {
        Glide.with(getContext()).asBitmap().load(span.getSource()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Editable editable = getEditableText();
                int start = editable.getSpanStart(span);
                int end = editable.getSpanEnd(span);
                if (start < 0 || bitmap.getWidth() <= 0) {
                    return;
                }
                int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                if (maxWidth <= 0) {
                    maxWidth = getResources().getDisplayMetrics().widthPixels;
                }
                int width = Math.min(bitmap.getWidth(), maxWidth);
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, width, height);
                editable.removeSpan(span);
                editable.setSpan(new AreImageSpan(drawable, span.getSource()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
