package com.caldanor.fvd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.download.DownloadLoader;
import com.caldanor.fvd.download.DownloadManager;
import com.caldanor.fvd.downloads.FacebookFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class DownloadTest extends AppTestSupport {
    private DownloadItem download(String url) {
        FacebookFragment.videoUrl = url;
        FacebookFragment.adShown = true;
        activity.startDownload();
        idle();
        return DownloadLoader.from(DownloadManager.getInstance()).findDownload(url);
    }

    @Test
    public void videoIsSavedInTheFolderAndShownCompleted() throws Exception {
        byte[] body = new byte[300_000];
        new Random(1).nextBytes(body);
        start();
        DownloadItem item = download(serve("/v/clip.mp4", body, 200, 0));
        waitUntil(() -> item.getStatus() == 16);
        File file = new File(folder, "clip.mp4");
        assertEquals(file.getPath(), item.getPath());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(item.hashCode());
        assertEquals("Download completed", shadowOf(n).getContentText());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(file.getPath()));
    }
}
