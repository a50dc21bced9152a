/*
 * A bold toolbar item that keeps the inherited bold behaviour but supplies its own button: a 40dp
 * square ImageView showing the app's ic_bold drawable, built on the first call and reused after
 * that.
 */
package com.privatia.lddyzj.are;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinalwb.are.Util;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.privatia.lddyzj.R;

public class ARE_ToolItem_MyBold extends ARE_ToolItem_Bold {

    @Override
    public View getView(Context context) {

        // With no context no view can be built, so the cached view is returned, which is still
        // null before the first successful call.
        if (context == null) {
            return mToolItemView;
        }

        if (mToolItemView == null) {
            ImageView imageView = new ImageView(context);
            // 40dp is converted to pixels for the current screen density and used for both width
            // and height.
            int paddingAlignment = Util.getPixelByDp(context, 40);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingAlignment, paddingAlignment);
            imageView.setLayoutParams(lp);

            imageView.setImageResource(R.drawable.ic_bold);
            imageView.bringToFront();
            mToolItemView = imageView;
        }

        return mToolItemView;
    }


}
