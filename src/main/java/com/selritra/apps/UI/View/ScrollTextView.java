/*
 * A TextView that cycles through a list of strings, showing the next one every INTERVAL
 * milliseconds and wrapping to the start. One Runnable advances the index, sets the text and posts
 * itself again. startScroll, onAttachedToWindow and onDetachedFromWindow each remove the pending
 * copy before doing anything else, so at most one is ever queued. The scrolling flag remembers
 * that the user started it, so rotation resumes when the view returns to a window.
 */
package com.selritra.apps.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播文字：startScroll() 后每 3 秒换下一条，循环不止
 */
public class ScrollTextView extends TextView {

    /**
     * Delay between changes, in milliseconds: 3000 means 3 seconds.
     */
    private static final long INTERVAL = 3000;

    private ArrayList<String> list = new ArrayList<>();
    private int index;
    /**
     * Set by startScroll and never cleared, so the view resumes rotating each time it is
     * reattached.
     */
    private boolean scrolling;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            if (list.isEmpty()) {
                return;
            }
            // Wraps around; with three items and index 2, the next index is (2 + 1) % 3 = 0.
            index = (index + 1) % list.size();
            setText(list.get(index));
            // Reposts itself, which is what keeps the loop going; removeCallbacks elsewhere is the
            // only way to stop it.
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(ArrayList<String> list) {
        // The caller's list is kept as given, and null becomes an empty list, so the Runnable
        // never sees null.
        this.list = list == null ? new ArrayList<String>() : list;
        index = 0;
        // A list set while rotating takes effect on the next tick without restarting the timer.
        setText(this.list.isEmpty() ? "" : this.list.get(0));
    }

    public void startScroll() {
        scrolling = true;
        removeCallbacks(nextRunnable);
        if (!list.isEmpty()) {
            // Keeps the index in range if the list shrank; for example index 4 with 3 items gives
            // 1.
            index = index % list.size();
            setText(list.get(index));
            postDelayed(nextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新挂上窗口时继续轮播（只保留一个待执行任务）
        if (scrolling && !list.isEmpty()) {
            removeCallbacks(nextRunnable);
            postDelayed(nextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending step so no text updates run on a detached view; scrolling stays true
        // so the next attach resumes.
        removeCallbacks(nextRunnable);
        super.onDetachedFromWindow();
    }
}
