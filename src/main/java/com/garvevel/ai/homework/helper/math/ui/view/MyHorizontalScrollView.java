/*
 * Horizontal scroll view that notifies one optional listener of every scroll-position change and
 * of each finger lift.
 */
package com.garvevel.ai.homework.helper.math.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled();
        void onTouchReleased();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires for any scroll change, including flings and programmatic scrolls, not only drags.
        if (scrollListener != null) {
            scrollListener.onScrolled();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The listener runs before the superclass handles the lift, and the superclass result is
        // returned unchanged; ACTION_CANCEL does not trigger the listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollListener != null) {
                scrollListener.onTouchReleased();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
