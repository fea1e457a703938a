/*
 * Runnable that does nothing when run; it only keeps the fragment reference.
 */
package com.caldanor.fvd.downloads;

class NoOpRunnable
        implements Runnable {
    final FacebookFragment host;

    NoOpRunnable(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    public void run() {
    }
}
