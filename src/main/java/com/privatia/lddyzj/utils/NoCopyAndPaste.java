/*
 * Stops copy and paste in a text field. Long press and selection are turned off, and the field
 * gets an action-mode callback that refuses to create the selection menu and, from API 23, the
 * insertion (paste) menu.
 */
package com.privatia.lddyzj.utils;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Keeps a field (a password) from being copied or pasted: no long press, no selection or
 * insertion menu.
 */
public class NoCopyAndPaste {

    public void disableCopyAndPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning true consumes the long press, so no other handler sees it.
        editText.setOnLongClickListener(v -> true);
        ActionMode.Callback refuse = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so no menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(refuse);
        // setCustomInsertionActionModeCallback exists only from API 23 (M). Older versions get
        // only the selection callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(refuse);
        }
    }
}
