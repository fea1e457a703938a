package com.caldanor.fvd.downloads;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener
        implements android.view.View.OnKeyListener {
    final FacebookFragment host;

    BackKeyListener(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    /**
     * BACK is consumed only when the WebView has history, otherwise the activity
     * handles it. Only the key-down steps back, so one press goes back one page.
     */
    public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && host.webView.canGoBack()) {
            if (keyevent.getAction() == KeyEvent.ACTION_DOWN)
                host.backHandler.sendEmptyMessage(1);
        } else
            handled = false;
        return handled;
    }
}
