/*
 * Reacts to events from the interstitial shown before a download. A loaded ad is shown at once.
 * After a failed load or a closed ad, the download starts, unless showAdOnFail is set. That flag
 * means showAd has already started the download, so here only the flags are reset and the download
 * does not start twice.
 */
package com.caldanor.fvd.downloads;

import com.caldanor.fvd.activity.MainActivityNew;
import com.google.android.gms.ads.AdListener;

class DownloadAdListener
        extends AdListener {
    final FacebookFragment host;

    DownloadAdListener(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        host.adLoaded = true;
        host.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (host.showAdOnFail) {
            host.showAdOnFail = false;
            host.adLoaded = false;
            return;
        } else {
            host.adShown = true;
            ((MainActivityNew) host.getActivity()).startDownload();
            return;
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (host.showAdOnFail) {
            host.showAdOnFail = false;
            host.adLoaded = false;
            return;
        } else {
            // A fresh ad is requested so the next download has one loading.
            host.loadAd();
            host.adLoaded = false;
            host.adShown = true;
            ((MainActivityNew) host.getActivity()).startDownload();
            return;
        }
    }
}
