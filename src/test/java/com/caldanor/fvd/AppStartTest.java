/*
 * Launches the app the way the launcher does and checks what the first screen shows: the toolbar
 * title, exactly two tabs with their labels, the pager on its first page, and the mobile Facebook
 * home page as the last URL loaded into the web view.
 */
package com.caldanor.fvd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

public class AppStartTest extends AppTestSupport {
    @Test
    public void launcherShowsTitleTabsAndFacebookPage() {
        start();
        assertEquals("Video Downloader", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The tab views are the children of the first child of the sliding_tabs view.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Facebook", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Downloads", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The web view is looked up by id 5, the same id the other screen tests use for it.
        assertEquals("https://m.facebook.com/", shadowOf((WebView) activity.findViewById(5)).getLastLoadedUrl());
    }
}
