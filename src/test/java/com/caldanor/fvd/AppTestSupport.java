/*
 * Base class for the Robolectric screen tests: each test gets a fresh temporary download folder
 * saved as the app's default path, can start the main activity, and can serve files from a
 * loopback HTTP server whose replies can pause between pieces, break off once or ignore Range
 * headers. The static switches dropAt, lastRange and ignoreRange are shared between the test
 * thread and the server's handler threads. Helpers drive the main looper (idle, waitUntil) so
 * results posted by background downloads reach the UI, and tearDown clears the server, the shared
 * DownloadManager's entries and static flags so the next test starts empty.
 */
package com.caldanor.fvd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.caldanor.fvd.activity.MainActivityNew;
import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.download.DownloadLoader;
import com.caldanor.fvd.download.DownloadManager;
import com.caldanor.fvd.downloads.DownloadsFragment;
import com.caldanor.fvd.downloads.FacebookFragment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does, with a download folder and a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected MainActivityNew activity;
    protected File folder;
    /** When above 0, the next whole-file response breaks off after that many bytes. */
    protected static volatile int dropAt;
    /**
     * Range header of the most recent request, or null when it had none, so tests can check where
     * a resume asked to start.
     */
    protected static volatile String lastRange;
    /**
     * When true, every request gets the whole body with its normal status, whatever Range it
     * sends.
     */
    protected static volatile boolean ignoreRange;
    private HttpServer server;

    @Before
    public void setUpFolder() throws Exception {
        folder = tmp.newFolder("Fvd");
        // Written before the activity starts so that downloads land in the temporary folder;
        // commit writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("PATH", Context.MODE_PRIVATE).edit()
                .putString("DEFAULT_PATH", folder.getPath()).commit();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, even with transfers still running.
            server.stop(0);
        }
        // DownloadManager is a single shared instance, so downloads left by this test are removed
        // here or the next test would see them.
        DownloadManager manager = DownloadManager.getInstance();
        for (DownloadItem item : DownloadLoader.from(manager).getDownloads()) {
            manager.removeDownload(item);
        }
        // Static fields keep their values between tests, so the flags set by download() and by the
        // Range tests are put back.
        FacebookFragment.adShown = false;
        ignoreRange = false;
    }

    protected MainActivityNew start(Intent intent) {
        // setup() runs the activity through creation, start and resume until it is visible, so its
        // views and fragments exist on return.
        activity = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        return activity;
    }

    protected MainActivityNew start() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.caldanor.fvd"));
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now, such as posted callbacks and queued UI
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 20000 ms, idling the main looper each round so that results posted
        // from download threads get delivered; when time is up the assertion fails with "timed
        // out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts url as the Download button leaves it: from the Facebook page, no ad ready. */
    protected DownloadItem download(String url) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        // tearDown sets adShown back to false after the test.
        FacebookFragment.videoUrl = url;
        FacebookFragment.adShown = true;
        activity.startDownload();
        idle();
        // Returns null when nothing was started, which the no-network and bad-folder tests rely
        // on.
        return DownloadLoader.from(DownloadManager.getInstance()).findDownload(url);
    }

    /** Adds n completed rows to the Downloads page, the last one returned. */
    protected DownloadItem rows(int n) throws Exception {
        // One 9-byte file at a fixed path serves every row; the rows differ only by file name.
        String url = serve("/v.mp4", new byte[9], 200, 0);
        DownloadItem d = null;
        for (int i = 0; i < n; i++) {
            d = new DownloadItem();
            d.setFileName(i + ".mp4");
            d.setUrl(url);
            d.setPath(folder.getPath());
            // The Downloads fragment found by page() is passed along with each new item.
            DownloadManager.getInstance().addDownload(d, page(DownloadsFragment.class));
        }
        // Waits until every known download, not just the last, reaches status 16.
        waitUntil(() -> DownloadLoader.from(DownloadManager.getInstance()).getDownloads().stream()
                .allMatch(x -> x.getStatus() == 16));
        return d;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(Class<T> type) {
        // Returns the first attached fragment of the given class, or null when none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    protected static AlertDialog dialog() {
        // The most recently shown dialog, possibly one opened by an earlier step; tests compare
        // identities to tell them apart.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling afterwards lets the work the button posts run before the caller checks results.
        idle();
    }

    /**
     * Serves body at path with status (a 200 honours "Range: bytes=N-" with a 206), writing it
     * in 1 KB pieces with pauseMs between them.
     */
    protected String serve(String path, byte[] body, int status, long pauseMs) throws Exception {
        if (server == null) {
            // Created lazily on the first serve(); port 0 makes the system pick a free port, and
            // the cached pool lets several transfers run at the same time.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        // Each path gets its own handler, so a path should be served only once per test.
        server.createContext(path, exchange -> respond(exchange, body, status, pauseMs));
        // The URL is built from the port actually bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void respond(HttpExchange exchange, byte[] body, int status, long pauseMs) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        lastRange = range;
        // Strips every non-digit from the header, so "bytes=40960-" gives an offset of 40960; a
        // non-200 status, a missing header or ignoreRange gives 0.
        int from = range == null || status != 200 || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        // A nonzero offset answers 206 with only the rest: for a 100000-byte body from 40960 that
        // is 59040 bytes.
        exchange.sendResponseHeaders(from > 0 ? 206 : status, body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < body.length; i += 1024) {
                // Pieces start at from, from+1024, and so on, so the drop fires only when dropAt
                // lands on a piece start, as 40960 = 40 × 1024 does; i > 0 keeps a dropAt of 0
                // from ever firing.
                if (i > 0 && i == dropAt) {
                    // Cleared before failing so that the resumed request is not cut off again.
                    dropAt = 0;
                    // Leaving the handler with an exception ends the response early, so the client
                    // receives fewer bytes than announced.
                    throw new IOException("dropped");
                }
                out.write(body, i, Math.min(1024, body.length - i));
                out.flush();
                // The pause between 1 KB pieces stretches transfers out long enough for tests to
                // watch, pause or count running downloads.
                Thread.sleep(pauseMs);
            }
        } catch (InterruptedException ignored) {
            // the server stopped
        }
    }
}
