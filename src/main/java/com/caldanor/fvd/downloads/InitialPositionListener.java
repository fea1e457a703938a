package com.caldanor.fvd.downloads;

class InitialPositionListener
        implements Runnable {
    final DownloadsFragment host;
    final int pos;

    InitialPositionListener(DownloadsFragment downloadsfragment, int pos) {
        host = downloadsfragment;
        this.pos = pos;
    }

    /**
     * Runs after the first layout and scrolls the list to the saved position.
     */
    public void run() {
        host.listView.setSelection(pos);
    }
}
