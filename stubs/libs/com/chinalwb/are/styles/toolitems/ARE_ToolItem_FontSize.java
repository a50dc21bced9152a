// Stand-in for the ARE rich-text editor library's ARE_ToolItem_FontSize (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.chinalwb.are.AREditText;

/**
 * Offers a list of text sizes (dp) and gives the selection the chosen one.
 */
public class ARE_ToolItem_FontSize extends ARE_ToolItem_Abstract {

    private static final int[] SIZES = {12, 14, 16, 18, 20, 24, 28, 32};

    public ARE_ToolItem_FontSize() {
        super("字号");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] selection = selection(editText);
        String[] names = new String[SIZES.length];
        for (int i = 0; i < SIZES.length; i++) {
            names[i] = String.valueOf(SIZES[i]);
        }
        new AlertDialog.Builder(editText.getContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int start = selection[0];
                        int end = selection[1];
                        Editable text = editText.getEditableText();
                        if (start == end || end > text.length()) {
                            return;
                        }
                        for (AbsoluteSizeSpan span : text.getSpans(start, end, AbsoluteSizeSpan.class)) {
                            cut(text, start, end, span, new AbsoluteSizeSpan(span.getSize(), span.getDip()));
                        }
                        text.setSpan(new AbsoluteSizeSpan(SIZES[which], true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                })
                .show();
    }
}
