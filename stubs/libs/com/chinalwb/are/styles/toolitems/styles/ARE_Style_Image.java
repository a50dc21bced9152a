// Stand-in for the ARE rich-text editor library's ARE_Style_Image (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems.styles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.styles.IARE_Style;

/**
 * The image item's working part: opens the image chooser and inserts images into the editor.
 */
public class ARE_Style_Image implements IARE_Style {

    /** Request code of the image chooser; its result comes back through the toolbar. */
    public static int REQUEST_CODE = 1001;

    private final AREditText mEditText;
    private final ImageView mImageView;

    public ARE_Style_Image(AREditText editText, ImageView imageView) {
        mEditText = editText;
        mImageView = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImageChooser();
            }
        });
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Asks for an image with ACTION_GET_CONTENT; the activity hands the result to the toolbar.
     */
    public void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Context context = mEditText.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Puts the image at the end of the selection; it shows once Glide has loaded it.
     */
    public void insertImage(Object src, AreImageSpan.ImageType type) {
        Editable text = mEditText.getEditableText();
        int at = Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        if (at < 0) {
            at = text.length();
        }
        AreImageSpan span = new AreImageSpan(mEditText.placeholder(), String.valueOf(src));
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC");
        image.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(at, image);
        mEditText.loadImage(span);
    }
}
