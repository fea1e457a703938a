/*
 * Launches MainActivityNew with the package's launch intent, as the home screen would, and prints
 * the toolbar title, the tab titles, the pager's current page title and the URL the web view last
 * loaded; nothing is asserted.
 */
package com.caldanor.fvd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldanor.fvd.activity.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher would and prints what its screen shows (README; not a test). */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.caldanor.fvd");
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are read.
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The tab strip is the first child of sliding_tabs and holds one TextView per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A separator goes before every title but the first, giving e.g. Facebook, Downloads.
            titles.append(i > 0 ? ", " : "").append(((TextView) tabs.getChildAt(i)).getText());
        }
        // Found by the literal id 5, not a resource id.
        WebView web = activity.findViewById(5);
        System.out.println("== Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("== Tabs: " + titles);
        System.out.println("== Page shown: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        System.out.println("== Facebook page loads: " + shadowOf(web).getLastLoadedUrl());
    }
}
