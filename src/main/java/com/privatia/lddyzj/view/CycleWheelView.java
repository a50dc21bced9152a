package com.privatia.lddyzj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of labels: five rows show at a time, the selected label in the middle between two
 * lines. Dragging up or down turns it row by row, and past either end it cycles round to the
 * other. Each change of selection, by a drag or by setSelection, is reported to the listener.
 */
public class CycleWheelView extends View {

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int rowHeight;
    private List<String> labels = new ArrayList<>();
    private int selection;
    private float offset;
    private float lastY;
    private WheelItemSelectedListener listener;

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (40 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabels(List<String> labels) {
        this.labels = labels == null ? new ArrayList<>() : labels;
        selection = 0;
        offset = 0;
        invalidate();
    }

    public void setSelection(int position) {
        if (labels.isEmpty()) return;
        offset = 0;
        select(position);
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int wrap(int position) {
        int size = labels.size();
        return (position % size + size) % size;
    }

    private void select(int position) {
        selection = wrap(position);
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selection, labels.get(selection));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings the labels above into the middle, dragging up those below.
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > rowHeight / 2f) {
                    offset -= rowHeight;
                    select(selection - 1);
                }
                while (offset < -rowHeight / 2f) {
                    offset += rowHeight;
                    select(selection + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap the selected row back to the middle.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(density);
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
        if (labels.isEmpty()) return;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            boolean selected = i == 0;
            paint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 16,
                    getResources().getDisplayMetrics()));
            float rowCenter = centerY + i * rowHeight + offset;
            // Text is drawn from its baseline, so shift by half the glyph height to centre it.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(labels.get(wrap(selection + i)), centerX, baseline, paint);
        }
    }
}
