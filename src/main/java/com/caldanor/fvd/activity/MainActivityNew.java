/*
 * Main screen: a ViewPager of pages with sliding tabs under a header that slides up and down with
 * the content. The header's translationY is the shared toolbar state: 0 means shown, minus the
 * toolbar height means hidden, and any other value means it is partway. Scroll callbacks move the
 * header while dragging. When scrolling stops, the header snaps to shown or hidden, and the other
 * pages' scroll views are moved to match. The activity also loads a banner and an interstitial ad.
 * It shows a rate prompt on back press until the user chooses to rate. A granted storage
 * permission shows the interstitial and then jumps to page 4.
 */
package com.caldanor.fvd.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.caldanor.fvd.R;
import com.caldanor.fvd.downloads.FacebookFragment;
import com.caldanor.fvd.helptabs.HelpMenu;
import com.caldanor.fvd.tabs.ObservableScrollView;
import com.caldanor.fvd.tabs.ScrollCallbacks;
import com.caldanor.fvd.tabs.ScrollDirection;
import com.caldanor.fvd.tabs.ScrollUtils;
import com.caldanor.fvd.tabs.SlidingTabLayout;
import com.caldanor.fvd.utilities.Settings;
import com.caldanor.fvd.utilities.ViewUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.viewcompat.animation.ViewAnimatorCompat;
import com.nineoldandroids.view.ViewHelper;

import java.util.Arrays;

public class MainActivityNew extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback,ScrollCallbacks {

