/*
 * Creates the two pager fragments and records each one as it is instantiated, so getItemAt can
 * reach pages made by getItem and pages the FragmentManager restored alike.
 */
package com.caldanor.fvd.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.caldanor.fvd.downloads.DownloadsFragment;
import com.caldanor.fvd.downloads.FacebookFragment;

/**
 * The two pages, Facebook and Downloads. Pages made while the header is hidden are told so
 * through the "ARG_INITIAL_POSITION" argument.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * An entry stays null until its page is first instantiated, so getItemAt can return null.
     */
    private final Fragment[] pages = new Fragment[2];
    private int scrollY;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setScrollY(int y) {
        scrollY = y;
    }

    public Fragment getItemAt(int position) {
        return pages[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new FacebookFragment() : new DownloadsFragment();
        // scrollY is read only when a page is created, so setScrollY must come first; any value
        // above zero gives the new page an initial position of 1.
        if (scrollY > 0) {
            Bundle args = new Bundle();
            args.putInt("ARG_INITIAL_POSITION", 1);
            fragment.setArguments(args);
        }
        return fragment;
    }

    // Also catches fragments the FragmentManager restored, which never pass through getItem.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is the array size, two.
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Facebook" : "Downloads";
    }
}
