/*
 * Exposes a view's vertical scroll position for reading and for jumping to.
 */
package com.caldanor.fvd.tabs;

public interface ObservableScrollView {

    int getCurrentScrollY();

    void scrollToY(int y);
}
