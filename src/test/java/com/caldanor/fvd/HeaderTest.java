/*
 * Checks that the header slides up by the toolbar's height when a downloads-list scroll stops
 * going up, and back to 0 when one stops going down, both over main-looper time.
 */
package com.caldanor.fvd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.caldanor.fvd.downloads.DownloadsFragment;
import com.caldanor.fvd.tabs.ObservableListView;
import com.caldanor.fvd.tabs.ScrollDirection;

import org.junit.Test;

import java.time.Duration;

public class HeaderTest extends AppTestSupport {
    @Test
    public void scrollStopSlidesHeaderOutAndBack() throws Exception {
        start().startDownload();
        rows(5);
        ObservableListView list = page(DownloadsFragment.class).getView().findViewById(R.id.scroll);
        list.scrollToY(100);
        idle();
        View header = activity.findViewById(R.id.header);
        activity.onScrollStopped(ScrollDirection.UP);
        // The translation is still 0 right after the call, so the slide runs as an animation, not
        // at once.
        assertEquals(0, header.getTranslationY(), 0);
        // Advancing the main looper 500 ms lets the slide finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-activity.findViewById(R.id.toolbar).getHeight(), header.getTranslationY(), 0);
        activity.onScrollStopped(ScrollDirection.DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, header.getTranslationY(), 0);
    }
}
