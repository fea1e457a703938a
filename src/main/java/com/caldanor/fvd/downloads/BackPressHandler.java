/*
 * Handles messages posted to the fragment's backHandler: code 1 makes the WebView step back one
 * page, and every message counts as handled, including unknown codes.
 */
package com.caldanor.fvd.downloads;

import android.os.Handler;
import android.os.Message;

class BackPressHandler
        implements Handler.Callback {
    final FacebookFragment host;

    BackPressHandler(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                host.goBack();
                break;
        }
        return true;
    }
}
