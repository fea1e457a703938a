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
     * Key code 4 is BACK. It is consumed only when the WebView has history, otherwise the activity
     * handles it.
     */
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = true;

        if (i == 4 && host.webView.canGoBack())
            host.backHandler.sendEmptyMessage(1);
        else
            flag = false;
        return flag;
    }
}
