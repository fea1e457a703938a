package com.caldanor.fvd.tabs;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab indicator along with the pager, including jumps from setCurrentItem.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayout host;

    TabPageListener(SlidingTabLayout host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        host.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
