/*
 * Tests how the app handles links tapped inside its web view: only a video redirect link with a
 * percent-encoded src and source=media is consumed and opens a dialog titled with the video's file
 * name, offering Cancel, Play and Download. Play sends a view intent for the decoded video URL,
 * and Download starts only once storage permission is granted, switching the pager to the second
 * page and registering the URL. A last test checks that the back key walks the web view's history
 * and is left to the activity once the history is at its start.
 */
package com.caldanor.fvd;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.caldanor.fvd.download.DownloadLoader;
import com.caldanor.fvd.download.DownloadManager;

import org.junit.Test;

public class FacebookPageTest extends AppTestSupport {
    /**
     * The decoded form of the src parameter used by tapVideo().
     */
    private static final String MP4 = "https://127.0.0.1:1/path/name.mp4?x=1";
    private WebView web;

    private boolean tap(String url) {
        web = activity.findViewById(5);
        // Calls the web view client directly; true means the app handled the link instead of
        // letting it load.
        boolean consumed = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
        return consumed;
    }

    private AlertDialog tapVideo() {
        start();
        assertTrue(tap("https://m.facebook.com/video_redirect/?src="
                + "https%3A%2F%2F127.0.0.1%3A1%2Fpath%2Fname.mp4%3Fx%3D1&source=media"));
        return dialog();
    }

    private boolean started() {
        // A download counts as started when the pager shows page 1 and the manager knows the URL.
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem() == 1
                && DownloadLoader.from(DownloadManager.getInstance()).findDownload(MP4) != null;
    }

    @Test
    public void videoLinkOpensDialogOtherLinksLoad() {
        start();
        // Links that differ from the video redirect in path or parameters are not consumed and
        // open no dialog.
        assertFalse(tap("https://m.facebook.com/home.php"));
        assertFalse(tap("https://m.facebook.com/a.mp4?source=m&src=https%3A%2F%2Fh%2Fa.mp4"));
        assertFalse(tap("https://m.facebook.com/r/?src=http%3A%2F%2Fh%2Fa.mp4&source=m"));
        assertNull(dialog());
        AlertDialog d = tapVideo();
        assertEquals("name.mp4", shadowOf(d).getTitle().toString());
        // -3, -2 and -1 are the neutral, negative and positive dialog buttons.
        assertEquals("Cancel", d.getButton(-3).getText().toString());
        assertEquals("Play", d.getButton(-2).getText().toString());
        assertEquals("Download", d.getButton(-1).getText().toString());
    }

    @Test
    public void playOpensVideo() {
        click(tapVideo(), -2);
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(MP4, i.getDataString());
        assertEquals("video/mp4", i.getType());
    }

    @Test
    public void downloadAsksStoragePermissionThenStarts() {
        click(tapVideo(), -1);
        var req = shadowOf(activity).getLastRequestedPermission();
        // The app asks with request code 1 for write and then read storage access.
        assertEquals(1, req.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, req.requestedPermissions);
        assertFalse(started());
        // Empty result arrays, as after a cancelled request, must not start the download.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(started());
        grantStorage();
        activity.onRequestPermissionsResult(1, req.requestedPermissions, new int[] {0, 0});
        idle();
        assertTrue(started());
    }

    @Test
    public void downloadWithPermissionStartsAtOnce() {
        // With permission already held the download starts on the button click itself, with no
        // request.
        grantStorage();
        click(tapVideo(), -1);
        assertTrue(started());
    }

    @Test
    public void backKeyWalksHistoryThenLeavesItToActivity() {
        start();
        web = activity.findViewById(5);
        // Three history entries: the page loaded at start, then b, then c.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://m.facebook.com/b");
        shadowOf(web).pushEntryToHistory("https://m.facebook.com/c");
        // WebView.dispatchKeyEvent goes to its engine (none here), so the listener is called as View would
        View.OnKeyListener keys = getField(getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK);
        // Both the down and the up event are consumed, and only one step back is taken, landing on
        // b.
        assertTrue(keys.onKey(web, KEYCODE_BACK, back));
        assertTrue(keys.onKey(web, KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KEYCODE_BACK)));
        idle();
        assertEquals("https://m.facebook.com/b", web.getUrl());
        keys.onKey(web, KEYCODE_BACK, back);
        idle();
        assertEquals("https://m.facebook.com/", web.getUrl());
        // At the first history entry the listener returns false, leaving the back key to the
        // activity.
        assertFalse(keys.onKey(web, KEYCODE_BACK, back));
    }
}
