package com.caldanor.fvd.utilities;

import android.net.Uri;

public final class StringUtils {

    /**
     * The link's last path segment without its query, so .../v/123_n.mp4?x=1 gives 123_n.mp4.
     */
    public static String fileNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static String titleFromUrl(String url) {
        return fileNameFromUrl(url);
    }
}
