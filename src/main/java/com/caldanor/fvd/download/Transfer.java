package com.caldanor.fvd.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one item on its own thread, appending to the bytes already saved, and posts its
 * progress and end to the main thread. Once stopped it writes and posts nothing more.
 */
class Transfer implements Runnable {
    final DownloadManager host;
    final DownloadItem item;
    final DownloadDefaultPolicy policy;
    final Handler handler = new Handler(Looper.getMainLooper());
    volatile boolean stopped;
    // touched on the main thread only
    boolean started;
    volatile long done;
    volatile long total = -1;
    volatile long speed;

    Transfer(DownloadManager downloadmanager, DownloadItem downloaditem) {
        host = downloadmanager;
        item = downloaditem;
        policy = downloadmanager.config.policy;
    }

    public void run() {
        int failures = 0;
        while (true) {
            try {
                post(fetch() ? 16 : 32);
                return;
            } catch (IOException e) {
                if (stopped || ++failures > policy.retries) {
                    post(32);
                    return;
                }
            }
            try {
                Thread.sleep(policy.retryDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Returns false on an HTTP error status. A dropped connection throws.
     */
    boolean fetch() throws IOException {
        File file = new File(item.getPath());
        long saved = file.length();
        HttpURLConnection conn = (HttpURLConnection) new URL(item.getUrl()).openConnection();
        conn.setConnectTimeout(policy.connectTimeout);
        conn.setReadTimeout(policy.readTimeout);
        if (saved > 0)
            conn.setRequestProperty("Range", "bytes=" + saved + "-");
        try {
            int code = conn.getResponseCode();
            if (code != 200 && code != 206)
                return false;
            // 200 means the server ignored the range, so the file starts again
            if (code == 200)
                saved = 0;
            long length = conn.getContentLengthLong();
            total = length < 0 ? -1 : saved + length;
            done = saved;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, code == 206);
            try {
                byte[] buffer = new byte[8192];
                long start = System.currentTimeMillis();
                long last = start;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    synchronized (this) {
                        if (stopped)
                            return true;
                        out.write(buffer, 0, n);
                    }
                    done += n;
                    long now = System.currentTimeMillis();
                    speed = (done - saved) * 1000 / Math.max(1, now - start);
                    if (total > 0 && now - last >= 100) {
                        last = now;
                        post(0);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // a connection closed before the whole length came is a dropped transfer
            if (total > 0 && done < total)
                throw new IOException("dropped at " + done);
            if (total > 0)
                post(0);
            return true;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Kind 0 is progress, 16 completed, 32 failed.
     */
    void post(int kind) {
        if (!stopped)
            handler.post(new TransferEvent(this, kind));
    }
}
