/*
 * Reacts to a pager page change by resyncing the other pages' scroll with the header state, then
 * recoloring the toolbar, tabs and status bar. Pages 0 and 1 use the same colors; any other
 * position keeps whatever colors were last set. The other page callbacks do nothing.
 */
package com.caldanor.fvd.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.caldanor.fvd.tabs.SlidingTabLayout;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SlidingTabLayout tabLayout;
    final MainActivityNew activity;

    TabPageChangeListener(MainActivityNew activity, SlidingTabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The newly selected page may have scrolled differently from the header's current state,
        // so all non-current pages are realigned first.
        activity.setHeaderVisible(activity.isToolbarShown());
        switch (position) {
            case 0:
                activity.toolbarContainer.setBackgroundColor(Color.parseColor("#1e2a3a"));
                tabLayout.setBackgroundColor(Color.parseColor("#1e2a3a"));
                applyStatusBarColor(Color.parseColor("#111923"));
                break;
            case 1:
                activity.toolbarContainer.setBackgroundColor(Color.parseColor("#1e2a3a"));
                tabLayout.setBackgroundColor(Color.parseColor("#1e2a3a"));
                applyStatusBarColor(Color.parseColor("#111923"));
                break;
        }
    }
    @TargetApi(21)
    private void applyStatusBarColor(int color) {
        // setStatusBarColor exists only from API 21. Translucent status must be cleared and system
        // bar backgrounds enabled for the color to show; older versions keep their default bar.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
