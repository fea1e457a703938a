/*
 * Drives the Downloads list: downloads files from the local server, taps or long-presses a row,
 * reads the labels of the action menu dialog and clicks one, then checks files on disk, rows left
 * in the list and the intents sent out. Row actions that touch storage first ask for permission,
 * and grantAsked answers the latest request so the action carries on. Helpers share the list
 * field, which the local download() sets once the Downloads page exists, so pick(), rows() and the
 * progress test read the current ListView. Pause and resume are checked on a slowed transfer whose
 * file must never shrink and must end up complete.
 */
package com.caldanor.fvd;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.Intent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.downloads.DownloadsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadsScreenTest extends AppTestSupport {
    /**
     * One 300000-byte body, filled once from a fixed seed, is shared by every completed download
     * in this class.
     */
    private static final byte[] BODY = new byte[300_000];
    private ListView list;

    static {
        new Random(1).nextBytes(BODY);
    }

    private DownloadItem download(String name, byte[] body, long pauseMs) throws Exception {
        DownloadItem item = download(serve("/v/" + name, body, 200, pauseMs));
        // The list is looked up after the download, once the Downloads page has been created.
        list = page(DownloadsFragment.class).getView().findViewById(R.id.scroll);
        return item;
    }

    private DownloadItem done(String name) throws Exception {
        DownloadItem item = download(name, BODY, 0);
        waitUntil(() -> item.getStatus() == 16);
        return item;
    }

    /** Taps row 0, picks action from the menu and returns the menu's items. */
    private List<String> pick(String action) {
        // Position 1 is the first download entry; rows() also starts counting there.
        list.performItemClick(list.getChildAt(1), 1, 0);
        return choose(action);
    }

    private List<String> choose(String action) {
        // Idling first lets the menu dialog opened by the tap appear.
        idle();
        ListView menu = dialog().getListView();
        ListAdapter a = menu.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            items.add(String.valueOf(a.getItem(i)));
        }
        // An action that is not in the menu, such as "", clicks nothing, so pick("") only lists
        // the actions and leaves the menu open.
        int k = items.indexOf(action);
        if (k >= 0) {
            menu.performItemClick(null, k, k);
            idle();
        }
        return items;
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Position 0 is skipped, so an empty list yields an empty name list.
        for (int i = 1; i < list.getCount(); i++) {
            names.add(((DownloadItem) list.getItemAtPosition(i)).getFileName());
        }
        return names;
    }

    private void grantAsked(int code) {
        PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        // Only the low 16 bits are compared, because the support activity tags requests made from
        // a fragment in the upper bits.
        assertEquals(code, r.requestCode & 0xffff);
        grantStorage();
        // Grant results of 0 are PERMISSION_GRANTED for both storage permissions.
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0, 0});
        idle();
    }

    private Intent chosen(String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, whose action and read-URI grant are
        // checked so the receiving app can open the content.
        Intent target = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(action, target.getAction());
        assertEquals(FLAG_GRANT_READ_URI_PERMISSION, target.getFlags() & FLAG_GRANT_READ_URI_PERMISSION);
        return target;
    }

    /** Reads uri as the app that receives it does. */
    private byte[] read(Uri uri) throws Exception {
        // Opening through the content resolver proves the URI resolves to the file's bytes, not
        // just that it has the right form.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private void rename(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(dialog(), BUTTON_POSITIVE);
    }

    @Test
    public void tapOrLongPressOnCompletedRowOffersItsActions() throws Exception {
        start();
        done("a.mp4");
        List<String> actions = asList("Play", "Share", "Rename", "Delete", "Details");
        assertEquals(actions, pick(""));
        Object menu = dialog();
        long t = SystemClock.uptimeMillis();
        // A bare down/up at (5, 5) plus a second of looper time must not open another menu: the
        // latest dialog stays the same object.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(menu, dialog());
        // A long press on the row opens a new menu with the same actions.
        list.getChildAt(1).performLongClick();
        assertEquals(actions, choose(""));
        assertNotSame(menu, dialog());
    }

    @Test
    public void playOpensChooserOrDropsRowOfMissingFile() throws Exception {
        start();
        DownloadItem item = done("a.mp4");
        pick("Play");
        assertArrayEquals(BODY, read(chosen(ACTION_VIEW).getData()));
        // Deleting the file behind the row makes Play show "File not found", and confirming that
        // dialog removes the row.
        new File(item.getPath()).delete();
        pick("Play");
        assertEquals("File not found", shadowOf(dialog()).getTitle());
        click(dialog(), BUTTON_POSITIVE);
        assertEquals(asList(), rows());
    }

    @Test
    public void deleteRemovesRowAndFileAfterAndWithPermission() throws Exception {
        start();
        done("a.mp4");
        done("b.mp4");
        pick("Delete");
        // The first Delete asks for storage permission with code 500; after the grant the
        // confirmation appears, and the later Delete goes straight to it.
        grantAsked(500);
        click(dialog(), BUTTON_POSITIVE);
        // Position 1 held b.mp4, the newer download, so the list shows the newest file first.
        assertEquals(asList("a.mp4"), rows());
        assertFalse(new File(folder, "b.mp4").exists());
        pick("Delete");
        click(dialog(), BUTTON_POSITIVE);
        assertEquals(asList(), rows());
        assertFalse(new File(folder, "a.mp4").exists());
    }

    @Test
    public void renameRenamesFileAndRowAfterAndWithPermission() throws Exception {
        start();
        done("a.mp4");
        pick("Rename");
        grantAsked(600);
        // The name field is prefilled with the file name without its extension.
        assertEquals("a", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        rename("trip");
        assertEquals(asList("trip.mp4"), rows());
        assertFalse(new File(folder, "a.mp4").exists());
        pick("Rename");
        rename("sea");
        assertEquals(asList("sea.mp4"), rows());
        assertArrayEquals(BODY, Files.readAllBytes(new File(folder, "sea.mp4").toPath()));
    }

    @Test
    public void detailsShowNameSizeFolderAndShareSendsFile() throws Exception {
        start();
        done("a.mp4");
        pick("Details");
        String message = shadowOf(dialog()).getMessage().toString();
        // 300000 bytes are shown as "300.0 kB", that is in units of 1000 bytes.
        assertTrue(message, message.contains("a.mp4") && message.contains("300.0 kB") && message.contains(folder.getPath()));
        pick("Share");
        Uri stream = chosen(ACTION_SEND).getParcelableExtra(EXTRA_STREAM);
        assertArrayEquals(BODY, read(stream));
    }

    @Test
    public void progressReachesRowOfScrolledList() throws Exception {
        start();
        // Twelve completed rows fill the list, so selecting position 12 scrolls the first rows out
        // of view.
        rows(12);
        list = page(DownloadsFragment.class).getView().findViewById(R.id.scroll);
        DownloadItem last = (DownloadItem) list.getItemAtPosition(12);
        list.setSelection(12);
        idle();
        assertTrue(list.getFirstVisiblePosition() > 1);
        last.setTotalSize(100);
        // Progress 0 of 100 must update the scrolled-to row; its child index is its adapter
        // position minus the first visible position.
        page(DownloadsFragment.class).onDownloadProgress(last, 0, 100);
        View row = list.getChildAt(12 - list.getFirstVisiblePosition());
        assertEquals("Downloading", ((TextView) row.findViewById(R.id.currentStatus)).getText().toString());
    }

    @Test
    public void pauseKeepsBytesAndResumeCompletesWithRange() throws Exception {
        byte[] body = new byte[200_000];
        new Random(2).nextBytes(body);
        start();
        DownloadItem item = download("slow.mp4", body, 20);
        File file = new File(folder, "slow.mp4");
        waitUntil(() -> file.length() > 20_000);
        // While downloading, the menu offers only Pause and Delete.
        assertEquals(asList("Pause", "Delete"), pick("Pause"));
        long kept = file.length();
        assertEquals(4, ((DownloadItem) list.getItemAtPosition(1)).getStatus());
        // After 300 ms the file length must be unchanged, which shows no bytes are written while
        // paused.
        Thread.sleep(300);
        assertTrue(kept < body.length && kept == file.length());
        // A paused row offers Resume, Delete and Details.
        assertEquals(asList("Resume", "Delete", "Details"), pick("Resume"));
        waitUntil(() -> {
            // The assertion inside the condition fails the test if the file ever shrinks, so the
            // resume must append rather than start over.
            assertTrue(file.length() >= kept);
            return item.getStatus() == 16;
        });
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
