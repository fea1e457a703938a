/*
 * One instance per tab, made in setViewPager with the tab's page index; a click sets that page on
 * the host's pager.
 */
package com.caldanor.fvd.tabs;

import android.view.View;

/**
 * Selects the tab's page in the pager.
 */
class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout host;
    final int position;

    TabClickListener(SlidingTabLayout host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        host.viewPager.setCurrentItem(position);
    }
}
