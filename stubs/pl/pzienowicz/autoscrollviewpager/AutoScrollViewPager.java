// Stand-in for AutoScrollViewPager's AutoScrollViewPager: a ViewPager that moves to the next page every interval.
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroll = this::scrollOnce;
    private long interval = 1500;
    private boolean stopScrollWhenTouch = true;
    private boolean isAutoScroll;
    private boolean isStopByTouch;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /** Moves one page on, from the last page back to the first, and schedules the next move. */
    private void scrollOnce() {
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            int next = getCurrentItem() + 1;
            setCurrentItem(next == getAdapter().getCount() ? 0 : next, true);
        }
        handler.postDelayed(scroll, interval);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                isAutoScroll = false;
                handler.removeCallbacks(scroll);
            } else if (ev.getAction() == MotionEvent.ACTION_UP && isStopByTouch) {
                startAutoScroll();
            }
        }
        return super.onTouchEvent(ev);
    }
}
