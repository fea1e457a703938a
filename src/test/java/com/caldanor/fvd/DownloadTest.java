/*
 * Runs whole downloads against the local server and checks their outcome: the saved bytes, the
 * item's path and status, the completion notification, toast and list row, the duplicate-link
 * dialog, and that nothing starts without a network or a usable folder. Further cases cover a 404,
 * a transfer cut off partway and resumed with a Range request, a limit of three downloads running
 * together, and a server that ignores Range on resume. Each test waits on item status values
 * through waitUntil rather than fixed sleeps.
 */
package com.caldanor.fvd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.download.DownloadLoader;
import com.caldanor.fvd.download.DownloadManager;
import com.caldanor.fvd.downloads.DownloadsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class DownloadTest extends AppTestSupport {
    @Test
    public void videoIsSavedInTheFolderAndShownCompleted() throws Exception {
        byte[] body = new byte[300_000];
        // A fixed seed gives the same random body on every run, so a byte-for-byte comparison is
        // meaningful.
        new Random(1).nextBytes(body);
        start();
        DownloadItem item = download(serve("/v/clip.mp4", body, 200, 0));
        waitUntil(() -> item.getStatus() == 16);
        File file = new File(folder, "clip.mp4");
        assertEquals(file.getPath(), item.getPath());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the item's hashCode as its id.
        Notification n = shadowOf(nm).getNotification(item.hashCode());
        assertEquals("Download completed", shadowOf(n).getContentText());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(file.getPath()));
        ListView list = page(DownloadsFragment.class).getView().findViewById(R.id.scroll);
        // Adapter position 1 holds the first download; position 0 is skipped here as in the other
        // screen tests.
        TextView status = list.getAdapter().getView(1, null, list).findViewById(R.id.currentStatus);
        assertEquals("Completed", status.getText().toString());
    }

    @Test
    public void sameLinkAgainShowsAlreadyExists() throws Exception {
        start();
        String url = serve("/v/a.mp4", new byte[10], 200, 0);
        download(url);
        // The second start of the same URL must show the dialog and add no second entry.
        download(url);
        assertEquals("Video already exists", shadowOf(dialog()).getTitle().toString());
        assertEquals(1, DownloadLoader.from(DownloadManager.getInstance()).getDownloads().size());
    }

    @Test
    public void noNetworkShowsToastAndStartsNothing() {
        start();
        // With no active network info the app must not start anything.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(download("https://127.0.0.1:1/a.mp4"));
        assertEquals(activity.getString(R.string.conndialog_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderThatCannotBeMadeShowsFailedAndStartsNothing() throws Exception {
        start();
        // The new default path lies below a regular file, so the download folder cannot be
        // created.
        activity.getSharedPreferences("PATH", Context.MODE_PRIVATE).edit()
                .putString("DEFAULT_PATH", new File(tmp.newFile(), "Fvd").getPath()).commit();
        assertNull(download("https://127.0.0.1:1/a.mp4"));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorEndsFailed() throws Exception {
        start();
        DownloadItem item = download(serve("/v/gone.mp4", new byte[10], 404, 0));
        // A 404 from the server ends the item in status 32.
        waitUntil(() -> item.getStatus() == 32);
    }

    @Test
    public void droppedTransferGoesOnFromSavedBytes() throws Exception {
        byte[] body = new byte[100_000];
        new Random(3).nextBytes(body);
        start();
        // 40960 is a multiple of 1024, so the reply breaks off after 40 pieces and the retry must
        // ask for "bytes=40960-".
        dropAt = 40_960;
        DownloadItem item = download(serve("/v/drop.mp4", body, 200, 0));
        waitUntil(() -> item.getStatus() == 16);
        assertEquals("bytes=40960-", lastRange);
        assertArrayEquals(body, Files.readAllBytes(new File(item.getPath()).toPath()));
    }

    @Test
    public void atMostThreeRunAtOnce() throws Exception {
        start();
        DownloadItem[] items = new DownloadItem[4];
        for (int i = 0; i < 4; i++) {
            // A 10 ms pause per 1 KB piece keeps each 50000-byte transfer going for roughly half a
            // second, so all four are still active when checked.
            items[i] = download(serve("/v/" + i + ".mp4", new byte[50_000], 200, 10));
        }
        // The first three share status 2 while the fourth is held at status 1.
        assertArrayEquals(new int[]{2, 2, 2, 1}, new int[]{items[0].getStatus(), items[1].getStatus(),
                items[2].getStatus(), items[3].getStatus()});
        waitUntil(() -> items[3].getStatus() == 16);
    }

    @Test
    public void resumeStartsOverWhereServerIgnoresRange() throws Exception {
        byte[] body = new byte[100_000];
        new Random(4).nextBytes(body);
        start();
        // The server then resends the whole body with 200 on resume, so the file can only match if
        // the client starts over instead of appending.
        ignoreRange = true;
        DownloadItem item = download(serve("/v/r.mp4", body, 200, 5));
        File file = new File(item.getPath());
        waitUntil(() -> file.length() > 20_000);
        DownloadManager.getInstance().pauseDownload(item);
        long kept = file.length();
        DownloadManager.getInstance().resumeDownload(item, page(DownloadsFragment.class));
        waitUntil(() -> item.getStatus() == 16);
        // The client still asked to resume from the bytes it had kept.
        assertEquals("bytes=" + kept + "-", lastRange);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
