package com.privatia.lddyzj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical timeline: the rows added with addView are stacked top to bottom, and a line with a
 * dot beside each row runs down the left margin. The HeightLineProvider says which rows to
 * highlight (a larger dot in the accent colour).
 */
public class TimeLineView extends ViewGroup {

    public interface HeightLineProvider {
        boolean isHeightLine(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int gutter;
    private HeightLineProvider heightLineProvider;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gutter = (int) (32 * density);
        setWillNotDraw(false);
    }

    public void setHeightLineProvider(HeightLineProvider heightLineProvider) {
        this.heightLineProvider = heightLineProvider;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, gutter + getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(unspecified, 0, lp.height));
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft() + gutter;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getChildCount();
        if (count == 0) return;
        float x = getPaddingLeft() + gutter / 2f;
        // The line runs from the first row's middle to the last row's middle.
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2 * density);
        View first = getChildAt(0);
        View last = getChildAt(count - 1);
        canvas.drawLine(x, (first.getTop() + first.getBottom()) / 2f, x, (last.getTop() + last.getBottom()) / 2f, paint);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            boolean highlighted = heightLineProvider != null && heightLineProvider.isHeightLine(i);
            paint.setColor(highlighted ? Color.parseColor("#D32F2F") : Color.parseColor("#BBBBBB"));
            canvas.drawCircle(x, (child.getTop() + child.getBottom()) / 2f, (highlighted ? 6 : 4) * density, paint);
        }
    }
}
