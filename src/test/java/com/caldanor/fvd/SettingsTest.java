/*
 * Drives the Settings screen and its folder picker: each menu click's started intent is caught and
 * rebuilt as a real activity, the picker's result is handed back to Settings by hand, and the test
 * checks that the stored preference, the shown path and a following download all use the picked
 * folder. Also checks the picker's listing and up button, and the help screen's opening text.
 */
package com.caldanor.fvd;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.fvd.activity.FileBrowserActivity;
import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.helptabs.HelpMenu;
import com.caldanor.fvd.utilities.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTestSupport {
    private Settings settings;
    private IntentForResult request;

    /**
     * Clicks the item, takes the intent the click started, checks it targets type and builds that
     * activity from it, so the click must start type as the next activity.
     */
    private <T extends Activity> T open(int menuItem, Class<T> type) {
        shadowOf(activity).clickMenuItem(menuItem);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Leaves settings and request set, as a later receiveResult needs both the requesting activity
     * and its original intent.
     */
    private FileBrowserActivity browser() {
        start();
        settings = open(R.id.menu_settings, Settings.class);
        settings.findViewById(R.id.changeFolder).performClick();
        request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FileBrowserActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(FileBrowserActivity.class, request.intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> names(FileBrowserActivity browser) {
        ListView list = browser.findViewById(R.id.fileListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i).toString());
        }
        return names;
    }

    @Test
    public void pickedFolderIsKeptAndUsedForTheNextDownload() throws Exception {
        File movies = new File(folder, "Movies");
        movies.mkdir();
        FileBrowserActivity browser = browser();
        ((ListView) browser.findViewById(R.id.fileListView)).performItemClick(null, 0, 0);
        browser.findViewById(R.id.selectButton).performClick();
        assertTrue(browser.isFinishing());
        // The separately built browser's result does not reach settings by itself, so it is
        // delivered here with the browser's result code and intent.
        shadowOf(settings).receiveResult(request.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        assertEquals(movies.getPath(), settings.getSharedPreferences("PATH", 0).getString("DEFAULT_PATH", null));
        assertEquals(movies.getPath(), text(settings, R.id.folderPath));
        DownloadItem item = download(serve("/v/clip.mp4", new byte[5000], 200, 0));
        // Polls until the item's status is 16; only then is the file's full length checked.
        waitUntil(() -> item.getStatus() == 16);
        assertEquals(5000, new File(movies, "clip.mp4").length());
    }

    @Test
    public void browserListsOnlyFoldersSortedIgnoringCaseAndGoesUp() throws Exception {
        for (String name : asList("beta", "Alpha", "delta", "Gamma")) {
            new File(folder, name).mkdir();
        }
        for (String name : asList("aa.mp4", "Zed.txt")) {
            new File(folder, name).createNewFile();
        }
        FileBrowserActivity browser = browser();
        assertEquals(folder.getPath(), text(browser, R.id.currentPath));
        // Only the four folders are listed, sorted ignoring case; a plain sort would give Alpha,
        // Gamma, beta, delta.
        assertEquals(asList("Alpha", "beta", "delta", "Gamma"), names(browser));
        browser.findViewById(R.id.upButton).performClick();
        assertEquals(folder.getParent(), text(browser, R.id.currentPath));
        // The parent lists only Fvd, so folder itself is named Fvd and has no sibling folders.
        assertEquals(asList("Fvd"), names(browser));
    }

    @Test
    public void helpShowsItsText() {
        start();
        HelpMenu help = open(R.id.menu_help, HelpMenu.class);
        assertTrue(text(help, R.id.helpText).startsWith("Open a video in the Facebook tab and tap it."));
    }
}
