package com.privatia.lddyzj.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container whose background is a solid colour with rounded corners. setBackgroundColor sets
 * that colour and setCornerRadius the radius in pixels.
 */
public class RoundedCornerView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public RoundedCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        setBackground(background);
    }
}
