/*
 * Hosts an in-app browser for the mobile site and turns video links into a play-or-download
 * dialog. onActivityCreated loads an interstitial, binds views and configures the WebView. The
 * WebView's client calls showDownloadDialog for video links. The dialog's listeners either open a
 * player, or store the link in videoUrl and go through the permission step and showAd, after which
 * showAd or DownloadAdListener calls the activity's startDownload. BACK keys reach goBack through
 * backHandler.
 */
package com.caldanor.fvd.downloads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.caldanor.fvd.R;
import com.caldanor.fvd.activity.BaseFragment;
import com.caldanor.fvd.activity.MainActivityNew;
import com.caldanor.fvd.tabs.ScrollCallbacks;
import com.caldanor.fvd.tabs.ScrollUtils;
import com.caldanor.fvd.utilities.StringUtils;
import com.caldanor.fvd.utilities.ViewUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FacebookFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so this and the next two fields are shared by every instance; onDestroyView clears
     * this one.
     */
    public static View hiddenView;
    public static boolean adShown = false;
    public static String videoUrl;
    WebView webView;
    ConnectivityManager connectivityManager;
    ProgressBar progressBar;
    InterstitialAd interstitialAd;
    /**
     * Set once an ad has loaded and been shown; showAd does nothing until DownloadAdListener
     * clears it.
     */
    boolean adLoaded = false;
    /**
     * Set when showAd has already started the download without an ad, so a later ad event only
     * resets flags.
     */
    boolean showAdOnFail = false;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the fragment;
     * BackKeyListener posts code 1 here.
     */
    Handler backHandler = new Handler(new BackPressHandler(this));

    @TargetApi(14)
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(Bundle bundle) {

        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new FacebookWebViewClient(this));

        // Runs after bindViews, which set software layers from API 11; from API 19 this switches
        // the WebView back to hardware.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        settings.setDomStorageEnabled(true);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        Configuration configuration = getResources().getConfiguration();

        // Text follows the system font scale, e.g. fontScale 1.3 gives a text zoom of 130 percent.
        if (Build.VERSION.SDK_INT > 14) {
            settings.setTextZoom((int) (100 * configuration.fontScale));
        }

        // A fresh start opens the start page; otherwise the history saved by onSaveInstanceState
        // is restored instead of reloading.
        if (bundle == null) {
            webView.loadUrl("https://m.facebook.com/");
            webView.setId(5);
            webView.setInitialScale(0);
            webView.requestFocus();
            webView.requestFocusFromTouch();
        } else {
            System.out.println("onSavedInstance State Not Null...");
            webView.restoreState(bundle);
            webView.setId(5);
            webView.requestFocus();
            webView.requestFocusFromTouch();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: loadAd must create interstitialAd before any showAd, and bindViews must
        // set webView before setupWebView uses it.
        if (isAdded()) {
            loadAd();
            ViewUtils.init(getActivity());
            setHasOptionsMenu(true);
            bindViews();
            setupWebView(savedInstanceState);
        }
    }

    /**
     * Each call replaces interstitialAd with a new ad that has no listener; showAd attaches
     * DownloadAdListener later.
     */
    final void loadAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.facebook, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so it does not keep the destroyed view alive.
        hiddenView = null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Notifies the activity only when the tab becomes visible while resumed and attached, so
        // getActivity is not null.
        if (menuVisible && isResumed() && isAdded()) {
            ((MainActivityNew) getActivity()).onTabShown();
        }
    }

    /**
     * Needs getView, so it runs only after onCreateView; it binds the views, hides the progress
     * bar and routes key events to BackKeyListener.
     */
    private void bindViews() {
        hiddenView = getView().findViewById(R.id.hideView);
        progressBar = (ProgressBar) getView().findViewById(R.id.webProgress);
        progressBar.setVisibility(View.GONE);

        webView = (WebView) getView().findViewById(R.id.scroll);

        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setOnKeyListener(new BackKeyListener(this));

        // With a ScrollCallbacks activity and an initial-position argument, a NoOpRunnable is
        // queued for layout; its run does nothing.
        if (getActivity() instanceof ScrollCallbacks) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("ARG_INITIAL_POSITION")) {
                ScrollUtils.runOnLayout(webView, new NoOpRunnable(this));
            }
        }
    }

    /**
     * Ad step reached once write permission is held. A ready ad is shown and DownloadAdListener
     * starts the download when it closes. If none is ready, the download starts now and
     * showAdOnFail keeps later ad events from starting it again.
     */
    final void showAd() {
        interstitialAd.setAdListener(new DownloadAdListener(this));

        if (!adLoaded) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                showAdOnFail = true;
                adShown = true;
                ((MainActivityNew) getActivity()).startDownload();
            }
        }
    }

    public void onPageUpdate(WebView webView) {
    }

    /**
     * Three buttons: neutral cancels, negative plays the link in another app, positive starts the
     * permission and download path.
     */
    public void showDownloadDialog(WebView webView, String downloadUrl) {
        AlertDialog alertDialog = new AlertDialog.Builder(webView.getContext()).create();
        alertDialog.setTitle(StringUtils.titleFromUrl(downloadUrl));
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.cancel), new CancelClickListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.play), new PlayVideoClickListener(this, downloadUrl));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.download_button), new DownloadClickListener(this, downloadUrl));
        alertDialog.show();
    }

    /**
     * If a rationale should be shown, a dialog explains first and its OK button asks. Otherwise
     * write and read access are requested at once, and the result goes to the activity under
     * REQUEST_STORAGE_PERMISSION.
     */
    public void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            String title = getResources().getString(R.string.need_permission_title);
            String message = getResources().getString(R.string.need_permission_message);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ok), new PermissionRequestClickListener(this));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MainActivityNew.REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Called by BackPressHandler for message 1, after BackKeyListener has checked that history
     * exists.
     */
    final void goBack() {
        webView.goBack();
    }
}
