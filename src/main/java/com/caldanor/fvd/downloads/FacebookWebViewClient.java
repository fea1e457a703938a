/*
 * Watches traffic in the fragment's WebView: loaded resources, finished pages and navigations all
 * call onPageUpdate. Navigations to links containing mp4 are checked for an embedded video
 * address, which opens the fragment's download dialog instead of loading.
 */
package com.caldanor.fvd.downloads;

import android.annotation.SuppressLint;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FacebookWebViewClient extends WebViewClient {
    final FacebookFragment host;

    public FacebookWebViewClient(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    public void onLoadResource(WebView webview, String url) {
        host.onPageUpdate(webview);
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        try {
            URLDecoder.decode(url, "ASCII");
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        host.onPageUpdate(webview);
    }

    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler handler, String hostName, String realm) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        host.onPageUpdate(webview);
        if (!url.contains("mp4"))
            return false;
        try {
            String decodedUrl = URLDecoder.decode(url, "ASCII");
            // The decoded form is searched, so percent-escaped parameter names are found too.
            int srcIndex = decodedUrl.indexOf("src=");
            int sourceIndex = decodedUrl.indexOf("&source");
            // Links without the expected video parameters load normally
            if (srcIndex < 0 || sourceIndex < srcIndex)
                return false;
            // Takes the text between src= and &source, then the part from https: on; e.g. a
            // decoded link holding src=https:ABC&source=1 gives https:ABC.
            String src = decodedUrl.substring(srcIndex, sourceIndex);
            int httpsIndex = src.indexOf("https:");
            if (httpsIndex < 0)
                return false;
            String videoUrl = src.substring(httpsIndex);
            host.showDownloadDialog(webview, videoUrl);
            // Returning true stops the WebView from loading the link, so only the dialog appears.
            return true;
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        return false;
    }
}