    /**
     * onRequestPermissionsResult matches requestCode against this value.
     */
    public static int REQUEST_STORAGE_PERMISSION = 1;
    public static int REQUEST_CODE_TWO = 2;
    public static int REQUEST_CODE_THREE = 3;
    public static int REQUEST_CODE_FOUR = 4;
    /**
     * Vertical translation of this view drives the show and hide logic and the toolbar state
     * checks.
     */
    private View headerView;
    /**
     * Holds dx captured while dragging with the header not fully hidden; subtracted in
     * onScrollProgress and reset to 0 in onScrollStopped.
     */
    private int scrollOffset;
    private MainPagerAdapter pagerAdapter;
    private ViewPager pager;
    private AdView adView;
    InterstitialAd interstitialAd;
    public static boolean rateDialogShown = false;
    public static boolean permissionGranted = false;
    boolean firstLaunch = true;
    /**
     * Set once the interstitial is closed; after that showInterstitialAd does nothing.
     */
    boolean interstitialShown = false;
    View toolbarContainer;
    Toolbar toolbar;
    /**
     * The "RATE" preferences file; key IS_RATE_DIALOG_SHOWN defaults to true and is set false when
     * the user picks rate.
     */
    SharedPreferences preferences;
    /**
     * Runs after a scroll stops. Without a scroll view on the page it only toggles
     * FacebookFragment.hiddenView on page 0 (down shows it, up hides it) and leaves the toolbar
     * alone. With a scroll view, down shows the toolbar, up hides it only once scrolled past the
     * toolbar height, and no direction snaps a half-moved header to shown or resyncs the other
     * pages.
     */
    private void handleScrollDirection(ScrollDirection direction, View fragmentView) {
        int toolbarHeight = toolbarContainer.getHeight();
        final ObservableScrollView scrollView = (ObservableScrollView) fragmentView.findViewById(R.id.scroll);
        if (scrollView == null) {
            System.out.println("ScrollView was null...");
            if (direction == ScrollDirection.DOWN) {
                switch(pager.getCurrentItem()){
                    case 0:
                        if(com.caldanor.fvd.downloads.FacebookFragment.hiddenView != null)
                            com.caldanor.fvd.downloads.FacebookFragment.hiddenView.setVisibility(View.VISIBLE);
                        break;
                }
            } else if (direction == ScrollDirection.UP) {
                switch(pager.getCurrentItem()){
                    case 0:
                        if(com.caldanor.fvd.downloads.FacebookFragment.hiddenView != null)
                            com.caldanor.fvd.downloads.FacebookFragment.hiddenView.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            int currentScrollY = scrollView.getCurrentScrollY();
            int tabPostion = pager.getCurrentItem();
            if (direction == ScrollDirection.DOWN) {
                System.out.println("Scroll Motion Down - tabPostion : " + tabPostion);
                switch (tabPostion) {
                    case 0:
                        if (com.caldanor.fvd.downloads.FacebookFragment.hiddenView != null) {
                            com.caldanor.fvd.downloads.FacebookFragment.hiddenView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                showToolbar();
            } else if (direction == ScrollDirection.UP) {
                System.out.println("Scroll Motion Up - tabPostion : " + tabPostion);
                switch (tabPostion) {
                    case 0:
                        if (com.caldanor.fvd.downloads.FacebookFragment.hiddenView != null) {
                            com.caldanor.fvd.downloads.FacebookFragment.hiddenView.setVisibility(View.GONE);
                        }
                        break;
                }
                // With a toolbar height of 56 and a scrollY of 40 the toolbar stays shown; at a
                // scrollY of 56 or more it hides.
                if (toolbarHeight <= currentScrollY) {
                    hideToolbar();
                } else {
                    showToolbar();
                }
            } else {
                // Don't animate the toolbar if it's in the middle state.
                if (!isToolbarShown() && !isToolbarHidden()) {
                    showToolbar();
                } else {
                    setHeaderVisible(isToolbarShown());
                }
            }
        }
    }

    // Syncs the scroll position of the other pages with the header state.
    void setHeaderVisible(boolean visible) {
        int tabHeight = toolbarContainer.getHeight();
        // The adapter stores 0 when the header is visible and the header height when it is hidden;
        // the current page is skipped because its own scroll produced this state.
        pagerAdapter.setScrollY(visible ? 0 : tabHeight);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if(i != pager.getCurrentItem()) {
                Fragment fragment = pagerAdapter.getItemAt(i);
                if(fragment == null) {
                    continue;
                }

                View fragmentView = fragment.getView();
                if(fragmentView == null) {
                    continue;
                }
                adjustScrollView(visible, fragmentView, tabHeight);
            }
        }
    }

    /**
     * Showing scrolls a page back to the top. Hiding scrolls it down to at least tabHeight so no
     * content sits under the hidden header. With tabHeight 56, a scrollY of 20 becomes 56, while a
     * scrollY of 300 is left alone.
     */
    private void adjustScrollView(boolean show, View fragView, int tabHeight) {
        final ObservableScrollView scroll = (ObservableScrollView) fragView.findViewById(R.id.scroll);
        if(scroll != null) {
            if(show) {
                if(scroll.getCurrentScrollY()>0) {
                    scroll.scrollToY(0);
                }
            } else {
                if(scroll.getCurrentScrollY()<tabHeight)
                    scroll.scrollToY(tabHeight);
            }
        }
    }

    private void initAdView() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());
    }
    /**
     * Loaded at creation so it may already be ready when showInterstitialAd checks isLoaded.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder adRequest = new AdRequest.Builder();
        interstitialAd.loadAd(adRequest.build());
    }
    private void openSettings() {
        startActivity(new Intent(this, Settings.class));
    }
    private void openHelp() {
        startActivity(new Intent(this, HelpMenu.class));
    }
    /**
     * Bundle.getInt returns 0 for a missing "NOTIFICATION" key, which matches no branch. Only 100
     * changes the page; 500 and 1000 do nothing.
     */
    private void handleNotificationExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.i("TabActivity", "Notification Extra:" + extras.getInt("NOTIFICATION"));
            System.out.println("Notification Id : " + extras.getInt("NOTIFICATION"));
            if (extras.getInt("NOTIFICATION") == 100) {
                showNotificationTab();
            } else if (extras.getInt("NOTIFICATION") == 500) {
            } else if (extras.getInt("NOTIFICATION") == 1000) {
            }
        }
    }
    public void showNotificationTab(){
        pager.setCurrentItem(4);
    }

    // Brings up the Downloads page, which then starts the pending video.
    public void startDownload() {
        pager.setCurrentItem(1);
    }

    public void onFragmentShown() {
        showToolbar();
    }

    public void onTabShown() {
        showToolbar();
    }
    /**
     * Exact float comparison, so a header partway through an animation counts as neither shown nor
     * hidden. The println runs on every call whatever the result.
     */
    final boolean isToolbarShown() {
        System.out.println("Toolbar is shown");
        return ViewHelper.getTranslationY(headerView) == 0;
    }
    private boolean isToolbarHidden() {
        System.out.println("Toolbar is hidden");
        return ViewHelper.getTranslationY(headerView) == -toolbarContainer.getHeight();
    }

    /**
     * Any running header animation is cancelled first so two animations do not fight. The
     * animation is skipped when already at 0, but the other pages are always resynced.
     */
    public void showToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(headerView);
        if (headerTranslationY != 0) {
            ViewAnimatorCompat.create(headerView).cancel();
            ViewAnimatorCompat.create(headerView).translationY(0).duration(200).start();
        }
        setHeaderVisible(true);
    }

    /**
     * Mirror of showToolbar: slides the header up by the full toolbar height over 200 ms.
     */
    private void hideToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(headerView);
        int toolbarHeight = toolbarContainer.getHeight();
        if (headerTranslationY != -toolbarHeight) {
            ViewAnimatorCompat.create(headerView).cancel();
            ViewAnimatorCompat.create(headerView).translationY(-toolbarHeight).duration(200).start();
        }
        setHeaderVisible(false);
    }

    /**
     * May return null when the adapter has not created that page; callers check.
     */
    private Fragment currentFragment() {
        return pagerAdapter.getItemAt(pager.getCurrentItem());
    }

    // Moves the header along with the scroll, clamped between hidden and fully shown.
    @Override
    public void onScrollProgress(int dx, boolean dragging, boolean fromTop) {
        if (fromTop) {
            int toolbarHeight = toolbarContainer.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(headerView);
            // Example with toolbar height 56: while dragging with the header not fully hidden, the
            // offset tracks dx, so the result is 0. Once the header is hidden, with offset 100, a
            // dx of 130 gives -30 and a dx of 200 gives -100, clamped to -56.
            if (dragging && -toolbarHeight < currentHeaderTranslationY) {
                scrollOffset = dx;
            }
            float translationY = ScrollUtils.clamp(-(dx - (scrollOffset)), -toolbarHeight, 0f);
            // Cancels any animation so it cannot overwrite the position set directly below.
            ViewAnimatorCompat.create(headerView).cancel();
            ViewHelper.setTranslationY(headerView, translationY);
        }
    }

    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScrollStopped(ScrollDirection direction) {
        // Reset before snapping so the next gesture starts from a fresh offset.
        scrollOffset = 0;
        Fragment fragment = currentFragment();
        if(fragment == null) {
            return;
        }

        View fragmentView = fragment.getView();
        if(fragmentView == null) {
            return;
        }
        handleScrollDirection(direction, fragmentView);
    }

    /**
     * Cancel closes the activity through ExitDialogClickListener. Rate clears the preference, so
     * later back presses exit normally, then opens the store page for this package name.
     */
    private void showRateDialog() {
        String positiveTxt = getResources().getString(R.string.rate_app_title);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        String msg = getResources().getString(R.string.exit_message);
        dialog.setTitle(positiveTxt);
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button), new ExitDialogClickListener(this));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.pref_rate_app_header), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IS_RATE_DIALOG_SHOWN", false);
                editor.commit();
                Intent ratemyapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
                try {
                    startActivity(ratemyapp);
                } catch (ActivityNotFoundException e) {
                    // no app-store app on the device
                }
                // Runs even when no store app handled the intent, so the activity closes either
                // way.
                finish();
            }

        });
        dialog.show();
    }

    /**
     * Replaces any earlier listener on each call. If the ad is not loaded, it jumps to page 4
     * without setting interstitialShown, so a later call may still show the ad.
     */
    private void showInterstitialAd() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showNotificationTab();
                interstitialShown = true;
            }

            @Override
            public void onAdLoaded() {
            }
        });
        if (!interstitialShown) {
            if (interstitialAd.isLoaded()) {
                System.out.println("Instagram isLoaded");
                interstitialAd.show();
            } else {
                showNotificationTab();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Defaults to true, so the first back press on a fresh install shows the dialog instead of
        // leaving.
        boolean rateDialogShow = preferences.getBoolean("IS_RATE_DIALOG_SHOWN",true);
        if (rateDialogShow) {
            showRateDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ViewUtils.init(this);
        initAdView();
        initInterstitialAd();
        // toolbar and toolbarContainer both point at R.id.toolbar, so the toolbar's height is the
        // distance the header hides.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = findViewById(R.id.header);
        ViewCompat.setElevation(headerView, getResources().getDimension(R.dimen.toolbar_elevation));
        toolbarContainer = findViewById(R.id.toolbar);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to two pages on each side alive so setHeaderVisible can reach their views;
        // pages outside that range have no view and are skipped.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);

        final SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabs.setSelectedIndicatorColors(getResources().getColor(android.R.color.white));
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);
        toolbar = (Toolbar) toolbarContainer;
        toolbar.setTitle(getResources().getString(R.string.appinname));
        setSupportActionBar(toolbar);
        pager.addOnPageChangeListener(new TabPageChangeListener(this,tabs));
        // Must be set before onBackPressed or the rate dialog's button can read it.
        preferences = getSharedPreferences("RATE", MODE_PRIVATE);
        // Needs headerView, toolbarContainer, pager and pagerAdapter, so it has to run after they
        // are set up.
        setHeaderVisible(isToolbarShown());
        // Runs last because it may change the pager page.
        handleNotificationExtra();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // Settings and help report the item as handled; other items go to the superclass.
        boolean returnValue = true;
        switch (aItem.getItemId()) {
            case R.id.menu_settings:
                openSettings();
                break;
            case R.id.menu_help:
                openHelp();
                break;
            default:
                returnValue = super.onOptionsItemSelected(aItem);
                break;
        }
        return returnValue;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        System.out.println("requestCode : " + requestCode);
        System.out.println("permissions : " + Arrays.toString(permissions));
        System.out.println("grantResults : " + Arrays.toString(grantResults));
        System.out.println("grantResults length : " + grantResults.length);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Needs exactly two results and only checks the first. A denial or any other length
            // does nothing.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FacebookFragment.adShown = true;
                showInterstitialAd();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
