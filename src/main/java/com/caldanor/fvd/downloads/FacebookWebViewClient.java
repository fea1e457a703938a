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

    public void onLoadResource(WebView webview, String s) {
        host.onPageUpdate(webview);
    }

    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        try {
            URLDecoder.decode(s, "ASCII");
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        host.onPageUpdate(webview);
    }

    public void onReceivedError(WebView webview, int i, String s, String s1) {
    }

    public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler, String s, String s1) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        host.onPageUpdate(webview);
        if (!s.contains("mp4"))
            return false;
        try {
            String s1 = URLDecoder.decode(s, "ASCII");
            int srcIndex = s1.indexOf("src=");
            int sourceIndex = s1.indexOf("&source");
            // Links without the expected video parameters load normally
            if (srcIndex < 0 || sourceIndex < srcIndex)
                return false;
            String s2 = s1.substring(srcIndex, sourceIndex);
            int httpsIndex = s2.indexOf("https:");
            if (httpsIndex < 0)
                return false;
            String s3 = s2.substring(httpsIndex);
            host.showDownloadDialog(webview, s3);
            // Returning true keeps the WebView from navigating to the link.
            return true;
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        // A decoding failure lets the link load normally.
        return false;
    }
}
