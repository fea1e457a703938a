/*
 * WebView chrome client installed by the fragment: progress reports are received and dropped, and
 * the video poster comes straight from WebChromeClient.
 */
package com.caldanor.fvd.downloads;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {
    final FacebookFragment host;

    ChromeClient(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {

    }

    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }
}
