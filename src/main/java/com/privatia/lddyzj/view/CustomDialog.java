package com.privatia.lddyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A plain dialog without a title that shows the given layout. The layout is set here, so callers
 * can look up its views before show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutRes) {
        this(context, layoutRes, false);
    }

    /**
     * @param isBottom true shows the dialog at the bottom of the screen at full width (a picker
     *                 such as the year wheel); false centres it at most of the screen's width
     */
    public CustomDialog(Context context, int layoutRes, boolean isBottom) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (isBottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
