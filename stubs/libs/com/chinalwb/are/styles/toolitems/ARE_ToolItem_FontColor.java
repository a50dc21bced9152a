// Stand-in for the ARE rich-text editor library's ARE_ToolItem_FontColor (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chinalwb.are.AREditText;

/**
 * Offers a list of colours and gives the selection's text the chosen one.
 */
public class ARE_ToolItem_FontColor extends ARE_ToolItem_Abstract {

    private static final String[] NAMES = {"黑色", "红色", "橙色", "绿色", "蓝色", "紫色", "灰色"};
    private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3,
            0xFF9C27B0, 0xFF9E9E9E};

    public ARE_ToolItem_FontColor() {
        super("颜色");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] selection = selection(editText);
        new AlertDialog.Builder(editText.getContext())
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int start = selection[0];
                        int end = selection[1];
                        Editable text = editText.getEditableText();
                        if (start == end || end > text.length()) {
                            return;
                        }
                        for (ForegroundColorSpan span : text.getSpans(start, end, ForegroundColorSpan.class)) {
                            cut(text, start, end, span, new ForegroundColorSpan(span.getForegroundColor()));
                        }
                        text.setSpan(new ForegroundColorSpan(COLORS[which]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                })
                .show();
    }
}
