/*
 * Exercises the main screen: the tab strip and the colour it sets on both bars, header movement
 * from touch drags on the downloads list, reopening on the Downloads page from a download
 * notification, and the rating prompt on back until the app is rated. drag builds raw gestures, so
 * one can be left open on a MOVE and finished by a later call.
 */
package com.caldanor.fvd;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.downloads.DownloadsFragment;

import org.junit.Test;

import java.time.Duration;

public class TabsTest extends AppTestSupport {
    private int pagerItem() {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    // DOWN at from, a MOVE every 20 px, then action at to (only action when from == to)
    private void drag(View list, int from, int to, int action) {
        long t = SystemClock.uptimeMillis();
        // Steps 20 px toward to, so to - from must be a multiple of 20 for y to land on to; e.g.
        // 300 to 220 sends DOWN 300, MOVE 280, 260, 240, then the action at 220. Every event
        // carries the same time t.
        for (int y = from, a = ACTION_DOWN; ; y += Integer.signum(to - from) * 20, a = ACTION_MOVE) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == to ? action : a, 100, y, 0));
            if (y == to) return;
        }
    }

    @Test
    public void downloadsTabShowsItsPageAndRecoloursBars() {
        start();
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        View toolbar = activity.findViewById(R.id.toolbar), tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals("Facebook", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Downloads", ((TextView) strip.getChildAt(1)).getText().toString());
        assertNull(toolbar.getBackground());
        assertNull(tabs.getBackground());
        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, pagerItem());
        // Choosing the Downloads tab gives both bars the same solid #1e2a3a background once the
        // main looper has run.
        assertEquals(Color.parseColor("#1e2a3a"), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.parseColor("#1e2a3a"), ((ColorDrawable) tabs.getBackground()).getColor());
    }

    @Test
    public void dragOnDownloadsListMovesHeader() throws Exception {
        start().startDownload();
        rows(5);
        View list = page(DownloadsFragment.class).getView().findViewById(R.id.scroll);
        View header = activity.findViewById(R.id.header);
        drag(list, 300, 220, ACTION_UP);
        // This drag ends on a MOVE, so the header is already moving while the finger is still
        // down.
        drag(list, 300, 240, ACTION_MOVE);
        assertTrue(header.getTranslationY() < 0);
        // A lone UP at 240 ends the open gesture; the header then settles fully hidden, at minus
        // the toolbar height.
        drag(list, 240, 240, ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-activity.findViewById(R.id.toolbar).getHeight(), header.getTranslationY(), 0);
        drag(list, 100, 160, ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, header.getTranslationY(), 0);
    }

    @Test
    public void notificationTapOpensDownloads() throws Exception {
        start();
        DownloadItem d = rows(1);
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // The notification is posted under id d.hashCode(); restarting with the intent its content
        // intent wraps lands on page 1.
        start(shadowOf(shadowOf(nm).getNotification(d.hashCode()).contentIntent).getSavedIntent());
        assertEquals(1, pagerItem());
    }

    @Test
    public void backAsksForRatingUntilRated() {
        start().onBackPressed();
        AlertDialog d = dialog();
        assertEquals("Rate this app", shadowOf(d).getTitle());
        click(d, BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        start().onBackPressed();
        // d on the left is read before the assignment, so the old dialog is compared with the new
        // one and d then holds the new.
        assertNotSame(d, d = dialog());
        click(d, BUTTON_POSITIVE);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.caldanor.fvd", market.getDataString());
        assertTrue(activity.isFinishing());
        start().onBackPressed();
        // Once rated, back yields the same dialog as the last round, so no new prompt appears, and
        // the activity still finishes.
        assertSame(d, dialog());
        assertTrue(activity.isFinishing());
    }
}
