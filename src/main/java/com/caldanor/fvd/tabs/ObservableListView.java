package com.caldanor.fvd.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that reports its vertical scroll position to ScrollCallbacks. The position is the
 * sum of the heights of the rows above the first visible one, plus how far that row is scrolled
 * out.
 */
public class ObservableListView extends ListView implements ObservableScrollView {

    private ScrollCallbacks callbacks;
    private ViewGroup touchInterceptionViewGroup;
    // Heights of the rows seen so far, by adapter position (the header row is position 0).
    private final SparseIntArray rowHeights = new SparseIntArray();
    private final int touchSlop;
    private int scrollY;
    private int touchStartScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private boolean verticalDrag;
    private float downX;
    private float downY;

    public ObservableListView(Context context) {
        this(context, null);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    @Override
    public void scrollToY(int y) {
        // Walks the known row heights to the row that holds y, then puts that row partly above
        // the top.
        int position = 0;
        int top = 0;
        while (position < getCount() - 1) {
            int height = rowHeights.get(position, -1);
            if (height < 0 || top + height + getDividerHeight() > y) {
                break;
            }
            top += height + getDividerHeight();
            position++;
        }
        setSelectionFromTop(position, top - y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                verticalDrag = false;
                downX = ev.getX();
                downY = ev.getY();
                touchStartScrollY = scrollY;
                if (callbacks != null) {
                    callbacks.onScrollStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!verticalDrag && touchInterceptionViewGroup != null && dy > touchSlop && dy > dx) {
                    verticalDrag = true;
                    // The flag is cleared by the framework when the finger lifts.
                    touchInterceptionViewGroup.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                firstScroll = false;
                if (callbacks != null) {
                    ScrollDirection direction = ScrollDirection.STOP;
                    if (scrollY > touchStartScrollY) {
                        direction = ScrollDirection.UP;
                    } else if (scrollY < touchStartScrollY) {
                        direction = ScrollDirection.DOWN;
                    }
                    callbacks.onScrollStopped(direction);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // AbsListView calls this after every scroll and layout of its rows.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(first + i, getChildAt(i).getHeight());
        }
        int above = 0;
        for (int position = 0; position < first; position++) {
            above += rowHeights.get(position, getChildAt(0).getHeight()) + getDividerHeight();
        }
        int newScrollY = above - getChildAt(0).getTop();
        if (newScrollY != scrollY) {
            scrollY = newScrollY;
            if (callbacks != null) {
                callbacks.onScrollProgress(scrollY, firstScroll, dragging);
                firstScroll = false;
            }
        }
    }
}
