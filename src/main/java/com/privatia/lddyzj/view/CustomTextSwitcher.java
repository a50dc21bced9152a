package com.privatia.lddyzj.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.privatia.lddyzj.entity.HomeEntity;

import java.util.ArrayList;

/**
 * Shows the notice titles one at a time, each sliding up in turn: bindData(list).startSwitch(ms).
 * Binding again replaces the list and restarts from its first title.
 */
public class CustomTextSwitcher extends TextSwitcher {
    private ArrayList<HomeEntity.DataBeanX.TzlbsListBean> list = new ArrayList<>();
    private int index;
    private long interval;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % list.size();
            setText(titleAt(index));
            postDelayed(this, interval);
        }
    };

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            return tv;
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Shows the first title of list (null counts as empty) and stops the running cycle.
     */
    public CustomTextSwitcher bindData(ArrayList<HomeEntity.DataBeanX.TzlbsListBean> list) {
        removeCallbacks(next);
        this.list = list == null ? new ArrayList<>() : list;
        index = 0;
        setCurrentText(this.list.isEmpty() ? "" : titleAt(0));
        return this;
    }

    /**
     * Moves to the next title every interval milliseconds, when there is more than one.
     */
    public void startSwitch(long interval) {
        removeCallbacks(next);
        this.interval = interval;
        if (list.size() > 1) {
            postDelayed(next, interval);
        }
    }

    private String titleAt(int position) {
        return list.get(position).getTitle();
    }
}
