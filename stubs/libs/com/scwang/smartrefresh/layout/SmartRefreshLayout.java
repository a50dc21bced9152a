// Stand-in for SmartRefreshLayout 1.1's SmartRefreshLayout: a layout around one content view.
// Pulling the content down while it is at its top starts a refresh (OnRefreshListener), pulling
// it up while it is at its bottom starts a load more (OnLoadMoreListener) when load more is
// enabled. While one runs the content stays shifted by the header height and no other starts;
// finishRefresh / finishLoadMore end it. autoRefresh() starts a refresh from code; the listener
// is called from the main looper, so a listener set after the call is still reached.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps one state (idle, refreshing or loading) that the touch handlers, autoRefresh and the
 * finish calls share, and only moves the first child's translationY, so the gap opened above or
 * below stays empty, whereas the library draws a header or footer view there; the success flag
 * passed to finishRefresh and finishLoadMore is ignored here, whereas in the library false makes
 * the header or footer show a failed state.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    private boolean pullDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        state = REFRESHING;
        shift(headerHeight);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    public void finishRefresh() {
        end(REFRESHING);
    }

    public void finishRefresh(boolean success) {
        end(REFRESHING);
    }

    public void finishRefresh(int delayed) {
        endLater(REFRESHING, delayed);
    }

    public void finishLoadMore(boolean success) {
        end(LOADING);
    }

    public void finishLoadMore(int delayed) {
        endLater(LOADING, delayed);
    }

    private void endLater(final int which, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end(which);
            }
        }, delayed);
    }

    private void end(int which) {
        if (state == which) {
            state = IDLE;
            shift(0);
        }
    }

    private void shift(float offset) {
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /** A pull of dy can start when the content cannot scroll further that way. */
    private boolean canPull(float dy) {
        View content = getChildAt(0);
        if (content == null || state != IDLE) {
            return false;
        }
        if (dy > touchSlop) {
            return !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && canPull(ev.getY() - downY)) {
            dragging = true;
            pullDown = ev.getY() > downY;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(dy)) {
                    dragging = true;
                    pullDown = dy > 0;
                }
                if (dragging) {
                    shift(pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(Math.abs(dy / 2) >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return true;
        }
    }

    private void release(boolean farEnough) {
        if (!farEnough) {
            shift(0);
        } else if (pullDown) {
            state = REFRESHING;
            shift(headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            state = LOADING;
            shift(-headerHeight);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        }
    }
}
