/*
 * Builds one tab view per pager page inside a horizontal strip and draws a coloured bar under the
 * current tab. setViewPager inflates the tabs and registers a page listener. The pager's scroll
 * events then call moveIndicator, which stores the page and fraction and invalidates, and
 * dispatchDraw places the bar between that tab and the next. Tab clicks select their page on the
 * pager. setCustomTabView must run before setViewPager, and setSelectedIndicatorColors before the
 * first draw with tabs.
 */
package com.caldanor.fvd.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.fvd.utilities.ViewUtils;

/**
 * One tab per pager page in a horizontal strip, with a line under the current tab that follows
 * the pager's scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    /**
     * Layout inflated for each tab, and the id of its TextView that receives the page title; both
     * come from setCustomTabView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    /**
     * Cycled by page index, so with 2 colours page 3 uses colour 1.
     */
    private int[] indicatorColors;
    /**
     * Read only in setViewPager, so it must be set before that call to affect the tabs.
     */
    private boolean distributeEvenly;
    /**
     * Package-visible so TabClickListener can change the page on it.
     */
    ViewPager viewPager;
    // Page the indicator sits on, and how far (0 to 1) it has moved towards the next one.
    private int indicatorPosition;
    private float indicatorOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip take the full width so evenly distributed tabs can share it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears tabs from an earlier call so calling again does not duplicate them.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Tabs are added in page order, so a tab's child index equals its page index, which
        // dispatchDraw relies on.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            TextView title = (TextView) tabView.findViewById(tabViewTextViewId);
            title.setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Inflating with the strip as parent gives LinearLayout params, which is what
                // makes this cast hold; width 0 with weight 1 shares the strip width equally.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
            tabView.setOnClickListener(new TabClickListener(this, i));
            tabStrip.addView(tabView);
        }
        // Places the bar on the pager's current page before any scroll event arrives.
        moveIndicator(viewPager.getCurrentItem(), 0f);
    }

    /**
     * Called from TabPageListener on every pager scroll with the page on the left and its fraction
     * towards the next.
     */
    final void moveIndicator(int position, float offset) {
        indicatorPosition = position;
        indicatorOffset = offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bar lands on top of the tabs.
        super.dispatchDraw(canvas);
        if (tabStrip.getChildCount() == 0) {
            return;
        }
        View tab = tabStrip.getChildAt(indicatorPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: tab 1 spans 100 to 200, tab 2 spans 200 to 320, offset 0.5 gives a bar from 150
        // to 260. The last tab has no next one, so the bar stays on it.
        if (indicatorOffset > 0f && indicatorPosition < tabStrip.getChildCount() - 1) {
            View next = tabStrip.getChildAt(indicatorPosition + 1);
            left += (next.getLeft() - left) * indicatorOffset;
            right += (next.getRight() - right) * indicatorOffset;
        }
        indicatorPaint.setColor(indicatorColors[indicatorPosition % indicatorColors.length]);
        int bottom = tabStrip.getBottom();
        // The 3 dp bar height needs ViewUtils.init to have run, otherwise it comes out as 0.
        canvas.drawRect(left, bottom - ViewUtils.dpToPx(3), right, bottom, indicatorPaint);
    }
}
