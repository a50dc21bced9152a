// Stand-in for the ARE rich-text editor library's ARE_ToolItem_Hr (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreHrSpan;

/**
 * Puts a horizontal rule on its own line at the end of the selection.
 */
public class ARE_ToolItem_Hr extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Hr() {
        super("横线");
    }

    @Override
    protected void onClick(AREditText editText) {
        Editable text = editText.getEditableText();
        int at = selection(editText)[1];
        SpannableStringBuilder rule = new SpannableStringBuilder();
        if (at > 0 && text.charAt(at - 1) != '\n') {
            rule.append('\n');
        }
        rule.append(AreHrSpan.CHAR);
        rule.setSpan(new AreHrSpan(), rule.length() - 1, rule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rule.append('\n');
        text.insert(at, rule);
    }
}
