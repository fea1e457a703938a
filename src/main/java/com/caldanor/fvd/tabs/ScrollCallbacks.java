package com.caldanor.fvd.tabs;

/**
 * Receives the scroll of an ObservableListView.
 */
public interface ScrollCallbacks {

    /**
     * firstScroll is true on the first scroll event of a touch, dragging while the finger is down.
     */
    void onScrollProgress(int scrollY, boolean firstScroll, boolean dragging);

    void onScrollStarted();

    void onScrollStopped(ScrollDirection direction);
}
